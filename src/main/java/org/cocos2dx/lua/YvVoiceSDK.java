/*
 * Wraps a voice chat SDK as a singleton that the game drives through LuaJavaBridge. loginYvSDK
 * initializes the SDK, registers for events and binds the user, and it must run first because it
 * assigns yunvaImSdk. Recording runs from startAudioRecord to stopAudioRecord or
 * cancelAudioRecord. The finished recording is either reported as too short or sent for speech
 * recognition. Recognition results and playback completion come back as SDK events, are reposted
 * to myHandler, and are pushed to Lua as pipe-delimited strings. The handler and the public
 * methods share the channel, duration, cancel and playback flags.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elderix.gamesdk.utils.GameUtiles;
import com.yaya.gson.Gson;
import com.yunva.im.sdk.lib.core.YunvaImSdk;
import com.yunva.im.sdk.lib.event.MessageEvent;
import com.yunva.im.sdk.lib.event.MessageEventListener;
import com.yunva.im.sdk.lib.event.MessageEventSource;
import com.yunva.im.sdk.lib.event.RespInfo;
import com.yunva.im.sdk.lib.model.login.ImThirdLoginResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecordResp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YvVoiceSDK implements MessageEventListener {
    public final String TAG = "GAME_TAG";
    /**
     * Created lazily by the first getInstance call.
     */
    private static YvVoiceSDK instance = null;
    private YunvaImSdk yunvaImSdk;
    private String mServicesId;
    private List<String> channelList;
    private String mNickname;
    private String mUid;
    private boolean isMaxDuration;
    private boolean isCancelRecord;
    private String lastPath;
    private boolean isPlayingVoice;
    public final String yvappid = "YOUR_YUNVA_APP_ID";

    private String picPath;
    /**
     * Duration of the last recording sent for recognition; it is kept here because the recognition
     * result arrives in a later event and reports it.
     */
    private int tempTime;
    /**
     * Channel passed to startAudioRecord. It is read when each onSendYvVoice message is built, so
     * a new startAudioRecord call before recognition finishes changes the channel that gets
     * reported.
     */
    private int mChannel;
    /**
     * These three strings form channelList, which loginYvSDK passes to Binding.
     */
    public static final String channel_word_wildcard = "0x001";
    public static final String channel_now_wildcard = "0x002";
    public static final String channel_gang_wildcard = "0x003";

    public final String path = Environment.getExternalStorageDirectory()
            .toString() + "/elderix_yv_lite";
    /**
     * In playAudioRecord, the path built from this folder is only logged; playback itself is given
     * voiceUrl.
     */
    public final String voice_path = path + "/voice";
    private final boolean isTest = false;
    private String appVersion;
    public static YvVoiceSDK getInstance() {
        if(instance == null){
            instance = new YvVoiceSDK();
        }
        return instance;
    }
    /**
     * Starts with empty strings rather than null, so lastPath.equals in playAudioRecord works on
     * the first call; channel 2 is used until startAudioRecord sets one.
     */
    public YvVoiceSDK(){
        mNickname = "";
        mUid = "";
        isCancelRecord = false;
        lastPath = "";
        isPlayingVoice = false;
        picPath = "";
        tempTime = 0;
        mChannel = 2; //默认
    }

    @Override
    public void handleMessageEvent(MessageEvent event) {
        RespInfo msg = (RespInfo) event.getMessage();
        // This event is handled on the SDK's own thread, which is why handleMsgThirdLoginResp
        // posts its failure toast with runOnUiThread.
        if (event.getbCode() == 69633) { // 语音登录返回，在SDK线程处理
            handleMsgThirdLoginResp(msg);
            return;
        }
        Message chatmsg = new Message();
        chatmsg.what = event.getbCode();
        chatmsg.obj = msg.getResultBody();
        chatmsg.arg1 = msg.getResultCode();
        // Other SDK events are reposted to myHandler, so every case below runs on the looper of the
        // thread that created this object, not on the SDK's thread. The event code goes in what,
        // the result code in arg1 and the body in obj.
        myHandler.sendMessage(chatmsg);
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs this
     * object; codes with no case here are dropped silently.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 播放结束
                case 102404: {
                    // Releases the audio focus muting that startAudioRecord or playAudioRecord
                    // turned on.
                    GameUtiles.muteAudioFocus(AppActivity.instance,false);
                    isPlayingVoice = false;
                    ImAudioPlayResp imAudioPlayResp = (ImAudioPlayResp) msg.obj;
                    // The result code and description are appended here, whereas playAudioRecord's
                    // own onFinishPlay calls send the bare name.
                    LuaJavaBridge.pushPlatformFunc("onFinishPlay|" + imAudioPlayResp.getResult() + "|" + imAudioPlayResp.getDescribe());
                }
                break;
                // 录音结束
                case 102402: {
                    GameUtiles.muteAudioFocus(AppActivity.instance,false);
                    ImAudioRecordResp imAudioRecordResp = (ImAudioRecordResp) msg.obj;
                    String ext = imAudioRecordResp.getExt();
                    // Only recordings started with the "lite" ext, as startAudioRecord does, are
                    // processed.
                    if (ext.equals("lite")) {
                        // cancelAudioRecord sets this flag, and the next stopAudioRecord clears
                        // it.
                        if (isCancelRecord) {
                            // 录音被取消，不回调
                        } else {
                            // For example, a 800 ms recording on channel 2 pushes
                            // "onSendYvVoice|novoice|novoice|800|2", and no recognition runs.
                            if (imAudioRecordResp.getTime() < 1 * 1000) { // 不足1秒，不做识别
                                LuaJavaBridge.pushPlatformFunc("onSendYvVoice|novoice|novoice|"+imAudioRecordResp.getTime()+"|"+mChannel);

                            } else {
                                // 通过音频识别返回url和音频翻译的内容
                                tempTime = imAudioRecordResp.getTime();
                                picPath = imAudioRecordResp.getStrfilepath();
                                yunvaImSdk.setSpeech_language(1, 0);// 设置语言
                                // The tag is serialized into the ext JSON and comes back in the
                                // recognition response, where case 102409 checks it to pick out
                                // recognitions started here.
                                RecognizeBean recognizeBean = new RecognizeBean("GAME_TAG", imAudioRecordResp.getStrfilepath());
                                Gson gson = new Gson();
                                String json = gson.toJson(recognizeBean);
                                Log.e("GAME_TAG","开始语音识别");
                                yunvaImSdk.startAudioRecognizeAndReturnUrl(imAudioRecordResp.getStrfilepath(), json);
                            }
                        }

                    }

                }
                break;
                // 语音识别结果
                case 102409: {
                    ImAudioRecognizeResp imresp = (ImAudioRecognizeResp) msg.obj;
                    Gson gs = new Gson();
                    RecognizeBean recognizeBean = gs.fromJson(imresp.getExt(), RecognizeBean.class);
                    // Any other tag is ignored, so nothing is pushed to Lua for it.
                    if (recognizeBean.getTag().equals("GAME_TAG")) {// 判断是游戏聊天发起的识别
                        int resultCode = msg.arg1;// 0成功。
                        // This placeholder is sent on any nonzero result code; the URL is still
                        // taken from the response either way.
                        String re_text = "语音消息";
                        if (resultCode == 0) {
                            re_text = imresp.getResultInfo();
                            Log.e("GAME_TAG","语音识别成功:");
                            Log.e("GAME_TAG",re_text);
                            Log.e("GAME_TAG",imresp.getUrl());
                        }
                        // 回调参数2：url 回调参数3：音频识别文字
                        LuaJavaBridge.pushPlatformFunc("onSendYvVoice|"+imresp.getUrl()+"|"+re_text+"|"+tempTime+"|"+mChannel);
                    }
                }
                break;

                default:
                    break;
            }

        }
    };


    /**
     * Called from loginYvSDK on every login. It registers event listeners, including 69633 for the
     * login result, builds the channel list and initializes the SDK with the voice folder.
     */
    public void initYvSDK() {
        requestPermission();
        addYvVoiceListener();
        channelList = new ArrayList<String>();
        channelList.add(channel_word_wildcard);
        channelList.add(channel_now_wildcard);
        channelList.add(channel_gang_wildcard);
        String appId = yvappid;
        boolean isTest = false;
        boolean isOversea = false;
        String path = getVoiceFolder();
        // The proxy setting is applied before init is called.
        YunvaImSdk.getInstance().setProxy(true);
        YunvaImSdk.getInstance().init(AppActivity.instance, appId, path, isTest, isOversea);

        MessageEventSource.getSingleton().addLinstener(69633, this);
        MessageEventSource.getSingleton().addLinstener(69635, this);
    }

    private void requestPermission() {
        //部分手机未弹出授权提示，尝试请求权限
        String[] base_permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // Asks for microphone and storage access on each init; request code 100 identifies this
        // request in the activity's result callback.
        ActivityCompat.requestPermissions(AppActivity.instance, base_permissions, 100);
    }



    /**
     * Checks the network first and returns before init when offline. Init runs before the
     * credential check, so empty credentials still initialize the SDK but skip binding and leave
     * the stored nickname and uid unchanged.
     */
    public void loginYvSDK(String tt_servicesid, String tt_nickname, String tt_uid) {
        /* 云娃客户登录 */
        yunvaImSdk = YunvaImSdk.getInstance();
        boolean currentNetState = GameUtiles.checkNetState(AppActivity.instance);
        if (!currentNetState) {
            Toast.makeText(AppActivity.instance, "网络不可用!", Toast.LENGTH_SHORT).show();
            return;
        }
        initYvSDK();
        if (TextUtils.isEmpty(tt_servicesid) || TextUtils.isEmpty(tt_nickname) || TextUtils.isEmpty(tt_uid)) {
            Toast.makeText(AppActivity.instance, "绑定语音用户为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        mServicesId = tt_servicesid;
        mNickname = tt_nickname;
        mUid = tt_uid;

        // TtInfo is serialized by Gson, with its field names as the JSON keys, and sent as the
        // third-party user info.
        TtInfo ttInfo = new TtInfo();
        ttInfo.uid = mUid;
        ttInfo.nickname = mNickname;
        Gson gson = new Gson();
        String ttInfoJson = gson.toJson(ttInfo);//得到json字符串
        yunvaImSdk.Binding(ttInfoJson,
                mServicesId, channelList);
        // Caps the length of later recordings at 60 in the SDK's unit.
        yunvaImSdk.setRecordMaxDuration(60, false);

    }

    /**
     * Removes every listener registration this object made, then clears the cache and logs out,
     * but does not release the SDK as removeYvVoiceListener does.
     */
    public void logoutYvSDK() {
        MessageEventSource.getSingleton().removeLinstener(this);
        if(yunvaImSdk!=null) {
            yunvaImSdk.clearCache();
            yunvaImSdk.logout();
        }
    }

    // 开始
    public void startAudioRecord(int channel) {
        mChannel = channel;
        GameUtiles.muteAudioFocus(AppActivity.instance,true);
        isMaxDuration = false;
        if (yunvaImSdk != null) {
            yunvaImSdk.stopPlayAudio();
            yunvaImSdk.stopAudioRecord();
            // The "lite" ext tags this recording so that case 102402 processes it. A false return
            // means recording did not start, so the focus muting is undone and the user is asked
            // to grant microphone permission.
            boolean start = yunvaImSdk.startAudioRecord("", "lite", (byte) 0);
            Log.e("GAME_TAG", start + "  startAudioRecord++++++++++++++++++");
            if (!start) {
                GameUtiles.muteAudioFocus(AppActivity.instance,false);
                Toast.makeText(AppActivity.instance, "请开启系统录音权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 结束
    public void stopAudioRecord() {
        // Clearing the flag makes the finished event that follows this stop get reported to Lua.
        isCancelRecord = false;
        // While isMaxDuration is true, the recording is not stopped again; startAudioRecord and
        // cancelAudioRecord reset it to false.
        if (isMaxDuration) {
            // 已达最大录音时长，不再停止录音
        } else {
            isMaxDuration = false;
            if (yunvaImSdk != null) {
                yunvaImSdk.stopAudioRecord();
            }
            Log.e("GAME_TAG", "  stopAudioRecord===================");
        }
    }

    public void cancelAudioRecord() {
        // Set before stopping, so the record-finished event that the stop produces is swallowed
        // by myHandler's case 102402.
        isCancelRecord = true;
        isMaxDuration = false;
        if (yunvaImSdk != null) {
            yunvaImSdk.stopAudioRecord();
        }
        Log.e("GAME_TAG", "  cancelAudioRecord===================");
    }


    /**
     * Works as a toggle. Tapping the URL that is already playing stops it and pushes onFinishPlay.
     * Any other case plays voiceUrl through the SDK and remembers it in lastPath. It requires
     * yunvaImSdk to have been set by loginYvSDK.
     */
    public void playAudioRecord(String voiceUrl) {
        // Playback is stopped first on every tap, so a second tap on a playing voice only needs to
        // update the flags.
        yunvaImSdk.stopPlayAudio();
        String filePath = null;
        String playPath = null;
        boolean isSelfVoice = false;
        // lastPath starts as "", so the first call takes the else branch unless voiceUrl is empty.
        if (lastPath.equals(voiceUrl)) {
            if (isPlayingVoice) {
                // 上一条正在播放，按钮点击后未播放完成 ，停止当前
                isPlayingVoice = false;
                Log.e(TAG, "old is Playing ....");

                GameUtiles.muteAudioFocus(AppActivity.instance,false);
                LuaJavaBridge.pushPlatformFunc("onFinishPlay");
            } else {

                GameUtiles.muteAudioFocus(AppActivity.instance,true);
                // isSelfVoice is set to false above, so the local-file branch is not taken here.
                if (isSelfVoice) {
                    playPath = "local";
                    filePath = voiceUrl;
                    if (!yunvaImSdk.playAudio("", filePath, playPath)) {
                        Toast.makeText(AppActivity.instance, "语音文件已不存在！" + filePath, Toast.LENGTH_SHORT).show();
                        GameUtiles.muteAudioFocus(AppActivity.instance,false);
                    }
                } else {
                    filePath = voice_path + GameUtiles.getNewFileNameByUrl(voiceUrl) + ".amr";
                    // A cached file can play offline; otherwise the network is checked, and when
                    // offline the method returns without updating lastPath.
                    boolean isCached = yunvaImSdk.isCacheFileExist(voiceUrl);
                    if (isCached) {
                        isPlayingVoice = true;
                    } else {
                        if (!GameUtiles.checkNetState(AppActivity.instance)) {
                            Toast.makeText(AppActivity.instance, "当前无网络，请检查网络设置！", Toast.LENGTH_SHORT).show();
                            GameUtiles.muteAudioFocus(AppActivity.instance,false);
                            LuaJavaBridge.pushPlatformFunc("onFinishPlay");

                            return;
                        }
                    }
                    Log.e(TAG, "第二次点 voiceUrl: " + voiceUrl + ", fullPath:" + filePath + "...");
                    // Playback is asked for by URL alone, with empty local path and type, so the
                    // SDK resolves the file from its cache or downloads it.
                    yunvaImSdk.playAudio(voiceUrl, "", "");
                }
                lastPath = voiceUrl;
            }
        } else {

            GameUtiles.muteAudioFocus(AppActivity.instance,true);
            if (isSelfVoice) {
                playPath = "local";
                filePath = voiceUrl;
                if (!yunvaImSdk.playAudio("", filePath, playPath)) {
                    Toast.makeText(AppActivity.instance, "语音文件已不存在！", Toast.LENGTH_SHORT).show();
                    GameUtiles.muteAudioFocus(AppActivity.instance,false);
                }
            } else {
                // Unlike the repeat-URL branch, isPlayingVoice is set to true below whether or not
                // the file was cached.
                boolean isCached = yunvaImSdk.isCacheFileExist(voiceUrl);
                if (!isCached) {
                    if (!GameUtiles.checkNetState(AppActivity.instance)) {
                        Toast.makeText(AppActivity.instance, "当前无网络，请检查网络设置！", Toast.LENGTH_SHORT).show();
                        GameUtiles.muteAudioFocus(AppActivity.instance, false);
                        LuaJavaBridge.pushPlatformFunc("onFinishPlay");

                        return;
                    }
                }
                filePath = voice_path + GameUtiles.getNewFileNameByUrl(voiceUrl) + ".amr";
                Log.e(TAG, "第一次点 voiceUrl:" + voiceUrl + ", filePath:" + filePath);
                isPlayingVoice = true;
                yunvaImSdk.playAudio(voiceUrl, "", "");
            }
            lastPath = voiceUrl;
        }
    }


    /**
     * 语音登录返回
     */
    public void handleMsgThirdLoginResp(RespInfo msg) {
        ImThirdLoginResp thirdUser = (ImThirdLoginResp) msg.getResultBody();
        if (msg.getResultCode() != 0) {
            // 第三方登录账号绑定失败
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.instance.getApplicationContext(), "语音登录失败," + thirdUser.getDescribe(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // 第三方登录账号绑定成功
            Log.e(TAG, "Login Success!! " + thirdUser.getOpenId() + ", nickname:" + thirdUser.getThirdUserName() + ", account:" + thirdUser.getThirdUserId());
        }
    }

    /**
     * Serialized only through Gson in loginYvSDK; both fields come from its arguments.
     */
    public class TtInfo {
        String nickname;
        String uid;
    }

    /**
     * Of these codes, only 102402, 102404 and 102409 have cases in myHandler. The rest are
     * reposted and then ignored by the default case.
     */
    public void addYvVoiceListener() {
        MessageEventSource.getSingleton().addLinstener(69635, this);
        MessageEventSource.getSingleton().addLinstener(69651, this);
        MessageEventSource.getSingleton().addLinstener(102402, this);
        MessageEventSource.getSingleton().addLinstener(102404, this);
        MessageEventSource.getSingleton().addLinstener(69654, this);
        MessageEventSource.getSingleton().addLinstener(102409, this);
    }

    /**
     * Like logoutYvSDK it removes all listeners, but it releases the SDK instead of logging out.
     */
    public void removeYvVoiceListener() {
        MessageEventSource.getSingleton().removeLinstener(this);
        if(yunvaImSdk!=null){
            yunvaImSdk.clearCache();
            yunvaImSdk.release();
        }
    }

    /**
     * For example, with mounted external storage it returns "<external dir>/yunva_im_sdk" with no
     * trailing separator; otherwise it returns "<files dir>/yunva_im_sdk/" with one.
     */
    public String getVoiceFolder() {
        String voiceFolder;
        // 保存语音的路径放在根目录下的yunva_im_sdk下
        if (hasSdcard()) {
            voiceFolder = Environment.getExternalStorageDirectory()
                    .toString() + "/yunva_im_sdk";
        } else {
            voiceFolder = AppActivity.instance.getFilesDir().getAbsolutePath()
                    + File.separator + "yunva_im_sdk" + File.separator;
        }
        return voiceFolder;
    }
    /**
     * Counts storage as present only when its state equals MEDIA_MOUNTED, so read-only and other
     * states return false.
     */
    public static boolean hasSdcard() { // 判断手机是否有SD卡
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
