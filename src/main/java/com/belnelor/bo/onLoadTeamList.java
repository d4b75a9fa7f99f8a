/*
 * Callback whose one method receives a boolean isLoaded flag for teams.
 */
package com.belnelor.bo;

public interface onLoadTeamList {
	public void succesfullyLoadTeams(boolean isLoaded);
}
