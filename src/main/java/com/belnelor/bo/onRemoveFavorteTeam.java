/*
 * Callback whose one method, sussfullyRemoved, receives a boolean isSuccess flag.
 */
package com.belnelor.bo;

public interface onRemoveFavorteTeam {
	public void sussfullyRemoved(boolean isSuccess);
}
