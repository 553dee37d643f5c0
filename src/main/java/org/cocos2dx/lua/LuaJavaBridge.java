/*
 * Static entry points that Lua script calls into Java, plus the path back from Java to Lua.
 * Account, payment, exit and reporting calls go straight to the SDKAPI singleton with
 * AppActivity.instance. callPlatformFunc decodes a JSON command and runs login or voice actions on
 * the UI thread. pushPlatformFunc delivers strings to the Lua function registered through
 * setPlatfromListener.
 */
package org.cocos2dx.lua;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.elderix.gamesdk.api.SDKAPI;
import com.elderix.gamesdk.utils.GameUtiles;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaJavaBridge {
	private static String TAG = LuaJavaBridge.class.getSimpleName();
	/**
	 * This is read once, when the class initializes. If AppActivity has no context by then, it
	 * stays null and every method guarded by it does nothing.
	 */
	private static Cocos2dxActivity mContext = (Cocos2dxActivity) AppActivity.getContext();
	//临时记录
	private static int platformListener = 0;
	
	//用户登录
	public static void login(String account) {
    	SDKAPI.getInstanse().login(AppActivity.instance);
    }
	
	//支付
	  public static void pay(int productId,String productName,int productPrice){
			SDKAPI.getInstanse().doPay(AppActivity.instance, productId, productName, productPrice);
	  }
	
	//用户注销
	public static void logout() {
		SDKAPI.getInstanse().logout(AppActivity.instance);
	}
	
	//退出游戏
	public static void exit() {
		SDKAPI.getInstanse().exit(AppActivity.instance);
	}
	
	//上报数据
	public static void report(int reportType) {
		SDKAPI.getInstanse().report(AppActivity.instance, reportType);
	}
	
	//更新数据
	public static void updateData(String dataString){
		SDKAPI.getInstanse().updateData(dataString);
	}
	
    public static void copyText(String msg) {
        ClipboardManager cm = (ClipboardManager) AppActivity.instance
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // The clip is set on the calling thread; only the confirmation toast is posted to the UI
        // thread.
        ClipData mClipData = ClipData.newPlainText("Label", msg);
        cm.setPrimaryClip(mClipData);
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "已复制到粘贴板", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    public static int getNetworkType(){
        return GameUtiles.getNetworkType();
    }
	
	public static void callPlatformFunc(String dict){
		Log.e(TAG,"调用Lua函数");
		if(mContext !=null ){
			try {
				// Parsing runs on the calling thread, so malformed JSON or a missing func key is
				// logged below and nothing is posted.
				final JSONObject jsonObject = new JSONObject(dict);
				final String func = jsonObject.getString("func");
				
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any func value that matches no branch is ignored. optString and optInt
						// return defaults for missing keys rather than throwing.
						try {
							// 调用登陆
							if (func.equals("login")) {
								login(jsonObject.optString("account"));
							} else if(func.equals("Yvlogin")){
								String serverid = jsonObject.optString("serverid");
								String nickname = jsonObject.optString("nickname");
								String account = jsonObject.optString("account");
								YvVoiceSDK.getInstance().loginYvSDK(serverid, nickname, account);
							//调用开始录音
							} else if(func.equals("YvStartAudioRecord")){
								int channel = jsonObject.optInt("channel");
								YvVoiceSDK.getInstance().startAudioRecord(channel);
							//调用结束录音
							} else if(func.equals("YvStopAudioRecord")){
								YvVoiceSDK.getInstance().stopAudioRecord();
							//调用取消录音
							}else if(func.equals("YvCancelAudioRecord")){
								YvVoiceSDK.getInstance().cancelAudioRecord();
							//调用播放录音
							} else if(func.equals("YvPlayAudioRecord")){
							    String tt_url = jsonObject.optString("url");
							    // The single-argument URLDecoder.decode uses the platform default
							    // charset to turn percent-escapes and plus signs back into the raw
							    // URL.
							    String decrUrl = URLDecoder.decode(tt_url);
								YvVoiceSDK.getInstance().playAudioRecord(decrUrl);
							}
						} catch (Exception e) {
							Log.e(TAG,"出错了");
							e.printStackTrace();
						}
					}
				});
			} catch (JSONException e) {
				Log.e(TAG,"Json解析出错");
				e.printStackTrace();
			}
		}
		
	}
	
	public static void setPlatfromListener(int listener){
		// The Lua handle is stored first so that the onInit|true push that follows can reach it.
		platformListener = listener;
		pushPlatformFunc("onInit|true");
	}
	
	public static void restartApp(){
		AppActivity.instance.restart();
	}
	
	public static void pushPlatformFunc(final String dict){
		if(mContext !=null ){
			// The Lua callback is invoked on the GL thread rather than the UI thread; messages are
			// pipe-separated strings, as in onInit|true.
			mContext.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// This check gates only the log line; the Lua call below runs with whatever
					// handle is stored.
					if(platformListener!=0){
						Log.e(TAG,"往客户端推送消息");
					}
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(platformListener, dict);
				}
			});
		}
	}
	
	public static void openURL(String url){
		if(mContext != null){
			Uri uri= Uri.parse(url);
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}

	}
		
	public static void showToast(final String msg,final int delay){
	   if(mContext !=null ){
	   	mContext.runOnUiThread(new Runnable() {
		   @Override
		   public void run() {
				// For example, delay 2 gives LENGTH_SHORT, while 3 or more gives LENGTH_LONG.
				if(delay < 3){
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();	
				}else{
					Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();	
				}
		   }
	   	});
	  }
	}

	/**
	 * apk更新下载完毕后 跳转到系统安装界面以及其相关操作
	 *
	 * @param path      下载完毕后的安装包路径
	 */
	public static void installApk(final String path) {

		if (mContext != null) {
			File file = new File(path);
			if (file.exists()) {
				try {
					// 賦予权限
					String[] command = {"chmod", "604", path};
					Runtime runtime = Runtime.getRuntime();
					runtime.exec(command);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Intent i = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK starts the installer in its own task, since this process is killed
				// right after startActivity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.fromFile(file);
				i.setDataAndType(uri, "application/vnd.android.package-archive");
				// 跳转到对应的页面并销毁当前任务
				mContext.startActivity(i);
				// Nothing runs after this line; if the file does not exist, the whole install step
				// is skipped.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}

	}
	
	public static String getConfig(String key){
		return SDKAPI.getInstanse().getConfig(AppActivity.instance, key);
	}
	
	public static boolean ExistSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String getSDCardPath() {
		// The external storage root is returned only when storage is mounted; otherwise callers
		// get an empty path.
		if (ExistSDCard()) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return "";
	}
}
