/*
 * Callback whose one method, successfullyLoad, receives a boolean isLoaded flag.
 */
package com.belnelor.bo;

public interface onLoadFavoritesList {
	public void successfullyLoad(boolean isLoaded);
}
