// Stand-in for the AdColony SDK: there is no ad network here. Configured zones are active at once,
// and every availability listener hears of them on the main looper.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdColony {
	private static final String TAG = "AdColony";
	private static Activity mActivity = null;
	private static List<String> mZoneIds = new ArrayList<String>();
	private static ArrayList<AdColonyAdAvailabilityListener> mAvailabilityListeners = 
			new ArrayList<AdColonyAdAvailabilityListener>();
	private static ArrayList<AdColonyV4VCListener> mV4VCListeners = 
			new ArrayList<AdColonyV4VCListener>();
	
	public static void configure(Activity activity, String clientOptions, String appId, 
			final String... zoneIds) {
		Log.i(TAG, "configure " + appId + " " + Arrays.toString(zoneIds));
		mActivity = activity;
		mZoneIds = Arrays.asList(zoneIds);
		
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (String zoneId : zoneIds) {
					for (AdColonyAdAvailabilityListener listener : mAvailabilityListeners) {
						listener.onAdColonyAdAvailabilityChange(true, zoneId);
					}
				}
			}
		});
	}
	
	public static void setCustomID(String customId) {
		Log.i(TAG, "setCustomID " + customId);
	}
	
	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		mAvailabilityListeners.add(listener);
	}
	
	public static void addV4VCListener(AdColonyV4VCListener listener) {
		mV4VCListeners.add(listener);
	}
	
	/**
	 * Any configured zone reads "active" at once here, with no download; the SDK can also report a
	 * zone as "loading" before its ads are ready.
	 */
	public static String statusForZone(String zoneId) {
		return mZoneIds.contains(zoneId) ? "active" : "invalid";
	}
	
	public static void resume(Activity activity) {
		Log.i(TAG, "resume " + activity);
		mActivity = activity;
	}
	
	public static void pause() {
		Log.i(TAG, "pause");
	}
	
	static String firstZone() {
		return mZoneIds.isEmpty() ? null : mZoneIds.get(0);
	}
	
	static Activity activity() {
		return mActivity;
	}
	
	static void reward(AdColonyV4VCReward reward) {
		for (AdColonyV4VCListener listener : mV4VCListeners) {
			listener.onAdColonyV4VCReward(reward);
		}
	}
}
