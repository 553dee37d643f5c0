/* Stand-in for the platform SDK's plug-in host (not rebuilt here): what a plug-in package registers. */
package com.pelravia.plugin;

public interface IPluginInit {
    void registerPlugins(PluginManager pluginManager);
}
