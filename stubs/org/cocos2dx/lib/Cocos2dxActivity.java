/*
 * Stand-in for the cocos2d-x engine's activity (a whole engine, not rebuilt here): it has no GL
 * view and no Lua engine, only the members the game calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /** The running engine activity. */
    public static Context getContext() {
        return sContext;
    }

    /** There is no GL thread without a GL view: the task runs plainly, at once. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
