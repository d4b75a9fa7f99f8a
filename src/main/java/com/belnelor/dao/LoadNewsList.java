/*
 * Fetches the news list for the league held in MainActivityTabs.SELECTED_LEAGUE on a background
 * thread, hands the XML reply to XMLResponseParser.getNewsList, and reports the outcome to an
 * onLoadNews listener. doInBackground first posts a progress update so the wait dialog is built on
 * the UI thread. onPostExecute then dismisses that dialog and either signals success or shows an
 * alert and signals failure. The parser's two-element result carries a status code in slot 0 and a
 * message in slot 1. Only code "0" together with the validation success text counts as loaded.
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
import com.belnelor.bo.onLoadNews;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

public class LoadNewsList extends AsyncTask<Void, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[2];

    Dialog waitDialog;
    onLoadNews onLoadNewsList;

    public LoadNewsList(Context context, onLoadNews onLoadNewsList) {
        this.context = context;
        this.onLoadNewsList = onLoadNewsList;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        publishProgress(0);
        if (MainActivityTabs.SELECTED_LEAGUE != null && MainActivityTabs.SELECTED_LEAGUE
                .getLeagueKey() != null) {
            if (MyMethods.hasConnection(context)) {
                response = ConnectionManager.sendHttpRequest("http://sportsfeed.example/api2/news/get/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&league=" + MainActivityTabs.SELECTED_LEAGUE.getLeagueKey());
            } else {
                // The no-internet text is handed to the parser below just like a server reply.
                response = context.getString(R.string.msg_no_internet);
            }
        } else {
            // With no league chosen, a canned error reply is parsed like a server response; if its
            // code comes back as "1", onPostExecute takes the last branch and shows the generic
            // no-data text instead of this message.
            response = "<response><error_code>1</error_code><error_message>Please select Sports and league</error_message></response>";
        }

        // A null or empty reply skips parsing, so result keeps its initial two-null array, which
        // onPostExecute reports as "server error".
        if(response != null && !response.equals("")){
            try {
                result = XMLResponseParser.getNewsList(response);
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
        if (result == null) {
            message = context.getText(R.string.msg_unreachable_server).toString();
        } else if (result[0] == null || result[1] == null) {
            message = "server error";
        } else if (result[0].equals("0") && result[1].equals(context.getString(R.string.validation_check_success))) {
            onLoadNewsList.onSuccessfullyLoad(true);
            return;
        }else{
            message = "No data is available at the moment";
        }
        if (!message.equals("")) {
            onLoadNewsList.onSuccessfullyLoad(false);
            MyDialog.myAlertDialog(context, message).show();
        }
    }


}
