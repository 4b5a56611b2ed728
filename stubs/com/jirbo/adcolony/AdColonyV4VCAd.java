// Stand-in for the AdColony SDK's rewarded video ad: in the given zone, else in the first
// configured one; the V4VC listeners get a reward when it ends.
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
	public AdColonyV4VCAd() {
	}
	
	public AdColonyV4VCAd(String zoneId) {
		mZoneId = zoneId;
	}
	
	@Override
	void finish() {
		super.finish();
		AdColony.reward(new AdColonyV4VCReward());
	}
}
