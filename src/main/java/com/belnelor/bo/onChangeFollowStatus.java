/*
 * Callback FollowGame fires with true on success, otherwise false.
 */
package com.belnelor.bo;

public interface onChangeFollowStatus {
	public void followStatusChanged(boolean success);
}
