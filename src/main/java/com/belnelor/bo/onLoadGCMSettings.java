/*
 * Callback GCMSettings fires with true on success, false after an alert.
 */
package com.belnelor.bo;

public interface onLoadGCMSettings {
	public void loadGCMSettings(boolean isLoaded);
}
