/*
 * Stand-in for the cocos2d-x Lua bridge (a whole engine, not rebuilt here). There is no Lua
 * engine, so each call is logged under the tag "Lua": the listener id and the string Lua would get.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Lua";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, luaFunctionId + "|" + value);
        return 0;
    }
}
