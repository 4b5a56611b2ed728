// Stand-in for the Chartboost SDK: there is no ad network here. Once started, a requested
// interstitial is cached at once and a cached one is shown and used up; the delegate hears of both
// on the main looper. Clicks, closes and load failures come from a user or the network: drive them
// through getDelegate().
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static boolean mStarted = false;
	private static ChartboostDelegate mDelegate = new ChartboostDelegate();
	private static HashSet<String> mCached = new HashSet<String>();
	
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i(TAG, "startWithAppId " + appId);
		mStarted = true;
	}
	
	public static void setDelegate(ChartboostDelegate delegate) {
		mDelegate = delegate;
	}
	
	public static ChartboostDelegate getDelegate() {
		return mDelegate;
	}
	
	public static void setLoggingLevel(CBLogging.Level level) {
		Log.i(TAG, "setLoggingLevel " + level);
	}
	
	public static void setAutoCacheAds(boolean autoCacheAds) {
		Log.i(TAG, "setAutoCacheAds " + autoCacheAds);
	}
	
	public static void cacheInterstitial(final String location) {
		Log.i(TAG, "cacheInterstitial " + location + (mStarted ? "" : " before start, ignored"));
		
		if (mStarted && mDelegate.shouldRequestInterstitial(location)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCached.add(location);
					mDelegate.didCacheInterstitial(location);
				}
			});
		}
	}
	
	public static boolean hasInterstitial(String location) {
		return mCached.contains(location);
	}
	
	public static void showInterstitial(final String location) {
		Log.i(TAG, "showInterstitial " + location);
		
		if (mCached.contains(location) && mDelegate.shouldDisplayInterstitial(location)) {
			mCached.remove(location);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mDelegate.didDisplayInterstitial(location);
				}
			});
		}
	}
	
	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate " + activity);
	}
	
	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart " + activity);
	}
	
	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}
	
	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}
	
	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop " + activity);
	}
	
	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy " + activity);
	}
	
	public static void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}
}
