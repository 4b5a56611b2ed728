/*
 * Turns ad events into calls of the game's Lua global functions. init stores the game activity in
 * a static field shared with every subclass and registers CaptureViewUtils for the app's activity
 * lifecycle. It must run before any event method, because each event is posted through that
 * activity. Each event builds a string map holding brand plus key, error or trial fields, converts
 * it to a JSON object string and has the Lua function named after the event called with it.
 */
package com.brinevik.horse.logic.offerwall;

import com.brinevik.horse.logic.offerwall.tools.CaptureViewUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

import java.util.HashMap;

public class AdBaseHelper {
	protected static Cocos2dxActivity mContext = null;
	
	public enum ADS_TYPE {
		ORIGINAL, TRIAL
	}
	
	/**
	 * toString gives the constant's name, which becomes the action field, e.g. {action=DISMISS,
	 * brand=adcolony}.
	 */
	public enum APP_TRIAL_ACTION {
		TRY, SHOW, CLICK, DISMISS, CAPTURED
	}
	
	public static void init(Cocos2dxActivity context) {
		mContext = context;
		context.getApplication().registerActivityLifecycleCallbacks(new CaptureViewUtils());
	}
	
	public static void onAdChapingCached(String brand, String key) {
		callLuaGlobalFunction("onAdChapingCached", brandParams(brand, key));
	}
	
	public static void onAdChapingShow(String brand, String key) {
		callLuaGlobalFunction("onAdChapingShow", brandParams(brand, key));
	}
	
	public static void onAdChapingClicked(String brand, String key) {
		callLuaGlobalFunction("onAdChapingClicked", brandParams(brand, key));
	}
	
	public static void onAdChapingClosed(String brand, String key) {
		callLuaGlobalFunction("onAdChapingClosed", brandParams(brand, key));
	}
	
	public static void onAdChapingRequest(String brand, String key, String error) {
		HashMap<String, String> params = brandParams(brand, key);
		
		params.put("error", error);
		
		callLuaGlobalFunction("onAdChapingRequest", params);
	}
	
	public static void onAppTrialProcess(APP_TRIAL_ACTION action, String brand, 
			HashMap<String, String> params) {
		// The caller's map is copied, so it is left unchanged; brand and action overwrite any
		// same-named entries it holds.
		HashMap<String, String> trialParams = new HashMap<String, String>(params);
		
		trialParams.put("brand", brand);
		trialParams.put("action", action.toString());
		
		callLuaGlobalFunction("onAppTrialProcess", trialParams);
	}
	
	private static HashMap<String, String> brandParams(String brand, String key) {
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("brand", brand);
		params.put("key", key);
		
		return params;
	}
	
	// Events come from Timer threads too; the game's Lua runs on the GL thread.
	private static void callLuaGlobalFunction(final String name, HashMap<String, String> params) {
		// The JSON text is built on the calling thread, so the posted Runnable carries only the
		// finished string.
		final String json = new JSONObject(params).toString();
		
		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(name, json);
			}
		});
	}
}
