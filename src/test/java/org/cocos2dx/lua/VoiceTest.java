/*
 * Drives the voice calls through LuaJavaBridge.callPlatformFunc with JSON strings, as the Lua side
 * does, and checks the results under Robolectric. Login is checked through the GAME_TAG log and
 * the toasts, and recording and playback through the callback strings in GameRun.lua(). Each test
 * launches the activity first and logs in with voiceLogin before it records.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private AppActivity app;

    @Before
    public void launch() {
        app = GameRun.launch();
    }

    private static void call(String json) {
        LuaJavaBridge.callPlatformFunc(json);
    }

    /**
     * The nickname goes into the JSON unescaped, so it must not hold quotes or backslashes; server
     * 3 and account u7 are what the login log is checked against.
     */
    private static void voiceLogin(String nickname) {
        call("{\"func\":\"Yvlogin\",\"serverid\":\"3\",\"nickname\":\"" + nickname + "\",\"account\":\"u7\"}");
    }

    /**
     * The idle time between start and end is the length the tests expect back: for example, 1000
     * gives |1000|.
     */
    private static void record(int channel, long millis, String end) {
        call("{\"func\":\"YvStartAudioRecord\",\"channel\":" + channel + "}");
        GameRun.idleFor(millis);
        call("{\"func\":\"" + end + "\"}");
    }

    /**
     * This waits only until something has been captured, not for a given count, so tests that
     * expect more callbacks wait on size instead.
     */
    private static String lastLua() throws InterruptedException {
        GameRun.waitFor(() -> !GameRun.lua().isEmpty());
        List<String> got = GameRun.lua();
        return got.get(got.size() - 1);
    }

    @Test
    public void voiceLoginBindsTheUser() throws Exception {
        voiceLogin("alice");
        GameRun.waitFor(() -> !ShadowLog.getLogsForTag("GAME_TAG").isEmpty()
                && ShadowLog.getLogsForTag("GAME_TAG").get(0).msg.startsWith("Login Success!!"));
        assertTrue(ShadowLog.getLogsForTag("GAME_TAG").get(0).msg.endsWith(", nickname:alice, account:u7"));

        // The network is still up here, so the toast shown is the one for the empty name; the next
        // login gets the network toast.
        voiceLogin("");
        assertEquals("绑定语音用户为空!", ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        voiceLogin("alice");
        assertEquals("网络不可用!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordSendsTheUrlAndPlayingItFinishesOrStopsOnATapAgain() throws Exception {
        voiceLogin("bob");
        record(1, 1000, "YvStopAudioRecord");
        String sent = lastLua();
        assertTrue(sent, sent.matches("1\\|onSendYvVoice\\|file:///.+\\.amr\\|语音消息\\|1000\\|1"));
        // Field 2 of the pipe-separated string is the recording's file url.
        String url = sent.split("\\|")[2];

        ShadowLog.clear();
        String play = "{\"func\":\"YvPlayAudioRecord\",\"url\":\"" + java.net.URLEncoder.encode(url, "UTF-8") + "\"}";
        call(play);
        // A second tap during playback stops it, and that gives a bare onFinishPlay right away
        // with no wait.
        call(play);
        assertEquals("[1|onFinishPlay]", GameRun.lua().toString());
        call(play);
        GameRun.waitFor(() -> GameRun.lua().size() == 2);
        // The previous playback has already finished, so this tap starts a new one that completes
        // instead of stopping.
        call(play);
        GameRun.waitFor(() -> GameRun.lua().size() == 3);
        assertEquals("[1|onFinishPlay, 1|onFinishPlay|0|播放完成, 1|onFinishPlay|0|播放完成]", GameRun.lua().toString());
    }

    @Test
    public void shortRecordSendsNoVoiceAndCancelSendsNothing() throws Exception {
        voiceLogin("carol");
        record(2, 1500, "YvCancelAudioRecord");
        // This gives a late callback time to arrive and then runs the looper once, so the empty
        // check is not passed by timing alone.
        Thread.sleep(300);
        GameRun.idleFor(0);
        assertTrue(GameRun.lua().isEmpty());
        // A 500 ms recording comes back as novoice in both the url and the text fields, still with
        // its length and channel.
        record(3, 500, "YvStopAudioRecord");
        assertEquals("1|onSendYvVoice|novoice|novoice|500|3", lastLua());
        assertEquals(1, GameRun.lua().size());
    }
}
