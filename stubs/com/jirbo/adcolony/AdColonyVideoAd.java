// Stand-in for the AdColony SDK's interstitial video ad, shown in the first configured zone.
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd {
	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		mListener = listener;
		
		return this;
	}
}
