/*
 * Callback whose one method, onSuccessfullyLoad, receives a boolean isloaded flag.
 */
package com.belnelor.bo;

public interface onLoadNews {
	public void onSuccessfullyLoad(boolean isloaded);
}
