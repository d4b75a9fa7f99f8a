/*
 * Callback whose one method receives a boolean isLoaded flag for leagues.
 */
package com.belnelor.bo;

public interface onLoadLeagues {
	public void successfullyLoadLeagues(boolean isLoaded);
}
