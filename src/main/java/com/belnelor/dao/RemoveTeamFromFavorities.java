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
import com.belnelor.bo.onRemoveFavorteTeam;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.util.TimeZone;

/**
 * Removes one team, or the comma-joined teams of a multi delete, from the server favorites, at
 * the URL given to execute. The outcome goes to onRemoveFavorteTeam.
 */
public class RemoveTeamFromFavorities extends AsyncTask<String, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[2];
    Dialog waitDialog;
    onRemoveFavorteTeam onRemoveFavorteTeam;
    String teams;

    public RemoveTeamFromFavorities(Context context, onRemoveFavorteTeam onRemoveFavorteTeam, String teams) {
        this.context = context;
        this.onRemoveFavorteTeam = onRemoveFavorteTeam;
        this.teams = teams;
    }

    @Override
    protected String[] doInBackground(String... params) {
        publishProgress(0);
        if (MyMethods.hasConnection(context)) {
            String timeZone = TimeZone.getDefault().getID();
            String url = params[0] + "?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone;
            // The favorites popup can run before any league is chosen; the team ids are enough then.
            if (MainActivityTabs.SELECTED_LEAGUE != null)
                url += "&league=" + MainActivityTabs.SELECTED_LEAGUE.getLeagueKey();
            response = ConnectionManager.sendHttpRequest(url + "&team=" + teams);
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
        String message = "";
        if (result == null || result[0] == null || result[1] == null) {
            message = context.getText(R.string.msg_unreachable_server).toString();
        } else if (result[0].equals("0") && result[1].equals(context.getString(R.string.validation_check_success))) {
            onRemoveFavorteTeam.sussfullyRemoved(true);
            return;
        } else {
            message = result[1];
        }
        try {
            MyDialog.myAlertDialog(context, message).show();
        } catch (Exception e) {
        }
        onRemoveFavorteTeam.sussfullyRemoved(false);
    }
}
