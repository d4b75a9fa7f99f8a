/*
 * Callback whose one method receives a boolean isLoaded flag for videos.
 */
package com.belnelor.bo;

public interface onLoadVideos {
	public void isVideosLoaded(boolean isLoaded);
}
