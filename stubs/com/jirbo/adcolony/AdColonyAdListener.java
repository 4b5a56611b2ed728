// Stand-in for the AdColony SDK's listener of one ad's show.
package com.jirbo.adcolony;

public interface AdColonyAdListener {
	void onAdColonyAdStarted(AdColonyAd ad);
	
	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
