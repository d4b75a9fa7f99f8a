package com.belnelor.bo;

/**
 * Callback with a news detail result, plus author, html, date and article id.
 */
public interface onLoadNewsDetetail {
	public void onSuccessfullyLoad(boolean isloaded,String author,String html,String date,String articleId);
}
