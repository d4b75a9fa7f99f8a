package com.belnelor.activities;

import android.os.Bundle;
import android.provider.MediaStore;

/**
 * The gallery picker over the media store's videos; returns result 3 with "Ids".
 */
public class VideoList extends AndroidCustomGalleryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        pickedResult = 3;
        super.onCreate(savedInstanceState);
    }
}
