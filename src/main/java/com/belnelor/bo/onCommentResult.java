package com.belnelor.bo;

/**
 * Callback with a comment result, plus author, comment, date and total.
 */
public interface onCommentResult {
	public void onResult(boolean isSuccess,String author,String comment,String date,String total);
}
