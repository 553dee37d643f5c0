/* Stand-in for the platform SDK's plug-in host (not rebuilt here): the points a plug-in can hook. */
package com.pelravia.plugin;

public enum PluginNode {
    SET_GAME_ROLE
}
