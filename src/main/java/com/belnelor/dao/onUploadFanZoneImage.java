package com.belnelor.dao;

/**
 * Callback; the flag reports whether the fan zone image was uploaded.
 */
public interface onUploadFanZoneImage {
    public void imageUploaded(boolean success);
}
