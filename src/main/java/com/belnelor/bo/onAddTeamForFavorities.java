/*
 * Callback with one boolean reporting whether an add operation succeeded.
 */
package com.belnelor.bo;

public interface onAddTeamForFavorities {
	void onSuccssfullyAdd(boolean success);
}
