package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (the README's start command): the launcher's
 * GameSplashActivity, its splash, then AppActivity, and what Lua's first call gets.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private static void show(Activity activity) {
        System.out.println("showing: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : " (running)"));
    }

    @Test
    public void start() {
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        show(splash);
        GameRun.idleFor(com.pelravia.GameSplashActivity.SPLASH_MILLIS);
        show(splash);
        Intent next = shadowOf(splash).getNextStartedActivity();
        AppActivity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        show(app);
        LuaJavaBridge.setPlatfromListener(1);
        for (String call : GameRun.lua()) {
            System.out.println("Lua got: " + call);
        }
    }
}
