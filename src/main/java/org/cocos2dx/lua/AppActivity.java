/*
 * This is the Cocos2d-x Lua game's main activity. It records itself in a static field and, in
 * onCreate, initialises the SDK facade. After that, each lifecycle, new-intent, activity-result,
 * permission and configuration callback is forwarded to the SDK, always after the framework's own
 * handling. restart relaunches the splash activity in a fresh task and then ends the process.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elderix.gamesdk.api.SDKAPI;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * This is set in onCreate and never cleared here, so it points at the most recently created
     * instance, even after that instance is destroyed.
     */
    public static AppActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first so the engine sets up its activity and static context. The launch test
        // checks that Cocos2dxActivity.getContext() is this activity, and getNetworkType reads
        // that context.
        super.onCreate(savedInstanceState);
        instance = this;
        // init runs before the forwarded onCreate. This matches the SDK log order the launch test
        // expects, which starts with onCreate AppActivity.
        SDKAPI.getInstanse().init(this);
        SDKAPI.getInstanse().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKAPI.getInstanse().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKAPI.getInstanse().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAPI.getInstanse().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAPI.getInstanse().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKAPI.getInstanse().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKAPI.getInstanse().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKAPI.getInstanse().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKAPI.getInstanse().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKAPI.getInstanse().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKAPI.getInstanse().onConfigurationChanged(this, newConfig);
    }

    /**
     * 重启游戏：从启动页重新开始，并结束当前进程
     */
    public void restart() {
        Intent intent = new Intent(this, GameSplashActivity.class);
        // NEW_TASK together with CLEAR_TASK clears this activity's task, so the splash starts
        // alone and not on top of the old game screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish runs before the kill so the activity is already marked finishing, which
        // LuaBridgeTest checks.
        finish();
        // Ending the process drops all static state, such as singletons and the instance field, so
        // the relaunched splash builds it again from the start.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
