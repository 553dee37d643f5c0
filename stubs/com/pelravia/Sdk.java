/*
 * Stand-in for the platform SDK (sign-in and billing services, not rebuilt here): the platform's
 * lifecycle. It starts in onCreate, loads the plug-ins it is configured with and reports that it
 * is ready; every other callback is logged under the tag "Sdk".
 */
package com.pelravia;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.pelravia.plugin.IPluginInit;
import com.pelravia.plugin.PluginManager;

public class Sdk {
    public static final String TAG = "Sdk";
    /** The plug-ins this platform is configured with, by class name. */
    private static final String[] PLUGINS = {"com.qk.plugin.qkfx.Manager"};
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getClass().getSimpleName());
        for (String name : PLUGINS) {
            try {
                ((IPluginInit) Class.forName(name).getDeclaredConstructor().newInstance()).registerPlugins(PluginManager.getInstance());
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "plug-in not loaded: " + name, e);
            }
        }
        if (Platform.getInstance().getInitNotifier() != null) {
            Platform.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart " + activity.getClass().getSimpleName());
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop " + activity.getClass().getSimpleName());
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity.getClass().getSimpleName());
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    /** The user has confirmed: the platform exits. */
    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        if (Platform.getInstance().getExitNotifier() != null) {
            Platform.getInstance().getExitNotifier().onSuccess();
        }
    }
}
