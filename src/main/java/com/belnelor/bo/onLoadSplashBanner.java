/*
 * Callback GetSplashBanner fires with true and a URL, or false with null.
 */
package com.belnelor.bo;

public interface onLoadSplashBanner {
	public void onLoadBanner(boolean isLoaded,String bannerUrl);
}
