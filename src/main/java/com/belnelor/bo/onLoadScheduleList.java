/*
 * Callback whose one method receives a boolean isLoaded flag for schedules.
 */
package com.belnelor.bo;

public interface onLoadScheduleList {
	public void successfullyLoadScheduleList(boolean isLoaded);
}
