// Stand-in for the AdColony SDK's full-screen video activity: the video plays until the activity
// is closed, and then the ad that started it ends.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

public class AdColonyFullscreen extends Activity {
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("AdColonyFullscreen", "onDestroy");
		
		AdColonyAd ad = AdColonyAd.mPlaying;
		
		AdColonyAd.mPlaying = null;
		
		if (ad != null) {
			ad.finish();
		}
	}
}
