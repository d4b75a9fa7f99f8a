package com.belnelor.dao;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadFavoritesList;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.util.TimeZone;

/**
 * Loads this device's favorite teams of all leagues into Constants.FavoritesList; the outcome goes to onLoadFavoritesList.
 */
public class LoadFavoritesList extends AsyncTask<Void, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[2];
    Dialog waitDialog;
    onLoadFavoritesList onLoadFavoritesList;

    public LoadFavoritesList(Context context, onLoadFavoritesList onLoadFavoritesList) {
        this.context = context;
        this.onLoadFavoritesList = onLoadFavoritesList;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        publishProgress(0);
        if (MyMethods.hasConnection(context)) {
            String timeZone = TimeZone.getDefault().getID();
            response = ConnectionManager.sendHttpRequest("http://api.example/api2/favorites/get/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone);
        } else {
            response = context.getString(R.string.msg_no_internet);
        }

        if (response != null && !response.equals("")) {
            try {
                result = XMLResponseParser.getFavoritesList(response);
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
        String message = "";
        if (result == null || result[0] == null || result[1] == null) {
            message = context.getText(R.string.msg_unreachable_server).toString();
        } else if (result[0].equals("0") && result[1].equals(context.getString(R.string.validation_check_success))) {
            onLoadFavoritesList.successfullyLoad(true);
            return;
        } else if (!result[1].equals("")) {
            message = result[1];
        } else {
            message = "No data is available at the moment";
        }
        try {
            MyDialog.myAlertDialog(context, message).show();
        } catch (Exception e) {
        }
        onLoadFavoritesList.successfullyLoad(false);
    }
}
