/*
 * Stand-in for Google Analytics v2 (com.google.analytics.tracking.android.GAServiceManager),
 * not served by Maven. Nothing is sent, so the dispatch period is only kept.
 */
package com.google.analytics.tracking.android;

public class GAServiceManager {

	private static final GAServiceManager sInstance = new GAServiceManager();
	private int mDispatchPeriod;

	private GAServiceManager() {
	}

	public static GAServiceManager getInstance() {
		return sInstance;
	}

	public void setDispatchPeriod(int dispatchPeriodInSeconds) {
		mDispatchPeriod = dispatchPeriodInSeconds;
	}
}
