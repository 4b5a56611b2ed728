/*
 * Wraps the AdColony SDK for interstitial and rewarded videos and reports their lifecycle to
 * AdBaseHelper, either as ordinary ad events or as app-trial actions, chosen by curAdsType.
 * initAdColonyVideo must run first: it stores the zone map, configures the SDK with the map's keys
 * and registers reward and availability listeners. Each show method sets curAdsType on the UI
 * thread and then shows a video. Interstitial events come from the SDK listener, while
 * rewarded-video display, close and clicks are inferred by Timer threads that poll the top
 * activity's name for "adcolony". All state is static and shared by every call.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;
import android.view.View;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.brinevik.horse.logic.offerwall.tools.CaptureViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class AdColonyVideo extends AdBaseHelper {
	private static String mBrandName = "adcolony";
	private static boolean isInited = false;
	/**
	 * Zone id to zone kind; the kinds compared below are "rewarded" and "origin". Stays empty
	 * until initAdColonyVideo replaces it with the caller's map.
	 */
	private static HashMap<String, String> mZoneIds = new HashMap<String, String>();
	/**
	 * Set by each show method before it shows a video, and read later by SDK listeners and polling
	 * threads, so a newer show call changes how events of an earlier ad are reported.
	 */
	private static ADS_TYPE curAdsType = ADS_TYPE.ORIGINAL;
	/**
	 * Guards the shown transition so that the show events and click polling start once per
	 * display, and the close is reported only after a show was seen.
	 */
	private static boolean isRewardVideoDisplaying = false;
	/**
	 * The armed flag shared by all detectClickEvent timers.
	 */
	private static boolean isDetectClickShouldStart = false;
	
	public static void init() {
	}
	
	/**
	 * The keys are passed as separate arguments in the vector's order, one overload per count.
	 * With zero or more than eight zones, no configure call is made.
	 */
	public static void _configure(String opt, String appId,
			Vector<String> zoneIds) {
		int curSize = zoneIds.size();

		if (curSize == 1) {
			AdColony.configure(mContext, opt, appId, zoneIds.get(0));
		} else if (curSize == 2) {
			AdColony.configure(mContext, opt, appId, 
					zoneIds.get(0), zoneIds.get(1));
		} else if (curSize == 3) {
			AdColony.configure(mContext, opt, appId, 
					zoneIds.get(0), zoneIds.get(1), zoneIds.get(2));
		} else if (curSize == 4) {
			AdColony.configure(mContext, opt, appId, 
					zoneIds.get(0), zoneIds.get(1), zoneIds.get(2), 
					zoneIds.get(3));
		} else if (curSize == 5) {
			AdColony.configure(mContext, opt, appId, 
					zoneIds.get(0), zoneIds.get(1), zoneIds.get(2), 
					zoneIds.get(3), zoneIds.get(4));
		} else if (curSize == 6) {
			AdColony.configure(mContext, opt, appId, 
					zoneIds.get(0), zoneIds.get(1), zoneIds.get(2), 
					zoneIds.get(3), zoneIds.get(4), zoneIds.get(5));
		} else if (curSize == 7) {
			AdColony.configure(mContext, opt, appId, 
					zoneIds.get(0), zoneIds.get(1), zoneIds.get(2), 
					zoneIds.get(3), zoneIds.get(4), zoneIds.get(5), 
					zoneIds.get(6));
		} else if (curSize == 8) {
			AdColony.configure(mContext, opt, appId, 
					zoneIds.get(0), zoneIds.get(1), zoneIds.get(2), 
					zoneIds.get(3), zoneIds.get(4), zoneIds.get(5), 
					zoneIds.get(6), zoneIds.get(7));
		}
	}
	
	/**
	 * Runs once, because isInited is checked and set only on the UI thread; later calls are
	 * ignored. Zone ids are the map's keys, while the values tag each zone's kind for the status
	 * and show lookups.
	 */
	public static void initAdColonyVideo(final String userMark, final String opt, 
			final String appId, final HashMap<String, String> zoneIds) {		
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (!isInited) {
					Iterator<Map.Entry<String, String>> iter = zoneIds.entrySet().iterator();
					// The caller's map object is kept as is, so any later change the caller makes
					// to it is seen by every later lookup.
					mZoneIds = zoneIds;
					Vector<String> vZoneIds = new Vector<String>();
					
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						
						vZoneIds.addElement(entry.getKey());
					}
					
					AdColony.setCustomID(userMark);
					_configure(opt, appId, vZoneIds);
					
					AdColonyV4VCListener v4vListener = new AdColonyV4VCListener() {
						@Override
						public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
							onRewardedCallback(reward);
						}
					};
					
					AdColonyAdAvailabilityListener avListener = new AdColonyAdAvailabilityListener() {
						@Override
						public void onAdColonyAdAvailabilityChange(boolean isAvailable,
								String zoneId) {
							onAdAvailableChangeCallback(isAvailable, zoneId);
						}
					};
					
					// Both listeners forward to the static callbacks below, which post their work
					// back to the UI thread.
					AdColony.addV4VCListener(v4vListener);
					AdColony.addAdAvailabilityListener(avListener);
					
					isInited = true;
				}
			}
		});
	}

	/**
	 * Polls the top activity every second, starting after one second. An activity whose name
	 * contains "adcolony" arms the check. If the top activity is null after that, the user left
	 * the app through the ad, and one click is reported. Any other activity after that, or an
	 * "earnmoney" one, stops polling without a click. Each call starts its own Timer, but all of
	 * them share the armed flag.
	 */
	public static void detectClickEvent() {
		// java.util.Timer runs the task on its own background thread, so the shared flag and
		// curAdsType are read off the UI thread here.
		final Timer timer = new Timer();

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					Activity topActivity = CaptureViewUtils.getCurTopActivity();

					// No top activity after the ad was on screen: the user left through the ad
					if (topActivity == null && isDetectClickShouldStart) {
						if (curAdsType == ADS_TYPE.ORIGINAL) {
							AdBaseHelper.onAdChapingClicked(mBrandName, "");
						} else {
							AdBaseHelper.onAppTrialProcess(
									APP_TRIAL_ACTION.CLICK, mBrandName,
									new HashMap<String, String>());
						}

						isDetectClickShouldStart = false;

						timer.cancel();
					} else if (topActivity != null) {
						// The first AdColony activity only arms the check; a click is reported on
						// a later poll.
						if (!isDetectClickShouldStart && topActivity.toString().toLowerCase().contains("adcolony")) {
							isDetectClickShouldStart = true;
						} else if (isDetectClickShouldStart && !topActivity.toString().toLowerCase().contains("adcolony")
								|| topActivity.toString().toLowerCase().contains("earnmoney")) {
							// Reached when an armed check sees a non-AdColony activity. Because &&
							// binds before ||, it is also reached for any "earnmoney" activity,
							// armed or not, unless the first branch matched.
							isDetectClickShouldStart = false;

							timer.cancel();
						}
					}				
				} catch (Exception e) {
					// Any failure disarms the check and stops this timer, so polling does not
					// continue after an error.
					isDetectClickShouldStart = false;

					timer.cancel();

					e.printStackTrace();
				}
			}
		}, 1000, 1000);
	}
	
	/**
	 * Polls every 1.5 seconds. The first "adcolony" top activity marks the video as showing and
	 * starts click detection. The first other top activity after that reports the video closed and
	 * stops polling, as does an ad that got no fill. A null top activity changes nothing.
	 */
	public static void detectRewardVideoPlaying(final AdColonyAd ad) {
		// Only a no-fill ad, a close transition or an exception cancels this timer. If the
		// AdColony activity never appears, polling goes on.
		final Timer timer = new Timer();

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					Activity topActivity = CaptureViewUtils.getCurTopActivity();

					if (ad.noFill()) {
						timer.cancel();
					} else if (topActivity != null) {
						String topActivityName = topActivity.toString();
						
						if (topActivityName.toLowerCase().contains("adcolony") && !isRewardVideoDisplaying) {
							// Click polling starts only once the video activity is on top; its own
							// timer then waits for the app to be left.
							detectClickEvent();
							
							isRewardVideoDisplaying = true;
							
							if (curAdsType == ADS_TYPE.TRIAL) {
								AdBaseHelper.onAppTrialProcess(
										AdBaseHelper.APP_TRIAL_ACTION.SHOW,
										mBrandName, new HashMap<String, String>());
							}
						} else if (!topActivityName.toLowerCase().contains("adcolony") && isRewardVideoDisplaying) {
							isRewardVideoDisplaying = false;

							// In ORIGINAL mode only the close is reported; rewarded videos send a
							// show event only in TRIAL mode.
							if (curAdsType == ADS_TYPE.ORIGINAL) {
								AdBaseHelper.onAdChapingClosed(mBrandName, "");
							} else if (curAdsType == ADS_TYPE.TRIAL) {
								AdBaseHelper.onAppTrialProcess(
										AdBaseHelper.APP_TRIAL_ACTION.DISMISS,
										mBrandName, new HashMap<String, String>());
							}

							timer.cancel();
						}
					}
				} catch (Exception e) {
					isRewardVideoDisplaying = false;

					timer.cancel();

					e.printStackTrace();
				}
			}
		}, 1500, 1500);
	}

	/**
	 * Called on the UI thread by the show wrappers after they set curAdsType. The close is
	 * reported from the attempt-finished callback: in TRIAL mode every time, and otherwise only if
	 * the ad was shown.
	 */
	public static void _showOriginVideo() {
		AdColonyVideoAd ad = new AdColonyVideoAd().withListener(new AdColonyAdListener() {
			@Override
			public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
				if (curAdsType == ADS_TYPE.TRIAL) {
					AdBaseHelper.onAppTrialProcess(AdBaseHelper.APP_TRIAL_ACTION.DISMISS, 
							mBrandName, new HashMap<String, String>());
				} else {
					if (ad.shown()) {
						AdBaseHelper.onAdChapingClosed(mBrandName, "");
					}
				}
			}

			@Override
				public void onAdColonyAdStarted(AdColonyAd ad) {
					// A no-fill start reports a failed request in ORIGINAL mode and nothing in
					// TRIAL mode. A filled start begins click polling.
					if (ad.noFill()) {

						if (curAdsType == ADS_TYPE.ORIGINAL) {
							AdBaseHelper.onAdChapingRequest(mBrandName, "", "");
						}
					} else {
						detectClickEvent();

						if (curAdsType == ADS_TYPE.TRIAL) {
							AdBaseHelper.onAppTrialProcess(AdBaseHelper.APP_TRIAL_ACTION.SHOW, 
									mBrandName, new HashMap<String, String>());
						}
					}
				}
			});
		
		ad.show();
	}
	
	/**
	 * Picks the first zone, in map iteration order, that is tagged "rewarded" and whose SDK status
	 * is "active". For example, {z1: origin, z2: rewarded (active)} gives an ad for z2. With no
	 * such zone, it falls back to the no-argument constructor and still shows the ad and polls.
	 */
	public static void _showRewardVideo() {
		AdColonyV4VCAd ad = null;
		Iterator<Map.Entry<String, String>> iter = mZoneIds.entrySet().iterator();
		
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			
			if (entry.getValue().equals("rewarded") &&
					AdColony.statusForZone(key).equals("active")){
				ad = new AdColonyV4VCAd(key);
				
				break;
			}
		}
		
		if (ad == null) {
			ad = new AdColonyV4VCAd();
		}
		
		ad.show();
		
		// Polling starts right after show() and makes its first check after 1.5 s.
		detectRewardVideoPlaying(ad);
	}
	
	/**
	 * The four show methods differ only in the mode they set and which video they show. ORIGINAL
	 * reports through the onAdChaping callbacks, TRIAL through onAppTrialProcess.
	 */
	public static void showInterstitialVideo() {
		mContext.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				curAdsType = ADS_TYPE.ORIGINAL;
				
				_showOriginVideo();
			}
		});
	}
	
	public static void showVideoTypeTrial() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				curAdsType = ADS_TYPE.TRIAL;
				
				_showOriginVideo();
			}
		});
	}
	
	public static void showRewardedVideo() {
		mContext.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				curAdsType = ADS_TYPE.ORIGINAL;
				
				_showRewardVideo();
			}
		});		
	}
	
	public static void showVideoTypeTrialReward() {
		mContext.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				curAdsType = ADS_TYPE.TRIAL;
				
				_showRewardVideo();
			}
		});	
	}

	public static void onRewardedCallback(final AdColonyV4VCReward reward) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The reward is not forwarded
			}
		});		
	}

	/**
	 * Only a change to available is reported, as a cache event for that zone; becoming unavailable
	 * sends nothing.
	 */
	public static void onAdAvailableChangeCallback(final boolean isAvailable, final String zoneId) {
		mContext.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				if (isAvailable) {
					AdBaseHelper.onAdChapingCached(mBrandName, zoneId);
				}
			}
		});
	}
	
	/**
	 * Waits one second on a Timer thread, then saves the top activity's root view through
	 * CaptureViewUtils and sends a CAPTURED trial action with status, path and name. If the top
	 * activity is null or the capture throws, status stays "error" and the report is still sent.
	 */
	public static void captureView(final String desPath, final String desName, final int desWidth, final int desHeight) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Timer timer = new Timer();

				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						String status = "error";

						try {
							Activity topActivity = CaptureViewUtils
									.getCurTopActivity();

							View viewForCapture = topActivity.getWindow()
									.getDecorView().getRootView();

							status = CaptureViewUtils.captureViewAndSaveFile(
									viewForCapture, desPath, desWidth, desHeight);
						} catch (Exception e) {
							e.printStackTrace();
						}

						HashMap<String, String> params = new HashMap<String, String>();

						params.put("status", status);
						params.put("path", desPath);
						params.put("name", desName);

						AdBaseHelper.onAppTrialProcess(
								AdBaseHelper.APP_TRIAL_ACTION.CAPTURED,
								mBrandName, params);

						// Cancelling after the single run lets this one-shot timer's thread end.
						timer.cancel();
					}
				}, 1000);
			}
		});
	}
	/**
	 * Returns "active" if any zone tagged "rewarded" is active in the SDK, otherwise "loading". It
	 * also returns "loading" before init, while the map is empty.
	 */
	public static String getRewardVideoCacheStatus() {
		String status = "loading";

		Iterator<Map.Entry<String, String>> iter = mZoneIds.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			if (entry.getValue().equals("rewarded") && AdColony.statusForZone(key).equals("active")) {
				status = "active";
				break;
			}
		}

		return status;
	}
	/**
	 * Same lookup for zones tagged "origin".
	 */
	public static String getOriginVideoCacheStatus() {
		String status = "loading";

		Iterator<Map.Entry<String, String>> iter = mZoneIds.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			if (entry.getValue().equals("origin") && AdColony.statusForZone(key).equals("active")) {
				status = "active";
				break;
			}
		}

		return status;
	}
	/**
	 * Returns the SDK's raw status string for any zone id, tagged or not.
	 */
	public static String getVideoCacheStatusByZoneId(String zoneid) {
		return AdColony.statusForZone(zoneid);
	}
}
