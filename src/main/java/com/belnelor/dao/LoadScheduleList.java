/*
 * Fetches a list of events on a background thread. Which constructor built the task decides the
 * source: a playoff URL, a team's events, a division or date range within the selected league, or
 * the user's followed events. doInBackground reads those fields once, and its first matching
 * branch picks the request; the reply goes to XMLResponseParser.getEventList. onPreExecute posts a
 * progress update so the wait dialog is created on the UI thread. onPostExecute dismisses it, then
 * calls the onLoadScheduleList listener with true on success, or shows an alert and passes false.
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
import com.belnelor.bo.onLoadScheduleList;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.util.TimeZone;

public class LoadScheduleList extends AsyncTask<Void, Integer, String[]> {
    Context context;
    String response = "";
    // Stays null when the response is null or empty, which shows the unreachable-server message.
    String[] result = null;
    Dialog waitDialog;

    onLoadScheduleList onLoadScheduleList;
    String teamId;
    String fromDate;
    String toDate;
    String divisionId;

    private String playOffURL = null;
    /**
     * Only the value 100 enables the playoff branch; any other value, including the default 0,
     * falls through to the other requests even when a playoff URL is set.
     */
    private int palyOffType = 0;


    public LoadScheduleList(Context context, onLoadScheduleList onLoadScheduleList) {

        this.context = context;
        this.onLoadScheduleList = onLoadScheduleList;
    }

    public LoadScheduleList(Context context, onLoadScheduleList onLoadScheduleList, String teamId) {
        this.context = context;
        this.onLoadScheduleList = onLoadScheduleList;
        this.teamId = teamId;
    }

    /**
     * Stores no team, division or dates, so unless playoff equals 100 the task falls through to
     * the followed-events request.
     */
    public LoadScheduleList(Context context, onLoadScheduleList loadScheduleList, String playoffURL, int playoff) {
        this.context = context;
        onLoadScheduleList = loadScheduleList;

        playOffURL = playoffURL;
        palyOffType = playoff;
    }

    public LoadScheduleList(Context context, onLoadScheduleList onLoadScheduleList, String fromDate, String toDate) {
        this.context = context;
        this.onLoadScheduleList = onLoadScheduleList;

        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public LoadScheduleList(Context context, onLoadScheduleList onLoadScheduleList, String divisionId, String fromDate, String toDate) {
        this.context = context;
        this.onLoadScheduleList = onLoadScheduleList;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.divisionId = divisionId;

    }




    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This runs on the UI thread, so the progress message is only queued and the dialog is
        // built in onProgressUpdate after onPreExecute returns.
        publishProgress(0);
    }

    @Override
    protected String[] doInBackground(Void... params) {
        if (MyMethods.hasConnection(context)) {
            // The device's default zone ID, such as "Europe/London", is added to every request
            // built here except the playoff URL.
            String timeZone = TimeZone.getDefault().getID();
            // With no league selected the request names none, and the server's refusal is shown.
            String league = MainActivityTabs.SELECTED_LEAGUE != null ? MainActivityTabs.SELECTED_LEAGUE.getLeagueKey() : null;
            if (playOffURL!=null && playOffURL.length()>0 && palyOffType==100)
            {
                response =ConnectionManager.sendRequest(playOffURL);
            }
            else if (teamId != null && !teamId.equals("")) {
                response = ConnectionManager.sendRequest("http://sportsfeed.example/api2/events/get?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone="+timeZone+"&league=" + league + "&team=" + teamId);
            } else {
                // The division branch runs when divisionId is non-null and is either non-empty or
                // paired with a missing date. For example, divisionId "" with both dates set skips
                // it, while divisionId "" with fromDate null takes it and sends the text
                // from=null, because Java concatenates null as "null".
                if (divisionId != null && (!divisionId.equals("")
                        || fromDate == null || fromDate.equals("")
                        || toDate == null || toDate.equals("")))
                {
                    response = ConnectionManager.sendRequest("http://sportsfeed.example/api2/events/get?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone="+timeZone+"&league=" + league + "&division=" + divisionId + "&from=" + fromDate + "&to=" + toDate);
                }
                else if ((fromDate == null
                        || fromDate.equals("") || toDate == null || toDate
                        .equals(""))) {
                    if (Constants.event_id!= null && Constants.event_id.length()>0) {
                        response = ConnectionManager.sendRequest("http://sportsfeed.example/api2/events/followed-events/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone="+timeZone+"&event_id="+Constants.event_id);
                        // Clearing the shared event_id makes it a one-shot filter: the next run
                        // without dates asks for all followed events.
                        Constants.event_id=null;
                    }
                    else{
                        response = ConnectionManager.sendRequest("http://sportsfeed.example/api2/events/followed-events/?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone="+timeZone);
                    }
                } else {

                    // Both dates are non-empty here, so this is the league-wide date-range
                    // request.
                    response = ConnectionManager.sendRequest("http://sportsfeed.example/api2/events/get?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone="+timeZone+"&league=" + league + "&from=" + fromDate + "&to=" + toDate);
                }
            }
        } else {
            response = context.getString(R.string.msg_no_internet);
        }

        if(response != null && !response.equals("")) {
            try {
                result = XMLResponseParser.getEventList(response);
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
        // Checked for null because the dialog exists only once onProgressUpdate has run.
        if (waitDialog != null && waitDialog.isShowing())
            waitDialog.dismiss();
        String message = "";
        if (result == null) {
            message = context.getText(R.string.msg_unreachable_server).toString();
        } else if (result[0] != null && result[1] != null) {
            if (result[0].equals("0") && result[1].equals(context.getString(R.string.validation_check_success))) {
                onLoadScheduleList.successfullyLoadScheduleList(true);
                return;
            } else {
                if (result[0] != null && result[0].equals("0") && result[1] != null) {
                    String test = result[1];
                }
                // Codes "5" and "2" show the server's own message from slot 1; every other
                // non-success code shows the generic text.
                if (result[0] != null && result[0].equals("5") && result[1] != null) {
                    message = result[1];
                } else if (result[0] != null && result[0].equals("2") && result[1] != null) {
                    message = result[1];
                } else {
                    message = "No data is available at the moment";
                }
            }
        }
        if (!message.equals("")) {
            MyDialog.myAlertDialog(context, message).show();
            onLoadScheduleList.successfullyLoadScheduleList(false);
        }
    }

}
