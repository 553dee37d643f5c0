/*
 * Stand-in for the platform SDK's sign-in (not rebuilt here). login shows a plain dialog with an
 * account field: 登录 with an account signs it in (another account than the signed-in one is an
 * account switch), an empty account fails, 取消 cancels. Nothing is checked against a server.
 */
package com.pelravia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelravia.entity.GameRoleInfo;
import com.pelravia.entity.UserInfo;
import com.pelravia.plugin.PluginManager;
import com.pelravia.plugin.PluginNode;
import com.pelravia.utility.ParamChecker;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private UserInfo userInfo = null;

    public static User getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void login(Activity activity) {
        final EditText accountView = new EditText(activity);
        accountView.setHint("账号");
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(accountView)
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signIn(accountView.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform.getInstance().getLoginNotifier().onCancel();
                    }
                })
                .show();
    }

    private void signIn(String account) {
        if (TextUtils.isEmpty(account)) {
            Platform.getInstance().getLoginNotifier().onFailed("-1", "账号为空");
            return;
        }
        boolean isSwitch = userInfo != null && !account.equals(userInfo.getUserName());
        userInfo = new UserInfo();
        userInfo.setUserName(account);
        userInfo.setUID(UUID.nameUUIDFromBytes(account.getBytes()).toString().replace("-", "").substring(0, 12));
        userInfo.setToken(UUID.randomUUID().toString());
        if (isSwitch) {
            Platform.getInstance().getSwitchAccountNotifier().onSuccess(userInfo);
        } else {
            Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
        }
    }

    public void logout(Activity activity) {
        userInfo = null;
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    /** Checks the role as the platform does and hands it to the plug-in hooked on SET_GAME_ROLE. */
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        ParamChecker.checkRoleInfo(roleInfo);
        PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, roleInfo);
    }
}
