// Stand-in for the AdColony SDK's listener of rewards for watched videos.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
