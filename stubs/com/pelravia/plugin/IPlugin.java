/* Stand-in for the platform SDK's plug-in host (not rebuilt here): a plug-in's entry point. */
package com.pelravia.plugin;

public interface IPlugin {
    void callPlugin(Object... objects);
}
