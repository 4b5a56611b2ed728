// Stand-in for the Cocos2d-x Lua bridge: there is no Lua here, so each call is only logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + ": " + value);
		return 0;
	}
}
