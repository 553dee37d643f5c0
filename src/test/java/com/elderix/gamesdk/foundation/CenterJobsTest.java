/*
 * Robolectric tests of the game's server-backed flows: sign-in and login, order creation and
 * signing, role reports, role-data updates, config lookups and the stop-create-role dialog. Each
 * test launches the app through GameRun and starts a CenterServer for the sku JXZJ. A fresh Config
 * then points at that server, and stop shuts the server down. Results are read from what reached
 * Lua, what the server received, toasts, dialogs, log tags and files in the app's files directory.
 */
package com.elderix.gamesdk.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.elderix.gamesdk.api.Config;
import com.elderix.gamesdk.api.SDKAPI;
import com.elderix.gamesdk.utils.GameUtiles;
import com.pelravia.Payment;
import com.pelravia.User;
import com.qk.plugin.qkfx.Manager;

import center.CenterServer;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameRun;
import org.cocos2dx.lua.LuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {
    /**
     * Role JSON for updateData: role r9, level 12, created at 2000, on server 3 with serverIndex
     * 5. The pay and report tests expect these values back in orders and records.
     */
    private static final String ROLE = "{\"roleId\":\"r9\",\"roleName\":\"剑客\",\"roleLevel\":\"12\",\"roleCreateTime\":2000,"
            + "\"roleLevelUpTime\":2100,\"serverId\":\"3\",\"serverName\":\"三服\",\"serverIndex\":\"5\"}";
    private CenterServer server;
    private Config config;
    private AppActivity app;

    @Before
    public void start() throws Exception {
        app = GameRun.launch();
        server = CenterServer.start(0, "JXZJ");
        // A new Config per test replaces the SDK's, so a changed sku or url in one test does not
        // leak into the next.
        config = SDKAPI.getInstanse().config = new Config();
        config.url = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Lua's login: the platform's sign-in dialog, answered with the account. */
    private static AlertDialog signIn(String account) {
        // Lua's login call opens the platform's sign-in AlertDialog, and the account is then typed
        // into its EditText.
        LuaJavaBridge.login("");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        // A null account presses the negative (cancel) button and any other account presses the
        // positive one.
        dialog.getButton(account == null ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted main-looper work so the click handling has completed before the caller
        // checks anything.
        GameRun.idleFor(0);
        return dialog;
    }

    private void loginAs(final String account) throws Exception {
        // Counts the earlier Lua calls first, so the wait ends on the new onLogin answer even
        // after a previous login.
        final int before = GameRun.lua().size();
        signIn(account);
        GameRun.waitFor(() -> GameRun.lua().size() > before);
    }

    @Test
    public void loginWritesServerFilesAndTakesTheServersPlayer() throws Exception {
        loginAs("alice");
        // Lua gets listener 1, which GameRun.launch set, answered with onLogin true.
        assertEquals("1|onLogin|true", GameRun.lua().get(0));
        JSONObject sent = server.received("login").get(0);
        assertEquals(User.getInstance().getUserInfo().getUID(), sent.getString("uid"));
        assertEquals(GameUtiles.getUUID(app), sent.getString("deviceId"));
        // The server's announcement and server list are written to annc.json and serverList.json.
        // The list is stored as a Lua table literal.
        assertEquals("欢迎 alice 来到 JXZJ", read("annc.json"));
        assertEquals("{{serverId=\"1\",serverIndex=\"1\",serverName=\"JXZJ-1服\",state=\"hot\"},"
                + "{serverId=\"2\",serverIndex=\"2\",serverName=\"JXZJ-2服\",state=\"new\"}}", read("serverList.json"));
        // The account is prefixed with the distribution id 12 and an underscore.
        assertEquals("12_alice", LuaJavaBridge.getConfig("account"));
        assertEquals(sent.getString("uid"), LuaJavaBridge.getConfig("uid"));
        String token = LuaJavaBridge.getConfig("token");
        // Lua's token is 36 characters, the length of a UUID string, and it is not the token the
        // client sent to the server.
        assertEquals(36, token.length());
        assertNotEquals(sent.getString("token"), token);

        // With no announcement, a second login still succeeds and replaces the account.
        server.announcement = null;
        loginAs("鲍勃");
        assertEquals("[1|onLogin|true, 1|onLogin|true]", GameRun.lua().toString());
        assertEquals("12_鲍勃", LuaJavaBridge.getConfig("account"));

        LuaJavaBridge.logout();
        assertNull(User.getInstance().getUserInfo());
    }

    private String read(String name) throws Exception {
        // The file is read as UTF-8 because its content holds Chinese text.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath()), "UTF-8");
    }

    @Test
    public void cancelledOrEmptySignInOpensTheSignInAgain() {
        // A cancelled sign-in and a blank account each open a new, showing sign-in dialog, and
        // neither sends anything to the server.
        AlertDialog cancelled = signIn(null);
        assertNotSame(cancelled, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog empty = signIn("  ");
        assertNotSame(empty, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(server.received("login").isEmpty());
    }

    @Test
    public void refusedAndUnreachableLogins() throws Exception {
        // The server refuses a sku it does not serve, and the refusal shows as a toast carrying
        // code 0 and the server's message.
        config.sku = "OTHER";
        signIn("carol");
        GameRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败:0,sku OTHER is not served here", ShadowToast.getTextOfLatestToast());

        // With an unreachable url, the login request fails and an error AlertDialog follows the
        // sign-in. Lua gets no call.
        config.url = "http://127.0.0.1:1/center/";
        final Dialog signInDialog = signIn("carol");
        GameRun.waitFor(() -> ShadowDialog.getLatestDialog() != signInDialog);
        assertEquals("登录验证出现异常，请联系管理员。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(GameRun.lua().isEmpty());
    }

    @Test
    public void payCreatesTheOrderAndHandsItToThePlatform() throws Exception {
        loginAs("戴夫");
        LuaJavaBridge.updateData(ROLE);
        // A price of 30 reaches the server as money 3000, that is, 30 times 100.
        LuaJavaBridge.pay(8, "月卡", 30);
        GameRun.waitFor(() -> !ShadowLog.getLogsForTag(Payment.TAG).isEmpty());
        JSONObject order = server.received("create-order").get(0);
        assertEquals(3000, order.getInt("money"));
        // The role name is URL-encoded from its UTF-8 bytes.
        assertEquals("%E5%89%91%E5%AE%A2", order.getString("roleName"));
        // The ticket is the MD5 of a fixed prefix followed by these fields in alphabetical order,
        // each as key=value and joined by &, with no & after the last field, sku.
        String[] keys = {"account", "createTime", "deviceId", "distributionId", "distributionUserId", "money", "productId",
                "productName", "roleId", "roleLevel", "roleName", "serverId", "serverName", "sku"};
        StringBuilder signed = new StringBuilder("YOUR_SECRET_KEY");
        for (String key : keys) {
            signed.append(key).append('=').append(order.get(key)).append(key.equals("sku") ? "" : "&");
        }
        assertEquals(GameUtiles.MD5(signed.toString()), order.getString("ticket"));
        // The platform logs the order as unpaid. The id is the sku followed by digits-digits, with
        // goods, count 3000, amount 30.0, the role, and the server index and name.
        assertTrue(ShadowLog.getLogsForTag(Payment.TAG).get(0).msg.matches(
                "order JXZJ\\d+-\\d+ goods 月卡 count 3000 amount 30.0 role r9 剑客 server 5 三服: unpaid"));
        // A direct SDK pay of 650 logs amount 6.5, which confirms that amount is count divided by
        // 100.
        SDKAPI.getInstanse().pay(app, "o2", "礼包", 650);
        assertTrue(ShadowLog.getLogsForTag(Payment.TAG).get(1).msg.contains("count 650 amount 6.5 "));

        // A price of 0 is refused by the server and shown as a create-order failure toast.
        LuaJavaBridge.pay(8, "月卡", 0);
        GameRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("创建订单失败:product name and money > 0 are needed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportPostsTypesOneToSixAndHandsRolesToThePlatform() throws Exception {
        loginAs("艾琳");
        LuaJavaBridge.updateData(ROLE);
        // Reports types 0 through 7, but only six records reach the server, so the wait is for
        // six.
        for (int type = 0; type <= 7; type++) {
            LuaJavaBridge.report(type);
        }
        GameRun.waitFor(() -> server.received("record").size() == 6);
        // The extra looper time lets any late post arrive before the count is checked a second
        // time.
        GameRun.idleFor(100);
        JSONObject[] records = new JSONObject[8];
        for (JSONObject record : server.received("record")) {
            // Indexes the records by their type so each one can be checked whatever order they
            // arrived in.
            records[record.getInt("type")] = record;
        }
        assertEquals(6, server.received("record").size());
        // Type 1 carries the server index, and types 2 and 6 carry no role.
        assertEquals("5", records[1].getString("serverIndex"));
        assertFalse(records[2].has("roleId"));
        JSONObject created = records[3];
        // Type 3 carries the role, with level sent as an int, createTime taken from
        // roleCreateTime, and the prefixed account.
        assertEquals("r9", created.getString("roleId"));
        assertEquals(12, created.getInt("roleLevel"));
        assertEquals(2000, created.getLong("createTime"));
        assertEquals("12_艾琳", created.getString("account"));
        assertEquals("r9", records[5].getString("roleId"));
        assertFalse(records[6].has("roleId"));
        // Three of the reports also hand the role to the platform plugin, counted by its log line.
        assertEquals(3, ShadowLog.getLogsForTag(Manager.TAG).stream().filter(l -> l.msg.equals("call SetGameRolePlugin")).count());
    }

    @Test
    public void updateDataWithBadJsonChangesNothing() {
        LuaJavaBridge.updateData(ROLE);
        // Truncated JSON is rejected as a whole, so the previous role stays in Config.
        LuaJavaBridge.updateData("{\"roleId\":\"x\"");
        assertEquals("r9", config.roleId);
        assertEquals(12, config.roleLevel);
    }

    @Test
    public void getConfigAnswersEachKey() {
        // The urls are built from the server url. The other keys come from the build and the
        // device id, and an unknown key gives "".
        assertEquals(server.url() + "center/game-assets", LuaJavaBridge.getConfig("assetsUrl"));
        assertEquals(server.url() + "quick/cdkey", LuaJavaBridge.getConfig("cdkeyUrl"));
        assertEquals("0", LuaJavaBridge.getConfig("isDebug"));
        assertEquals(GameUtiles.getUUID(app), LuaJavaBridge.getConfig("deviceId"));
        assertEquals("12", LuaJavaBridge.getConfig("distributionId"));
        assertEquals("1", LuaJavaBridge.getConfig("versionCode"));
        assertEquals("1.0.0", LuaJavaBridge.getConfig("versionName"));
        assertEquals("", LuaJavaBridge.getConfig("nothing"));
    }

    @Test
    public void roleCreatedAfterStopTimeGetsTheBlockingDialog() throws Exception {
        loginAs("frank");
        // Makes the logged-in user's info say that role creation stopped at time 1000.
        User.getInstance().getUserInfo().setStopCreateRole(true);
        User.getInstance().getUserInfo().setStopCreateTime("1000");
        // Swaps in a counting exit notifier so the close button's exit is counted instead of
        // ending the process.
        AtomicInteger exits = GameRun.countExits();
        Dialog before = ShadowDialog.getLatestDialog();
        // A report of type 4 for a role created at exactly 1000 leaves the latest dialog
        // unchanged.
        LuaJavaBridge.updateData("{\"roleCreateTime\":1000}");
        LuaJavaBridge.report(4);
        GameRun.idleFor(0);
        assertTrue(ShadowDialog.getLatestDialog() == before);

        LuaJavaBridge.updateData(ROLE);
        // A role created at 2000, reported as type 3, brings up the non-cancelable stop dialog.
        // Its button 10004 exits once.
        LuaJavaBridge.report(3);
        GameRun.idleFor(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.qk.plugin.qkfx.AlertDialog);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(10004).performClick();
        assertEquals(1, exits.get());
    }
}
