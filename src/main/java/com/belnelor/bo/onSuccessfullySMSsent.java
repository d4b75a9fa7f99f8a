/*
 * Callback whose one method, onSentSMS, receives a boolean isSend flag.
 */
package com.belnelor.bo;

public interface onSuccessfullySMSsent {
	public void onSentSMS(boolean isSend);
}
