/*
 * Stand-in for Google Analytics v2 (com.google.analytics.tracking.android.Tracker), not served
 * by Maven. sendView only logs the screen name.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String mTrackingId;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void sendView(String appScreen) {
		Log.i("GoogleAnalytics", mTrackingId + " view " + appScreen);
	}
}
