/*
 * Stand-in for the legacy AdMob SDK's AdListener (com.google.ads.AdListener), not served by
 * Maven; MainActivityTabs implements it, no ad is ever requested.
 */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
