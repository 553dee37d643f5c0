/*
 * Plugin entry point that registers SetGameRolePlugin under the SET_GAME_ROLE node when the plugin
 * manager asks for plugins.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.pelravia.plugin.IPluginInit;
import com.pelravia.plugin.PluginManager;
import com.pelravia.plugin.PluginNode;

public class Manager implements IPluginInit {

    /**
     * Log tag shared with SetGameRolePlugin.
     */
    public static final String TAG = "plugin.qkfx";

    @Override
    public void registerPlugins(PluginManager pluginManager) {
        Log.d(TAG, "registerPlugins");
        pluginManager.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());
    }

}
