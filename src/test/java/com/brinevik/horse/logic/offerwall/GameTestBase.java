package com.brinevik.horse.logic.offerwall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinevik.horse.AppActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Starts the game's activity and reads what reached the game's Lua. The helpers and the SDK
 * stand-ins keep static state, which lives on from test to test in Robolectric's sandbox.
 */
public abstract class GameTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected ActivityController<AppActivity> game;
	
	protected void startGame() {
		game = Robolectric.buildActivity(AppActivity.class).setup();
	}
	
	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		
		field.setAccessible(true);
		field.set(null, value);
	}
	
	public static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		
		return messages;
	}
	
	// Each call of the Lua global function `name`, as its JSON's fields in key order.
	protected static List<String> events(String name) throws JSONException {
		List<String> events = new ArrayList<String>();
		
		for (String message : log("Cocos2dxLuaJavaBridge")) {
			if (message.startsWith(name + ": ")) {
				JSONObject json = new JSONObject(message.substring(name.length() + 2));
				TreeMap<String, String> fields = new TreeMap<String, String>();
				
				for (Iterator<String> keys = json.keys(); keys.hasNext();) {
					String key = keys.next();
					
					fields.put(key, json.getString(key));
				}
				
				events.add(fields.toString());
			}
		}
		
		return events;
	}
	
	protected static void waitAndIdle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
