/*
 * Builds a multipart POST from the device, its time zone, the selected league and the bitmap, then
 * sends it on ServerTask's background thread. ServerTask parses the reply and either calls
 * done(true) or shows an alert and calls done(false). Before any of that runs, the upload
 * notification is cancelled, and the outcome reaches the callback as a flag only.
 */
package com.belnelor.dao;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.exception.BelneLorException;

import java.util.TimeZone;

import org.apache.http.entity.mime.content.StringBody;

/**
 * Posts a fan photo as a multipart PNG ("userfile") with the selected league to the fan zone
 * gallery. The outcome goes to onUploadFanZoneImage.
 */
public class UploadFanZoneImage extends ServerTask<Void> {
    onUploadFanZoneImage onUploadFanZoneImage;
    Bitmap bitmap;

    public UploadFanZoneImage(Context context, onUploadFanZoneImage onUploadFanZoneImage, Bitmap bitmap) {
        super(context);
        this.onUploadFanZoneImage = onUploadFanZoneImage;
        this.bitmap = bitmap;
        // An empty default means a failed reply that has an empty message shows an alert with no
        // text.
        noMessage = "";
    }

    @Override
    String request(Void[] params) {
        try {
            ConnectionManager connection = new ConnectionManager();
            connection.addMutiPartValue("device_type", new StringBody("android"));
            connection.addMutiPartValue("device_id", new StringBody(Constants.DEVICE_ID));
            connection.addMutiPartValue("key", new StringBody("YOUR_API_KEY"));
            connection.addMutiPartValue("timezone", new StringBody(TimeZone.getDefault().getID()));
            connection.addMutiPartValue("league", new StringBody(MainActivityTabs.SELECTED_LEAGUE.getLeagueKey()));
            connection.addImagePartValue("userfile", bitmap);
            return connection.sendMultiPart("http://sportsfeed.example/api2/user_photo_gallery/upload/");
        } catch (Exception e) {
            // A bitmap that could not be decoded (null) ends here.
            e.printStackTrace();
            // An empty reply makes doInBackground return null, so onPostExecute shows the
            // unreachable-server alert and reports failure.
            return "";
        }
    }

    @Override
    String[] parse(String response) throws BelneLorException {
        return XMLResponseParser.getSuccssFailerResponse(response);
    }

    @Override
    protected void onPostExecute(String[] result) {
        // The caller posts notification 111 while the upload runs.
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(111);
        // Runs after the cancel, so the notification is gone on every outcome, the alert cases
        // included.
        super.onPostExecute(result);
    }

    @Override
    void done(boolean success, String[] result) {
        // The reply array is dropped; the callback learns only whether the upload succeeded or
        // failed.
        onUploadFanZoneImage.imageUploaded(success);
    }
}
