package com.belnelor.bo;

/**
 * Callback with a news detail result, plus title, detail html, image url and date.
 */
public interface onLoadNewsDetetail {
	public void onSuccessfullyLoad(boolean isloaded,String title,String html,String imageUrl,String date);
}
