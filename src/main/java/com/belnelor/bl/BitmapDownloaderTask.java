package com.belnelor.bl;

import java.io.InputStream;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Downloads the image at the given URL in the background and sets it on the ImageView as a
 * BitmapDrawable. A failed download leaves the ImageView as it was.
 */
public class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {

    private ImageView imageView;

    public BitmapDownloaderTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            InputStream in = new URL(params[0]).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null)
            imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
    }
}
