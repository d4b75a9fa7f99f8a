/*
 * Callback whose one method, loadcontent, receives a boolean isLoaded flag.
 */
package com.belnelor.bo;

public interface onLoadContent {
	public void loadcontent(boolean isLoaded);
}
