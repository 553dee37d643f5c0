/*
 * Robolectric tests of the static LuaJavaBridge calls that Lua makes. They cover listener
 * registration, clipboard and toasts, starting activities for urls, apk installs and restart,
 * network type and external storage, and the exit confirmation. Each test starts from
 * GameRun.launch, which sets listener 1 and then clears the log, so GameRun.lua() holds only the
 * calls made during the test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LuaBridgeTest {
    private AppActivity app;

    @Before
    public void launch() {
        app = GameRun.launch();
    }

    @Test
    public void setPlatfromListenerAnswersInitToThatListener() {
        LuaJavaBridge.setPlatfromListener(7);
        // Setting a listener answers onInit true to that listener number, in the form
        // "id|method|value".
        assertEquals("[7|onInit|true]", GameRun.lua().toString());
    }

    @Test
    public void copyTextAndShowToast() {
        // Copying puts the text on the primary clip and shows a fixed confirmation toast.
        LuaJavaBridge.copyText("邀请码 A1");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 A1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());

        // Duration code 2 maps to LENGTH_SHORT and 3 maps to LENGTH_LONG.
        LuaJavaBridge.showToast("short", 2);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        LuaJavaBridge.showToast("long", 3);
        assertEquals("long", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void openUrlInstallApkAndRestartStartTheirActivities() throws Exception {
        // Drains the intents left by earlier tests. The bridge keeps the context of its first use,
        // and that context's instrumentation still holds those intents.
        while (GameRun.nextStartedByBridge() != null) {
            // what earlier tests started through the bridge's context
        }
        // A url opens an ACTION_VIEW intent with that url as its data.
        LuaJavaBridge.openURL("https://game.test/notice");
        Intent view = GameRun.nextStartedByBridge();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://game.test/notice", view.getDataString());

        // A path to a missing file starts nothing.
        LuaJavaBridge.installApk(new File(app.getCacheDir(), "missing.apk").getPath());
        assertNull(GameRun.nextStartedByBridge());
        File apk = new File(app.getCacheDir(), "update.apk");
        assertTrue(apk.createNewFile());
        // An existing file starts an intent typed as an Android package archive, with the file's
        // path as its data.
        LuaJavaBridge.installApk(apk.getPath());
        Intent install = GameRun.nextStartedByBridge();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        // Clears earlier kills so wasKilled below reflects only this restart.
        ShadowProcess.clearKilledProcesses();
        LuaJavaBridge.restartApp();
        // The restart targets GameSplashActivity, the game activity is finishing, and its process
        // is killed.
        assertEquals(GameSplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void networkTypeAndSdCardFollowTheDevice() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi, mobile or absent active network maps to 1, 2 or 0, the GameUtiles constants.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, LuaJavaBridge.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, LuaJavaBridge.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, LuaJavaBridge.getNetworkType());

        // Mounted storage reports an SD card and its path, while removed storage gives false and
        // "".
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(LuaJavaBridge.ExistSDCard());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), LuaJavaBridge.getSDCardPath());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(LuaJavaBridge.ExistSDCard());
        assertEquals("", LuaJavaBridge.getSDCardPath());
    }

    @Test
    public void exitAsksFirstThenCancelStaysAndConfirmExits() {
        // A counting exit notifier replaces the one that would end the process.
        AtomicInteger exits = GameRun.countExits();
        LuaJavaBridge.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // The negative button dismisses the dialog without exiting.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        GameRun.idleFor(0);
        assertFalse(dialog.isShowing());
        assertEquals(0, exits.get());

        LuaJavaBridge.exit();
        // The positive button exits exactly once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameRun.idleFor(0);
        assertEquals(1, exits.get());
    }
}
