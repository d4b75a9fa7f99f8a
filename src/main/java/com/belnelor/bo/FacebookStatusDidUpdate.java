/*
 * Callback interface reporting, through one boolean, whether a status update succeeded.
 */
package com.belnelor.bo;

public interface FacebookStatusDidUpdate {
	void statusUpdated(boolean success);
}
