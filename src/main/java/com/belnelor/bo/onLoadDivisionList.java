/*
 * Callback whose one method receives a boolean isLoaded flag for divisions.
 */
package com.belnelor.bo;

public interface onLoadDivisionList {
	public void successfulyLoadDivisions(boolean isLoaded);
}
