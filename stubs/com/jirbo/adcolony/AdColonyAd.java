// Stand-in for the AdColony SDK's ad: there is no ad network here. A zone that is not active gives
// no fill; otherwise AdColonyFullscreen is started, and the ad ends when that activity is destroyed.
package com.jirbo.adcolony;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class AdColonyAd {
	static AdColonyAd mPlaying = null;
	String mZoneId = null;
	AdColonyAdListener mListener = null;
	private boolean mNoFill = false;
	private boolean mShown = false;
	
	public boolean noFill() {
		return mNoFill;
	}
	
	public boolean shown() {
		return mShown;
	}
	
	public void show() {
		String zoneId = mZoneId != null ? mZoneId : AdColony.firstZone();
		
		Log.i("AdColonyAd", "show " + zoneId);
		mNoFill = zoneId == null || !AdColony.statusForZone(zoneId).equals("active");
		
		if (mListener != null) {
			mListener.onAdColonyAdStarted(this);
		}
		
		if (mNoFill) {
			if (mListener != null) {
				mListener.onAdColonyAdAttemptFinished(this);
			}
		} else {
			Activity activity = AdColony.activity();
			
			mPlaying = this;
			activity.startActivity(new Intent(activity, AdColonyFullscreen.class));
		}
	}
	
	void finish() {
		mShown = true;
		
		if (mListener != null) {
			mListener.onAdColonyAdAttemptFinished(this);
		}
	}
}
