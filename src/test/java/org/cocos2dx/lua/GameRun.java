package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import com.pelravia.Platform;
import com.pelravia.notifier.ExitNotifier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Runs the app as the launcher does, and reads what Lua got. */
public final class GameRun {
    private GameRun() {
    }

    /** The launcher's start: the splash, then the AppActivity it starts, whose Lua sets listener 1. */
    public static AppActivity launch() {
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        idleFor(com.pelravia.GameSplashActivity.SPLASH_MILLIS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        AppActivity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        LuaJavaBridge.setPlatfromListener(1);
        ShadowLog.clear();
        return app;
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Loops the main looper until the condition holds, for 10 s at the most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * LuaJavaBridge keeps the engine's context of its first use in the run (an earlier test's
     * AppActivity), so what it starts is recorded by that activity's instrumentation.
     */
    public static Intent nextStartedByBridge() {
        Activity context = ReflectionHelpers.getStaticField(LuaJavaBridge.class, "mContext");
        Instrumentation instrumentation = ReflectionHelpers.getField(context, "mInstrumentation");
        return ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation), "getNextStartedActivity");
    }

    /** What reached Lua, one "listener|string" a call. */
    public static List<String> lua() {
        List<String> got = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            got.add(item.msg);
        }
        return got;
    }

    /** Replaces the exit notifier, whose own ends the process; counts the exits. */
    public static AtomicInteger countExits() {
        final AtomicInteger exits = new AtomicInteger();
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                exits.incrementAndGet();
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
        return exits;
    }
}
