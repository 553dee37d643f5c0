/*
 * Connects the game's common SDK interface, inherited from foundation, to the pelravia platform
 * SDK. init registers the platform callbacks for init, login, logout, account switch and exit. On
 * login or account-switch success, the platform user's name, uid and token are copied into the
 * shared config, and then onLoginSuccess runs. pay and sdkReport build a GameRoleInfo from the
 * role and server fields in config, so the game must fill those fields in first. Activity
 * lifecycle events are passed straight to Sdk, and init has to run before login so the login
 * notifier is already registered when a result arrives.
 */
package com.elderix.gamesdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelravia.Payment;
import com.pelravia.Platform;
import com.pelravia.Sdk;
import com.pelravia.User;
import com.pelravia.entity.GameRoleInfo;
import com.pelravia.entity.OrderInfo;
import com.pelravia.entity.UserInfo;
import com.pelravia.notifier.ExitNotifier;
import com.pelravia.notifier.InitNotifier;
import com.pelravia.notifier.LoginNotifier;
import com.pelravia.notifier.LogoutNotifier;
import com.pelravia.notifier.SwitchAccountNotifier;
import com.elderix.gamesdk.foundation.foundation;

public class SDKAPI extends foundation {
    private static String TAG = SDKAPI.class.getSimpleName();
    /**
     * Shared instance, created on the first getInstanse call and returned on every later call.
     */
    private static SDKAPI _instanse = null;

    private String account = "";

    private void PlatformSDK() {
        _instanse = this;
    }

    public static SDKAPI getInstanse() {
        if (_instanse == null) {
            _instanse = new SDKAPI();
        }
        return _instanse;
    }

    @Override
    public void init(final Activity activity) {
        // The inited flag inherited from foundation holds the outcome of the latest platform init:
        // true on success, false on failure.
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                inited = true;
            }

            @Override
            public void onFailed(String code, String message) {
                inited = false;
            }
        });

        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String code, String message) {
            }
        });

        // The user name, uid and token are stored in config before onLoginSuccess runs, so that
        // step can read them. A cancel or a failure calls login again at once, so the platform
        // login keeps reopening until it succeeds.
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {


                SDKAPI.this.config.sdk_uname = userInfo.getUserName();
                SDKAPI.this.config.sdk_uid = userInfo.getUID();
                SDKAPI.this.config.sdk_token = userInfo.getToken();

                onLoginSuccess(activity);

            }

            @Override
            public void onCancel() {
                login(activity);
            }

            @Override
            public void onFailed(String code, String message) {
                login(activity);
            }
        });
        // An account switch is handled like a new login: the same three config fields are
        // overwritten and onLoginSuccess runs again. A failure is only logged, with the code and
        // message joined together.
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                SDKAPI.this.config.sdk_uname = userInfo.getUserName();
                SDKAPI.this.config.sdk_uid = userInfo.getUID();
                SDKAPI.this.config.sdk_token = userInfo.getToken();

                onLoginSuccess(activity);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String code, String message) {
                Log.e(TAG, code + message);
            }
        });

        // Once the platform confirms the exit, the whole process ends through System.exit(0).
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
    }


    @Override
    public void login(final Activity activity) {
        // The platform login is posted to the UI thread, so callers may invoke login from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(activity);
            }
        });
    }

    @Override
    public void switchAccount(Activity activity) {
    }

    @Override
    public void logout(final Activity activity) {
        // Like login, the platform logout is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(activity);
            }
        });
    }

    @Override
    public void exit(final Activity activity) {
        // When the platform shows its own exit dialog, its exit is called directly. Otherwise a
        // local confirm dialog is shown, and only the positive button reaches Sdk exit; the
        // negative button has a null listener and just closes the dialog.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(activity);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    public void pay(Activity activity, String orderId, String name, int price) {
        // The price is in fen and the amount in yuan: 650 is 6.5.
        double amount = price / 100.0;

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // The server ID sent to the platform is config.serverIndex, not config.serverId. Balance
        // is left empty and party name is fixed.
        gameRoleInfo.setServerID("" + config.serverIndex); // 服务器ID
        gameRoleInfo.setServerName(config.serverName); // 服务器名称
        gameRoleInfo.setGameRoleName(config.roleName); // 角色名称
        gameRoleInfo.setGameRoleID(config.roleId); // 角色ID
        gameRoleInfo.setGameUserLevel(config.roleLevel + ""); // 角色等级
        gameRoleInfo.setVipLevel(config.roleVipLevel + ""); // VIP等级
        gameRoleInfo.setGameBalance(""); // 游戏中已经拥有金额
        gameRoleInfo.setRoleCreateTime(config.roleCreateTime + ""); // 角色创建时间
        gameRoleInfo.setPartyName("无"); // 帮派名称


        OrderInfo orderInfo = new OrderInfo();
        // The game's order ID is sent twice, as CpOrderID and as extras params. Goods ID is always
        // "1", and count receives the raw price in fen.
        orderInfo.setCpOrderID(orderId); // 订单号
        orderInfo.setGoodsName(name); // 商品名称
        orderInfo.setCount(price); // 购买数量
        orderInfo.setAmount(amount); // 总金额(单位：元)
        orderInfo.setGoodsID("1"); // 商品在游戏中的ID
        orderInfo.setGoodsDesc(name); // 商品描述
        orderInfo.setExtrasParams(orderId);


        // The call returns nothing, and this method does not wait for the payment outcome.
        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
    }

    @Override
    protected void sdkReport(final Activity activity, final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Config is read when the runnable runs on the UI thread, not when sdkReport is
                // called, so later changes to config before that moment are included.
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID("" + config.serverIndex); // 服务器ID
                gameRoleInfo.setServerName(config.serverName); // 服务器名称
                gameRoleInfo.setGameRoleName(config.roleName); // 角色名称
                gameRoleInfo.setGameRoleID(config.roleId); // 角色ID
                gameRoleInfo.setGameBalance(""); // 游戏中已经拥有金额
                gameRoleInfo.setVipLevel(config.roleVipLevel + ""); // VIP等级
                gameRoleInfo.setGameUserLevel(config.roleLevel + ""); // 角色等级
                gameRoleInfo.setPartyName(""); // 帮派名称
                gameRoleInfo.setRoleCreateTime(config.roleCreateTime + ""); // 角色创建时间

                // Party, gender, power, profession and friend list are fixed constants here; none
                // of them comes from config.
                gameRoleInfo.setPartyId("0"); //派对ID
                gameRoleInfo.setGameRoleGender("男"); //角色性别
                gameRoleInfo.setGameRolePower("0"); //战斗力
                gameRoleInfo.setPartyRoleId("0"); //派对角色 ID
                gameRoleInfo.setPartyRoleName("无"); //派对角色名称
                gameRoleInfo.setProfessionId("100"); //角色职业ID
                gameRoleInfo.setProfession("战士");  //角色职业名称
                gameRoleInfo.setFriendlist("无"); //好友列表

                switch (type) {
                    case 3:
                        User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
                        break;
                    case 4:
                        User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
                        break;
                    case 5:
                        User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }


    @Override
    public void onRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

}
