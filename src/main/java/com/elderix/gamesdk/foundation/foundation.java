/*
 * Base layer between a Lua game and a channel SDK. It keeps one Config that every method reads or
 * writes. updateData fills in role and server fields. onLoginSuccess posts the channel credentials
 * and stores the returned account, token and uid. report and doPay then build JSON bodies from
 * those fields and post them to config.url + config.channel + "/" + an API path. A successful
 * order response is handed to pay(). Most public entry points return early until inited is true
 * and otherwise have empty bodies, so they do nothing unless a subclass overrides them. The
 * network helpers run their work through runOnUiThread, and getConfig returns config and device
 * values by key.
 */
package com.elderix.gamesdk.foundation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.elderix.gamesdk.api.Config;
import com.elderix.gamesdk.utils.GameUtiles;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;

import org.cocos2dx.lua.LuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class foundation {
    /**
     * Log tag for updateData, myReport and doPay; the login flow logs under "LOGIN" and
     * "onFailure" instead.
     */
    public static String TAG = "GAMESDK_DEBUG";
    /**
     * Gate checked by login, pay, switchAccount, logout, exit and the float-view and
     * extendFunction methods. It starts false and nothing in this class sets it, so those methods
     * return at once until another assignment makes it true.
     */
    protected boolean inited = false;
    /**
     * The one shared state object. Role fields come from updateData, account, token and sdk_uid
     * from a successful login, and report, doPay and getConfig read whatever values it holds at
     * the time of the call.
     */
    protected Config config = new Config();

    /**
     * 这里是sdk的初始化函数
     * @param activity
     */
    public void init(Activity activity) {

    }

    /**
     * Returns before doing anything while inited is false; the body is empty even once it is true.
     */
    public void login(Activity activity) {
        if (!inited)
            return;

    }

    /**
     * Called by doPay's success handler with the orderId, productName and productPrice taken from
     * the server's response, not the values first passed to doPay.
     */
    public void pay(Activity activity, String orderId, String productName, int productPrice) {
        if (!inited)
            return;

    }

    public void switchAccount(Activity activity) {
        if (!inited)
            return;

    }


    public void logout(Activity activity) {
        if (!inited)
            return;

    }

    /**
     * Shows a cancelable confirm dialog. Confirming ends the activity and then the whole process,
     * while cancelling or pressing back leaves the game running.
     */
    public void exit(final Activity activity) {
        if (!inited)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("确认退出游戏？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish() is asked first so the activity begins its teardown, but System.exit(0)
                // on the next line ends the process right after.
                activity.finish();
                System.exit(0);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Every key is optional. isNull is true for both a missing key and a JSON null, so such keys
     * keep their earlier config value and repeated calls can update single fields.
     */
    public void updateData(String datastr) {
        try {
            JSONObject data = new JSONObject(datastr);
            if (!data.isNull("roleId"))
                config.roleId = data.getString("roleId");
            if (!data.isNull("roleName"))
                config.roleName = data.getString("roleName");
            // getString also converts a JSON number, so "roleLevel":"35" and "roleLevel":35 both
            // give 35. A non-numeric text makes parseInt throw NumberFormatException, which the
            // JSONException catch below does not handle.
            if (!data.isNull("roleLevel"))
                config.roleLevel = Integer.parseInt(data.getString("roleLevel"));
            if (!data.isNull("roleCreateTime"))
                config.roleCreateTime = data.getLong("roleCreateTime");
            if (!data.isNull("roleLevelUpTime"))
                config.roleUpdateTime = data.getLong("roleLevelUpTime");
            if (!data.isNull("serverId"))
                config.serverId = Integer.parseInt(data.getString("serverId"));
            if (!data.isNull("serverName"))
                config.serverName = data.getString("serverName");
            if (!data.isNull("serverIndex"))
                config.serverIndex = Integer.parseInt(data.getString("serverIndex"));
            // Set to 1 on every call, whatever the input holds.
            config.roleVipLevel = 1;
        } catch (JSONException e) {
            Log.d(TAG, "数据更新失败");
            e.printStackTrace();
        }
        Log.d(TAG, "数据更新成功");
    }

    /**
     * Builds and posts one report of the given type. All the work runs in a Runnable on the UI
     * thread, and the HTTP result arrives later in the handler callbacks.
     */
    private void myReport(final Activity activity, final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isReportInfo = false;
                try {
                    // only report types 1..6 are sent
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            isReportInfo = true;
                            break;
                    }
                    if (!isReportInfo)
                        return;
                    JSONObject obj = new JSONObject();
                    // The type is sent as text, e.g. 3 becomes "3".
                    obj.put("type", "" + type);
                    obj.put("sku", config.sku);
                    obj.put("distributionId", config.distributionId);
                    obj.put("deviceId", GameUtiles.getUUID(activity));
                    obj.put("deviceOs", android.os.Build.VERSION.RELEASE);
                    obj.put("deviceName", android.os.Build.MODEL);
                    obj.put("deviceVender", android.os.Build.MANUFACTURER);

                    // Extra fields by type: 1 and 2 add the server fields; 3, 4 and 5 also add the
                    // account, user id and role fields; 6 falls through with only the common
                    // device fields.
                    switch (type) {
                        case 1:
                        case 2:
                            obj.put("serverId", config.serverId);
                            obj.put("serverIndex", config.serverIndex);
                            // The one-argument URLEncoder.encode uses the platform default charset
                            // and turns a space into '+', e.g. "S 1" becomes "S+1". A null
                            // serverName throws NullPointerException, which the catch below logs.
                            obj.put("serverName", URLEncoder.encode(config.serverName));
                            break;
                        case 3:
                        case 4:
                        case 5:
                            obj.put("serverId", config.serverId);
                            obj.put("serverIndex", config.serverIndex);
                            obj.put("serverName", URLEncoder.encode(config.serverName));
                            obj.put("distributionUserId", config.sdk_uid);
                            obj.put("account", config.account);
                            obj.put("roleId", config.roleId);
                            obj.put("roleName", URLEncoder.encode(config.roleName));
                            obj.put("roleLevel", config.roleLevel);
                            obj.put("createTime", config.roleCreateTime);
                            obj.put("updateTime", config.roleUpdateTime);
                            break;
                    }
                    // A new client is created for each report, and each call adds its own JSON
                    // Content-Type header.
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("Content-Type", "application/json");
                    // Example: url "base/", channel "ch" and reportApi "report" give
                    // "base/ch/report". No separator is added between url and channel.
                    String reportUrl = config.url + config.channel + "/" + config.reportApi;
                    Log.d(TAG, reportUrl);
                    client.post(activity, reportUrl, new StringEntity(obj.toString(), "application/json", "UTF-8"), "application/json", new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            // optInt returns 0 when "code" is missing, so that case is logged as a
                            // failure with code 0.
                            int code = response.optInt("code");
                            if (code == 1) {
                                Log.e(TAG, "数据上报成功");
                            } else {
                                Log.e(TAG, "数据上报失败:" + code);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            Log.e(TAG, "数据上报异常" + type);
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                        }
                    });
                } catch (NullPointerException nullpointex) {
                    Log.e(TAG, "数据上报失败:空对象" + type);
                    nullpointex.printStackTrace();
                } catch (JSONException jsonex) {
                    Log.e(TAG, "数据上报失败:JSON错误" + type);
                    jsonex.printStackTrace();
                } catch (UnsupportedEncodingException unex) {
                    Log.e(TAG, "数据上报失败:格式错误" + type);
                    unex.printStackTrace();
                }

            }
        });

    }

    /**
     * Runs the HTTP report and then the channel hook. If the caller is already on the UI thread,
     * myReport runs at once; otherwise it is only posted, so sdkReport may run before it.
     */
    public void report(Activity activity, int reportype) {
        myReport(activity, reportype);
        sdkReport(activity, reportype);
    }

    /**
     * Empty hook that receives every report type, including the ones myReport drops.
     */
    protected void sdkReport(Activity activity, int type) {

    }

    /**
     * Gated by inited; empty here.
     */
    public void showFloatView(Activity activity) {
        if (!inited)
            return;
    }

    /**
     * Gated by inited; empty here.
     */
    public void dismissFloatView(Activity activity) {
        if (!inited)
            return;
    }

    /**
     * Gated by inited; functionType and object are unused here.
     */
    public void extendFunction(Activity activity, int functionType, Object object) {
        if (!inited)
            return;
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    protected void onLoginFailed() {

    }

    /**
     * Sends the channel login result (sdk_token, sdk_uid, sdk_uname) to the login API. On code 1
     * it caches the announcement and server list to private files, stores the player's account,
     * token and uid in config, and tells Lua "onLogin|true". Any failure either shows a toast or a
     * dialog whose confirm button ends the process.
     */
    protected void onLoginSuccess(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("distributionId", config.distributionId);
                    obj.put("deviceVender", android.os.Build.MANUFACTURER);
                    obj.put("deviceOs", android.os.Build.VERSION.RELEASE);
                    obj.put("deviceId", GameUtiles.getUUID(activity));
                    obj.put("deviceType", android.os.Build.MODEL);
                    obj.put("token", config.sdk_token);
                    obj.put("uid", config.sdk_uid);
                    obj.put("userName", config.sdk_uname);
                    obj.put("sku", config.sku);
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("Content-Type", "application/json");
                    String loginUrl = config.url + config.channel + "/" + config.loginApi;
                    Log.e("LOGIN", loginUrl);
                    client.post(activity, loginUrl, new StringEntity(obj.toString(), "application/json", "UTF-8"), "application/json", new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            try {
                                // getInt throws if "code" is absent; the catch then sends this
                                // response to the JSONObject onFailure dialog.
                                if (response.getInt("code") == 1) {
                                    // optJSONObject returns null when "data" is missing, so the
                                    // next line throws NullPointerException, which is also routed
                                    // to onFailure.
                                    JSONObject body = response.optJSONObject("data");
                                    // The null fallback means a missing anncInfo writes no file
                                    // and leaves any earlier annc.json as it was.
                                    String anncData = body.optString("anncInfo", null);
                                    if (anncData != null) {
                                        // MODE_PRIVATE replaces the file's contents on each write.
                                        // A write error jumps to the IOException catches, which
                                        // skip the config update and the Lua call below.
                                        FileOutputStream fout = activity.openFileOutput("annc.json", Context.MODE_PRIVATE);
                                        fout.write(anncData.getBytes());
                                        fout.close();
                                    }
                                    JSONArray servers = body.optJSONArray("serverInfo");
                                    // An absent or empty list writes nothing, so the file from an
                                    // earlier login stays in place.
                                    if (servers != null && servers.length() > 0) {
                                        //写文件缓存
                                        String result = "{";
                                        for (int i = 0; i < servers.length(); i++) {
                                            JSONObject jo = servers.getJSONObject(i);
                                            result += "{";
                                            Iterator<String> iterator = jo.keys();
                                            while (iterator.hasNext()) {
                                                String json_key = iterator.next();
                                                Object json_value = jo.get(json_key);
                                                result += json_key + "=\"" + json_value.toString() + "\",";
                                            }
                                            // Drops the comma after the object's last pair before
                                            // closing it.
                                            result = result.substring(0,result.length()-1);
                                            result += "},";
                                        }
                                        // Drops the comma after the last server entry. This is
                                        // only reached when servers.length() > 0, so at least one
                                        // "}," is there to trim.
                                        result = result.substring(0,result.length()-1);
                                        result += "}";
                                        FileOutputStream fout = activity.openFileOutput("serverList.json", Context.MODE_PRIVATE);
                                        fout.write(result.getBytes());
                                        fout.close();
                                    }

                                    // A missing "player" object makes the next line throw
                                    // NullPointerException, which is sent to onFailure.
                                    JSONObject loginInfo = body.optJSONObject("player");
                                    String uId = loginInfo.optString("uid");
                                    String myToken = loginInfo.optString("token");
                                    String myAccount = loginInfo.optString("account");
                                    config.account = myAccount;
                                    config.token = myToken;
                                    config.sdk_uid = uId;
                                    // The Lua side is told only on this path; the return skips
                                    // nothing else, since the else branch is the only other case.
                                    LuaJavaBridge.pushPlatformFunc("onLogin|true");
                                    return;
                                } else {
                                    // This failure path reads "message", while doPay's reads
                                    // "msg". If "message" is absent, getString throws and the JSON
                                    // catch shows the failure dialog instead of this toast.
                                    int code = response.getInt("code");
                                    String msg = response.getString("message");
                                    Toast.makeText(activity, "登录失败:" + code + "," + msg, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException JsonEx) {
                                JsonEx.printStackTrace();
                                // Calls the JSONObject overload below directly, so a parse problem
                                // in a 2xx response shows the same dialog as an HTTP failure.
                                onFailure(statusCode, headers, JsonEx, response);
                            } catch (FileNotFoundException notfound) {
                                notfound.printStackTrace();
                            } catch (IOException ioex) {
                                ioex.printStackTrace();
                            } catch (NullPointerException nullex) {
                                onFailure(statusCode, headers, nullex, response);
                            }

                        }

                        // Called when the response body could not be parsed as JSON. Confirming
                        // ends the process, while back or an outside tap (the dialog is
                        // cancelable) only closes it.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Log.e("onFailure", "string response");
                            Log.e("onFailure", responseString);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("提示");
                            builder.setMessage("登录验证出现异常，请联系管理员。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    System.exit(0);
                                }
                            });
                            builder.setCancelable(true);
                            builder.show();
                        }

                        // Failure with a JSON object body, and also the target of the manual calls
                        // above.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            Log.e("onFailure", "JSONObject response");
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("提示");
                            builder.setMessage("登录验证出现异常，请联系管理员。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    System.exit(0);
                                }
                            });
                            builder.setCancelable(true);
                            builder.show();
                        }

                        // Failure with a JSON array body; it shows the same dialog as the other
                        // overloads.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                            Log.e("onFailure", "JSONArray response");
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("提示");
                            builder.setMessage("登录验证出现异常，请联系管理员。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    System.exit(0);
                                }
                            });
                            builder.setCancelable(true);
                            builder.show();
                        }


                    });

                } catch (JSONException jsonex) {
                    jsonex.printStackTrace();
                } catch (UnsupportedEncodingException unex) {
                    unex.printStackTrace();
                }
            }

        });
    }

    /**
     * Creates an order on the server: builds a body from config and the arguments, signs it with a
     * "ticket" hash and posts it to the order API. A response with code 1 calls pay() with the
     * server's order details.
     */
    public void doPay(final Activity activity, int productId, String productName, int productPrice) {
        // Logged on the calling thread before the work is posted.
        Log.e(TAG, productId + " " + productName + " " + productPrice);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String scretKey = "YOUR_SECRET_KEY";
                    JSONObject obj = new JSONObject();
                    obj.put("sku", config.sku);
                    obj.put("distributionId", config.distributionId);
                    obj.put("account", config.account);
                    obj.put("distributionUserId", config.sdk_uid);
                    obj.put("roleId", config.roleId);
                    obj.put("roleName", URLEncoder.encode(config.roleName));
                    // The level is sent as encoded text, e.g. 35 becomes "35".
                    obj.put("roleLevel", URLEncoder.encode("" + config.roleLevel));
                    obj.put("serverId", config.serverId);
                    obj.put("serverName", URLEncoder.encode(config.serverName));
                    // The price is multiplied by 100, e.g. 6 becomes 600.
                    obj.put("money", productPrice * 100);
                    obj.put("productId", productId);
                    obj.put("productName", URLEncoder.encode(productName));
                    obj.put("deviceId",GameUtiles.getUUID(activity));
                    // Unix time in seconds, sent as text.
                    obj.put("createTime", "" + System.currentTimeMillis() / 1000);

                    // Must name exactly the keys put above. org.json's put removes a key whose
                    // value is null, and obj.get then throws for it, which the catch-all below
                    // turns into an error toast.
                    String[] key = {"sku", "distributionId", "account", "distributionUserId", "roleId", "roleName", "roleLevel", "serverId", "serverName", "money", "productId", "productName","deviceId", "createTime"};
                    // Sorted by String.compareTo, giving account, createTime, deviceId,
                    // distributionId, distributionUserId, money, productId, productName, roleId,
                    // roleLevel, roleName, serverId, serverName, sku.
                    Arrays.sort(key);
                    String keyString = "";
                    // Joins the pairs with "&" and no trailing "&", e.g.
                    // "account=a&createTime=100&...&sku=s". The values are the stored forms, so
                    // encoded names appear encoded.
                    for (int i = 0; i < key.length; ++i) {
                        if (i == key.length - 1)
                            keyString += key[i] + "=" + obj.get(key[i]);
                        else
                            keyString += key[i] + "=" + obj.get(key[i]) + "&";
                    }
                    // scretKey is placed in front with no separator. The hash from GameUtiles.MD5
                    // is stored as "ticket", which is not itself part of the signed string.
                    keyString = scretKey + keyString;
                    obj.put("ticket", GameUtiles.MD5(keyString));
                    String orderUrl = config.url + config.channel + "/" + config.orderApi;
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("Content-Type", "application/json");
                    client.post(activity, orderUrl, new StringEntity(obj.toString(), "application/json", "UTF-8"), "application/json", new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            try {
                                if (response.getInt("code") == 1) {
                                    // Shadows the outer productName and productPrice, so pay
                                    // receives the server's values.
                                    String orderId = response.optJSONObject("data").getString("orderId");
                                    String productName = response.optJSONObject("data").getString("productName");
                                    int productPrice = response.optJSONObject("data").getInt("productPrice");
                                    pay(activity, orderId, productName, productPrice);
                                } else {
                                    // Reads "msg"; if it is absent, getString throws and the JSON
                                    // catch shows the generic error toast.
                                    String errstr = response.getString("msg");
                                    Toast.makeText(activity, "创建订单失败:" + errstr, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException jsonex) {
                                Toast.makeText(activity, "创建订单异常,请联系管理员  .", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            Toast.makeText(activity, "创建订单失败，请尝试重新发起充值。多次未成功 请联系管理员。", Toast.LENGTH_SHORT).show();
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                        }
                    });
                } catch (Exception jsonex) {
                    Toast.makeText(activity, "创建订单异常,请联系管理员  .", Toast.LENGTH_SHORT).show();
                    jsonex.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null here.
     */
    public String getChannelID() {
        return null;
    }

    /**
     * Returns "" for a null activity or an unknown key. URLs are joined without a separator:
     * assetsUrl, updateUrl and feedbackUrl skip the channel segment, while the others add channel
     * + "/".
     */
    public String getConfig(Activity activity, String key) {
        String retstr = "";
        if (activity == null) {
            return retstr;
        }
        switch (key) {
            case "assetsUrl":
                retstr = config.url + config.assetsApi;
                break;
            case "updateUrl":
                retstr = config.url + config.updateApi;
                break;
            case "contactUrl":
                retstr = config.url + config.channel + "/" + config.contactApi;
                break;
            case "cdkeyUrl":
                retstr = config.url + config.channel + "/" + config.cdkeyApi;
                break;
            case "feedbackUrl":
                retstr = config.url + config.feedbackApi;
                break;
            case "notifyLoginUrl":
                retstr = config.url + config.channel + "/" + config.notifyApi;
                break;
            case "isDebug":
                // The boolean is returned as "1" or "0".
                if (config.isDebug)
                    retstr = "1";
                else
                    retstr = "0";
                break;
            case "deviceOs":
                retstr = android.os.Build.VERSION.RELEASE;
                break;
            case "deviceVender":
                retstr = android.os.Build.MANUFACTURER;
                break;
            case "deviceId":
                retstr = GameUtiles.getUUID(activity);
                break;
            case "deviceType":
                retstr = android.os.Build.MODEL;
                break;
            case "distributionId":
                // The + "" turns distributionId into text whatever its type.
                retstr = config.distributionId + "";
                break;
            case "sku":
                retstr = config.sku;
                break;
            case "uid":
                retstr = config.sdk_uid;
                break;
            case "account":
                retstr = config.account;
                break;
            case "token":
                retstr = config.token;
                break;
            case "versionCode":
                try {
                    // Reads this app's own package; if that lookup fails, the value becomes "0".
                    PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    retstr = pi.versionCode + "";
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    retstr = "0";
                }
                break;
            case "versionName":
                try {
                    PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    retstr = pi.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    retstr = "0";
                }
                break;
            case "crISBN":
                retstr = config.crISBN;
                break;
            case "crNumber":
                retstr = config.crNumber;
                break;
            case "crPress":
                retstr = config.crPress;
                break;
            case "crAuthor":
                retstr = config.crAuthor;
                break;
        }
        return retstr;
    }

    /**
     * Empty lifecycle hook, named after the matching Activity callback, like the hooks after it; a
     * subclass overrides the ones it needs.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    public void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Empty here; it receives the request and result codes unchanged.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Empty here; the permission and result arrays are passed through untouched.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {


    }
}
