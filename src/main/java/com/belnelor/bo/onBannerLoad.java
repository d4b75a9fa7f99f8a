package com.belnelor.bo;

/**
 * Callback with one boolean reporting whether loading a banner succeeded.
 */
public interface onBannerLoad {
	void successfullyLoadBanner(boolean success);
}
