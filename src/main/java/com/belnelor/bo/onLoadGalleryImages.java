/*
 * Callback whose one method receives a boolean isLoaded flag for gallery images.
 */
package com.belnelor.bo;

public interface onLoadGalleryImages {
	public void isGalleryImagesLoaded(boolean isLoaded);
}
