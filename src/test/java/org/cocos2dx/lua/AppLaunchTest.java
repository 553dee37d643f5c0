/*
 * Drives the launcher path under Robolectric. The splash activity shows a white view, finishes
 * after SPLASH_MILLIS of looper time and starts AppActivity, which is then built from that intent.
 * The test checks the static instance and the engine context, and the platform's login and exit
 * notifiers. It also checks that each lifecycle step is forwarded to the SDK in order, read back
 * from the SDK's log tag.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.pelravia.Platform;
import com.pelravia.Sdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void launchShowsWhiteSplashThenRunsAppActivityWithLifecycleForwarded() {
        ActivityController<GameSplashActivity> splash = Robolectric.buildActivity(GameSplashActivity.class).setup();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        // The first child of the content frame is the splash view, and its background must be a
        // white ColorDrawable.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Advances the main looper by the splash delay so the splash's delayed start runs.
        GameRun.idleFor(com.pelravia.GameSplashActivity.SPLASH_MILLIS);
        assertTrue(splash.get().isFinishing());
        // Building AppActivity from the intent the splash started, rather than from a fresh one,
        // follows the real hand-off.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();

        assertSame(app.get(), AppActivity.instance);
        assertSame(app.get(), Cocos2dxActivity.getContext());
        // Both notifiers are present once AppActivity has been set up.
        assertNotNull(Platform.getInstance().getLoginNotifier());
        assertNotNull(Platform.getInstance().getExitNotifier());
        // restart produces onRestart followed by onStart, which is why onStart appears twice in
        // the expected list.
        app.pause().stop().restart().destroy();
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Sdk.TAG)) {
            calls.add(item.msg);
        }
        assertEquals("[onCreate AppActivity, onStart AppActivity, onResume AppActivity, onPause AppActivity,"
                + " onStop AppActivity, onRestart AppActivity, onStart AppActivity, onDestroy AppActivity]", calls.toString());
    }
}
