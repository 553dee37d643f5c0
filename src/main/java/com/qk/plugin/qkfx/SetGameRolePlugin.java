/*
 * Blocks play with a dialog when a game role was created after the user's stop-create cutoff. Each
 * call reads the current user first. Only when role creation is stopped and no dialog exists yet
 * does it take the Activity and GameRoleInfo from the arguments. It then compares the two times as
 * integers and shows AlertDialog on the UI thread.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.util.Log;

import com.pelravia.User;
import com.pelravia.entity.GameRoleInfo;
import com.pelravia.entity.UserInfo;
import com.pelravia.plugin.IPlugin;

public class SetGameRolePlugin implements IPlugin {
    private AlertDialog dialog = null;
    private GameRoleInfo roleInfo = null;
    private Activity activity = null;
    private UserInfo userInfo = null;

    @Override
    public void callPlugin(Object... objects) {
        Log.d(Manager.TAG , "call SetGameRolePlugin");
        userInfo = User.getInstance().getUserInfo();
        try {
            // dialog is never cleared after it is first created, so each plugin instance shows at
            // most one dialog.
            if(userInfo != null && userInfo.isStopCreateRole() && dialog == null){
                // 第一个参数必须是activity   第二个参数必须是GameRoleInfo
                activity = (Activity) objects[0];
                roleInfo = (GameRoleInfo) objects[1];
                if(activity == null || roleInfo == null || roleInfo.getGameRoleID() == null || roleInfo.getRoleCreateTime() == null || roleInfo.getRoleCreateTime().equals("")){
                    Log.d(Manager.TAG , "无法获取到roleInfo中的数据");
                    return;
                }
                // Both times must parse as int. For example, a create time of 1700000100 against a
                // cutoff of 1700000000 shows the dialog. Non-numeric text or a missing cutoff
                // throws, and the exception is logged by the catch below.
                long crtime = Integer.parseInt(roleInfo.getRoleCreateTime());
                long stopCreateTime = Integer.parseInt(userInfo.getStopCreateTime());
                Log.d(Manager.TAG , "禁止时间   stopCreateTime： "+stopCreateTime+"  创角时间： "+ crtime );
                if(crtime > stopCreateTime){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                dialog = new AlertDialog(activity);
                                dialog.show();
                                return;
                        }
                    });
                }
            }else{
            	Log.e(Manager.TAG , "erro ");
            }
        }catch (Exception e){
            Log.d(Manager.TAG , "解析createTime失败");
            e.printStackTrace();
        }

    }
}
