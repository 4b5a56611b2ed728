// Stand-in for the AdColony SDK's listener of zones becoming available.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean isAvailable, String zoneId);
}
