// Stand-in for the Unity Ads SDK: no ad network here; the call is only logged.
package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
	public static void changeActivity(Activity activity) {
		Log.i("UnityAds", "changeActivity " + activity);
	}
}
