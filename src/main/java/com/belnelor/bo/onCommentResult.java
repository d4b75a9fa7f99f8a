package com.belnelor.bo;

/**
 * Callback with a comment result, plus the commenter's name, comment, e-mail and follow status.
 */
public interface onCommentResult {
	public void onResult(boolean isSuccess,String name,String comment,String email,String followStatus);
}
