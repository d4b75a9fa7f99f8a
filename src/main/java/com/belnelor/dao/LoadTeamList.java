/*
 * Fetches the teams of the selected league, optionally narrowed to one conference by divisionId,
 * and sends order_by to the server for sorting. The reply is parsed with
 * XMLResponseParser.getTeamsList. doInBackground posts a progress update first so the wait dialog
 * is created on the UI thread. onPostExecute dismisses it and calls the onLoadTeamList listener
 * with true on success, or with false after an alert. Slot 0 of the parsed result holds the status
 * code and slot 1 the message.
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
import com.belnelor.bo.onLoadTeamList;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.util.TimeZone;

public class LoadTeamList extends AsyncTask<Void, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[2];
    onLoadTeamList onLoadTeamList;
    Dialog waitDialog;
    String divisionId;
    /**
     * Passed through unchanged as the order_by query value; both constructors take it.
     */
    String order_by;

    public LoadTeamList(Context context, onLoadTeamList onLoadTeamList, String order_by) {
        this.context = context;
        this.onLoadTeamList = onLoadTeamList;
        this.order_by = order_by;
    }

    public LoadTeamList(Context context, onLoadTeamList onLoadTeamList, String divisionId, String order_by) {
        this.context = context;
        this.onLoadTeamList = onLoadTeamList;
        this.divisionId = divisionId;
        this.order_by = order_by;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        publishProgress(0);
        if (MyMethods.hasConnection(context)) {
            String timeZone = TimeZone.getDefault().getID();
            if (MainActivityTabs.SELECTED_LEAGUE != null && MainActivityTabs.SELECTED_LEAGUE.getLeagueKey() != null) {
                // A null or empty divisionId sends the league request without a conference
                // parameter.
                if (divisionId != null && !divisionId.equals("")) {
                    response = ConnectionManager.sendHttpRequest("http://sportsfeed.example/api2/teams/get-where/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone + "&league=" + MainActivityTabs.SELECTED_LEAGUE.getLeagueKey() + "&conference=" + divisionId + "&order_by=" + order_by);
                } else {
                    response = ConnectionManager.sendHttpRequest("http://sportsfeed.example/api2/teams/get-where/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone + "&league=" + MainActivityTabs.SELECTED_LEAGUE.getLeagueKey() + "&order_by=" + order_by);
                }
            } else {
                // A missing league produces a canned reply with code "0"; if the parser returns
                // that code and text, onPostExecute shows this message through its code-"0"
                // branch.
                response = "<response><error_code>0</error_code><error_message>Please select Sports and league</error_message></response>";
            }
        } else {
            response = context.getString(R.string.msg_no_internet);
        }

        if (response != null && !response.equals("")) {
            try {
                result = XMLResponseParser.getTeamsList(response);
            } catch (BelneLorException e) {
                // A parse failure returns null, which onPostExecute reports as the
                // unreachable-server message.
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
            message = context.getText(R.string.msg_unreachable_server).toString();
        } else if (result[0].equals("0") && result[1].equals(context.getString(R.string.validation_check_success))) {
            // This branch does not return, but message stays empty, so the failure block below is
            // skipped.
            onLoadTeamList.succesfullyLoadTeams(true);
        } else if (result[0] != null && result[0].equals("0") && result[1] != null) {
            message = result[1];
        } else {
            message = "No data is available at the moment";
        }

        if (!message.equals("")) {
            // Any exception from building or showing the alert is swallowed so that the listener
            // still receives false.
            try {
                MyDialog.myAlertDialog(context, message).show();
            } catch (Exception e) {

            }
            onLoadTeamList.succesfullyLoadTeams(false);
        }
    }

}
