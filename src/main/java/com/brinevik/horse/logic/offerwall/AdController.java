/*
 * Hands the Cocos2dx activity to AdBaseHelper and initializes each ad helper, then forwards the
 * activity's lifecycle events to the SDKs that take them.
 */
package com.brinevik.horse.logic.offerwall;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdController {
	protected static Cocos2dxActivity mContext = null;
	
	/**
	 * Must run before any lifecycle call, since the SDK calls below pass mContext, which is null
	 * until then.
	 */
	public static void init(Cocos2dxActivity context) {
		mContext = context;
		AdBaseHelper.init(context);
		SmaatoHelper.init();
		ChartboostHelper.init();
		FacebookAdHelper.init();
		MillennialMediaHelper.init();
		AdMobHelper.init();
		InmobiHelper.init();
		AdColonyVideo.init();
		UnityAdsHelper.init();
	}
	
	public static void onCreate() {
	}
	
	/**
	 * Not every SDK gets every event: AdColony gets resume and pause, while Unity Ads gets only
	 * the activity change on resume.
	 */
	public static void onResume() {
		AdMobHelper.onResume();
		Chartboost.onResume(mContext);
		AdColony.resume(mContext);
		UnityAds.changeActivity(mContext);
	}
	
	public static void onPause() {
		AdMobHelper.onPause();
		Chartboost.onPause(mContext);
		AdColony.pause();
	}
	
	public static void onStart() {
		Chartboost.onStart(mContext);
		// Requests a cache for the same "Game Screen" location that ChartboostHelper shows.
		Chartboost.cacheInterstitial("Game Screen");
	}
	
	public static void onStop() {
		Chartboost.onStop(mContext);
	}
	
	public static void onBackPressed() {
		Chartboost.onBackPressed();
	}
	
	public static void onDestory(){
		AdMobHelper.onDestory();
		Chartboost.onDestroy(mContext);
	}
}
