/*
 * Drives Chartboost interstitials at the fixed location "Game Screen" and reports their events to
 * AdBaseHelper, as ordinary ad callbacks in ORIGINAL mode or as app-trial actions in TRIAL mode.
 * initInterstitial must run first: it clears empty cached videos, starts the SDK, installs a
 * delegate that maps each SDK event to a report and requests the first cache. The show methods set
 * curAdsType on the UI thread, then show a cached ad or request one, and the delegate reads the
 * mode when each event arrives. isRequestAfterFailed links a trial show that found no cached ad to
 * the next cache result.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.brinevik.horse.logic.offerwall.tools.CaptureViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ChartboostHelper extends AdBaseHelper {
	private static boolean isInited = false;
	private static String mBrandName = "chartboost";
	private static ADS_TYPE curAdsType = ADS_TYPE.ORIGINAL;
	/**
	 * Set when a trial show had to request an ad. The next cache success or load failure in TRIAL
	 * mode reports it as a TRY result and clears it.
	 */
	private static boolean isRequestAfterFailed = false;
	
	public static void init() {
	}
	
	/**
	 * Runs once, on the UI thread. The delegate keeps this call's key and uses it in every
	 * ordinary report afterward.
	 */
	public static void initInterstitial(final String key, final String sign) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isInited) {
					// Runs before startWithAppId, so the SDK starts with no zero-length files in
					// its video cache.
					tryClearUnplayableVideos();

					Chartboost.startWithAppId(mContext, key, sign);
					Chartboost.onCreate(mContext);
					Chartboost.setLoggingLevel(CBLogging.Level.NONE);
					Chartboost.setAutoCacheAds(true);
					
					Chartboost.setDelegate(new ChartboostDelegate() {
						@Override
						public boolean shouldRequestInterstitial(String location) {
							return super.shouldRequestInterstitial(location);
						}
						
						@Override
						public boolean shouldDisplayInterstitial(String location) {
							return super.shouldDisplayInterstitial(location);
						}
						
						@Override
						public void didDisplayInterstitial(String location) {
							if (curAdsType == ADS_TYPE.TRIAL) {
								AdBaseHelper.onAppTrialProcess(AdBaseHelper.APP_TRIAL_ACTION.SHOW, 
										mBrandName, new HashMap<String, String>());
							} else {
								AdBaseHelper.onAdChapingShow(mBrandName, key);
							}
							
							super.didDisplayInterstitial(location);
						}

						@Override
						public void didCacheInterstitial(String location) {
							// Only a cache that answers a trial request is reported as a TRY
							// success. Every cache is also reported as cached, with the init key.
							if (curAdsType == ADS_TYPE.TRIAL && isRequestAfterFailed) {
								isRequestAfterFailed = false;

								HashMap<String, String> params = new HashMap<String, String>();

								params.put("status", "success");

								AdBaseHelper.onAppTrialProcess(APP_TRIAL_ACTION.TRY,
										mBrandName, params);
							}

							AdBaseHelper.onAdChapingCached(mBrandName, key);

							super.didCacheInterstitial(location);
						}
						
						@Override
						public void didFailToLoadInterstitial(String location,
								CBError.CBImpressionError error) {							
							// A failure that answers a trial request is reported as a failed TRY.
							// Any other failure, including one in TRIAL mode with no pending trial
							// request, goes out as a failed ad request with the error text.
							if (curAdsType == ADS_TYPE.TRIAL && isRequestAfterFailed) {
								isRequestAfterFailed = false;

								HashMap<String, String> params = new HashMap<String, String>();

								params.put("status", "failed");

								AdBaseHelper.onAppTrialProcess(APP_TRIAL_ACTION.TRY,
										mBrandName, params);
							} else {
								AdBaseHelper.onAdChapingRequest(mBrandName, key, error.toString());
							}

							super.didFailToLoadInterstitial(location, error);
						}
						
						@Override
						public void didDismissInterstitial(String location) {
							if (curAdsType == ADS_TYPE.ORIGINAL) {
								AdBaseHelper.onAdChapingClosed(mBrandName, key);
							} else {
								AdBaseHelper.onAppTrialProcess(APP_TRIAL_ACTION.DISMISS, 
										mBrandName, new HashMap<String, String>());
							}

							super.didDismissInterstitial(location);
						}

						@Override
						public void didCloseInterstitial(String location) {
							// A close is also a dismissal, which didDismissInterstitial reports.
							super.didCloseInterstitial(location);
						}

						@Override
						public void didClickInterstitial(String location) {
							if (curAdsType == ADS_TYPE.ORIGINAL) {
								AdBaseHelper.onAdChapingClicked(mBrandName, key);
							} else {
								AdBaseHelper.onAppTrialProcess(APP_TRIAL_ACTION.CLICK, 
										mBrandName, new HashMap<String, String>());
							}
							
							super.didClickInterstitial(location);
						}						
					});
					
					// Sets the mode before the first cache request, so its result goes to the
					// ordinary callbacks.
					curAdsType = ADS_TYPE.ORIGINAL;
					Chartboost.cacheInterstitial("Game Screen");
					
					isInited = true;
				}
			}
		});
	}
			
	/**
	 * Does nothing before init. The key argument is unused, since reports carry the init key.
	 * Without a cached ad, this only requests one, and didCacheInterstitial does not show it.
	 */
	public static void showInterstitial(final String key) {
		mContext.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				if (isInited) {
					curAdsType = ADS_TYPE.ORIGINAL;

					if (Chartboost.hasInterstitial("Game Screen")) {
						Chartboost.showInterstitial("Game Screen");
					} else {
						Chartboost.cacheInterstitial("Game Screen");
					}
				}
			}
		});
	}
	
	public static void showInterstitialTypeTrial() {
		mContext.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				if (isInited) {
					curAdsType = ADS_TYPE.TRIAL;
					
					// A cached ad is reported as TRY "exist" before it is shown. Otherwise the
					// flag makes the next cache result report the outcome: for example, no cache,
					// so the flag is set, then didCacheInterstitial sends a TRY success.
					if (Chartboost.hasInterstitial("Game Screen")) {
						HashMap<String, String> params = new HashMap<String, String>();
						
						params.put("status", "exist");
						
						AdBaseHelper.onAppTrialProcess(AdBaseHelper.APP_TRIAL_ACTION.TRY, 
							mBrandName, params);
						
						Chartboost.showInterstitial("Game Screen");
					} else {
						isRequestAfterFailed = true;
						
						Chartboost.cacheInterstitial("Game Screen");
					}
				}	
			}
		});
	}
	
	/**
	 * Same one-shot capture as in the AdColony helper, reported under the "chartboost" brand. One
	 * second after the call, the top activity's root view is saved and a CAPTURED action is sent,
	 * with status "error" on failure.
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

						timer.cancel();
					}
				}, 1000);
			}
		});
	}

	// Deletes empty video files left in the Chartboost cache on external storage
	public static void tryClearUnplayableVideos() {
		// Only .chartboost/videos directly under external storage is scanned.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File extDir = Environment.getExternalStorageDirectory();
			File[] extFiles = extDir.listFiles();
			
			if (extFiles != null && extFiles.length > 0) {
				for (File file : extFiles) {
					if (file.getName().equals(".chartboost") && file.isDirectory()) {
						File[] fileInCb = file.listFiles();
						
						if (fileInCb != null && fileInCb.length > 0) {
							for (File subFile : fileInCb) {
								if (subFile.getName().equals("videos") && subFile.isDirectory()) {
									File[] cbVideos = subFile.listFiles();
									
									if (cbVideos != null && cbVideos.length > 0) {
										for (File video : cbVideos) {
											// Only files of zero length are deleted; files with
											// content stay.
											if (video.length() <= 0) {
												video.delete();
											}
										}
									} else {
										// An empty or unreadable videos directory ends the whole
										// scan.
										return;
									}
								}
							}
						} else {
							// An empty or unreadable .chartboost directory stops the scan of the
							// other top-level entries.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Checks the same location that the show methods use.
	 */
	public static boolean isAdsCached()
	{
		return Chartboost.hasInterstitial("Game Screen");

	}
}
