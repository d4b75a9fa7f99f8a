/*
 * Loads the photos users uploaded for the league in MainActivityTabs.SELECTED_LEAGUE, parses them
 * with XMLResponseParser.getUserPhotos and reports to an onLoadGalleryImages listener. The URL is
 * built here, so the execute arguments are ignored. No wait dialog appears because
 * onProgressUpdate is empty. A non-success reply shows the server's slot-1 message in an alert
 * before the listener receives false.
 */
package com.belnelor.dao;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadGalleryImages;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.util.TimeZone;

public class LoadUserUploadedPhotos extends AsyncTask<String, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[2];
    Dialog waitDialog;
    onLoadGalleryImages galleryImages;

    public LoadUserUploadedPhotos(Context context, onLoadGalleryImages galleryImages) {
        this.context = context;
        this.galleryImages = galleryImages;
    }

    @Override
    protected String[] doInBackground(String... params) {
        // Posts a progress update that onProgressUpdate ignores.
        publishProgress(0);
        if (MyMethods.hasConnection(context)) {
            String timeZone = TimeZone.getDefault().getID();
            // SELECTED_LEAGUE is read without a null check, so a league must be selected before
            // this task runs.
            response = ConnectionManager.sendRequest("http://sportsfeed.example/api2/user_photo_gallery/get/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone + "&league=" + MainActivityTabs.SELECTED_LEAGUE.getLeagueKey());
        } else {
            response = context.getString(R.string.msg_no_internet);
        }

        // A null or empty reply leaves the initial two-null array, which onPostExecute shows as
        // "No data is available"; a parse error yields null, shown as the unreachable-server
        // message.
        if(response != null && !response.equals("")){
            try {
                result = XMLResponseParser.getUserPhotos(response);
            } catch (BelneLorException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(String[] result) {
        String message = "";
        if (result == null) {
            message = context.getText(R.string.msg_unreachable_server).toString();
        } else if (result[0] == null || result[1] == null) {
            message = "No data is available";
        } else if (result[0].equals("0") && result[1].equals(context.getString(R.string.validation_check_success))) {
            galleryImages.isGalleryImagesLoaded(true);
            return;
        } else {
            message = result[1];
        }
        if (!message.equals("")) {
                MyDialog.myAlertDialog(context, message).show();
            galleryImages.isGalleryImagesLoaded(false);
        }
    }
}
