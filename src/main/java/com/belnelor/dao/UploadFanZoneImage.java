package com.belnelor.dao;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.util.TimeZone;

import org.apache.http.entity.mime.content.StringBody;

/**
 * Posts a fan photo as a multipart PNG ("userfile") with the selected league to the fan zone
 * gallery. The outcome goes to onUploadFanZoneImage.
 */
public class UploadFanZoneImage extends AsyncTask<Void, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[2];
    Dialog waitDialog;
    onUploadFanZoneImage onUploadFanZoneImage;
    Bitmap bitmap;

    public UploadFanZoneImage(Context context, onUploadFanZoneImage onUploadFanZoneImage, Bitmap bitmap) {
        this.context = context;
        this.onUploadFanZoneImage = onUploadFanZoneImage;
        this.bitmap = bitmap;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        publishProgress(0);
        if (MyMethods.hasConnection(context)) {
            try {
                ConnectionManager connection = new ConnectionManager();
                connection.addMutiPartValue("device_type", new StringBody("android"));
                connection.addMutiPartValue("device_id", new StringBody(Constants.DEVICE_ID));
                connection.addMutiPartValue("key", new StringBody("YOUR_API_KEY"));
                connection.addMutiPartValue("timezone", new StringBody(TimeZone.getDefault().getID()));
                connection.addMutiPartValue("league", new StringBody(MainActivityTabs.SELECTED_LEAGUE.getLeagueKey()));
                connection.addImagePartValue("userfile", bitmap);
                response = connection.sendMultiPart("http://sportsfeed.example/api2/user_photo_gallery/upload/");
            } catch (Exception e) {
                // A bitmap that could not be decoded (null) ends here.
                e.printStackTrace();
                response = "";
            }
        } else {
            response = context.getString(R.string.msg_no_internet);
        }

        if (response != null && !response.equals("")) {
            try {
                result = XMLResponseParser.getSuccssFailerResponse(response);
            } catch (BelneLorException e) {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        waitDialog = MyDialog.getWaitDialog(context, context.getText(R.string.msg_wait).toString());
        waitDialog.show();
    }

    @Override
    protected void onPostExecute(String[] result) {
        if (waitDialog.isShowing())
            waitDialog.dismiss();
        // The caller posts notification 111 while the upload runs.
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(111);
        String message = "";
        if (result == null || result[0] == null || result[1] == null) {
            message = context.getText(R.string.msg_unreachable_server).toString();
        } else if (result[0].equals("0") && result[1].equals(context.getString(R.string.validation_check_success))) {
            onUploadFanZoneImage.imageUploaded(true);
            return;
        } else {
            message = result[1];
        }
        try {
            MyDialog.myAlertDialog(context, message).show();
        } catch (Exception e) {
        }
        onUploadFanZoneImage.imageUploaded(false);
    }
}
