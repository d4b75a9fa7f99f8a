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
import com.belnelor.bo.onLoadNewsDetetail;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

/**
 * Loads one news item of the selected league. onSuccessfullyLoad gets (status, title, detail HTML,
 * image URL, datestamp), the order NewsDetail reads them in.
 */
public class LoadNewsDetail extends AsyncTask<Void, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[6];
    Dialog waitDialog;
    onLoadNewsDetetail onLoadNewsDetetail;
    String id;

    public LoadNewsDetail(Context context, onLoadNewsDetetail onLoadNewsDetetail, String id) {
        this.context = context;
        this.onLoadNewsDetetail = onLoadNewsDetetail;
        this.id = id;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        publishProgress(0);
        if (MainActivityTabs.SELECTED_LEAGUE != null && MainActivityTabs.SELECTED_LEAGUE.getLeagueKey() != null) {
            if (MyMethods.hasConnection(context)) {
                response = ConnectionManager.sendHttpRequest("http://sportsfeed.example/api2/news/get-one/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&league=" + MainActivityTabs.SELECTED_LEAGUE.getLeagueKey() + "&id=" + id);
            } else {
                response = context.getString(R.string.msg_no_internet);
            }
        } else {
            response = "<response><error_code>1</error_code><error_message>Please select Sports and league</error_message></response>";
        }

        if (response != null && !response.equals("")) {
            try {
                result = XMLResponseParser.getNewsDetail(response);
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
            onLoadNewsDetetail.onSuccessfullyLoad(true, result[2], result[3], result[4], result[5]);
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
        onLoadNewsDetetail.onSuccessfullyLoad(false, null, null, null, null);
    }
}
