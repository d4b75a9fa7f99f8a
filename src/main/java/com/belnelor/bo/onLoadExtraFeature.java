/*
 * Callback whose one method, loadedExtra, receives a boolean isLoaded flag.
 */
package com.belnelor.bo;

public interface onLoadExtraFeature {
	public void loadedExtra(boolean isLoaded);
}
