/* Stand-in for the platform SDK's plug-in host (not rebuilt here): keeps one plug-in per node. */
package com.pelravia.plugin;

import java.util.EnumMap;
import java.util.Map;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final Map<PluginNode, IPlugin> plugins = new EnumMap<PluginNode, IPlugin>(PluginNode.class);

    public static PluginManager getInstance() {
        return instance;
    }

    public synchronized void registerPlugin(PluginNode node, IPlugin plugin) {
        plugins.put(node, plugin);
    }

    /** Calls the plug-in registered for the node, if there is one. */
    public void callPlugin(PluginNode node, Object... objects) {
        IPlugin plugin;
        synchronized (this) {
            plugin = plugins.get(node);
        }
        if (plugin != null) {
            plugin.callPlugin(objects);
        }
    }
}
