package com.belnelor.dao;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

/**
 * The flow these DAOs share: a wait dialog, the connection check, the parse of the reply (a
 * parse failure counts as unreachable) and, unless the reply is "0" with validation_check_success,
 * an alert with the reason before done(false). Each DAO gives its request, parser and callback.
 */
abstract class ServerTask<Params> extends AsyncTask<Params, Integer, String[]> {
    Context context;
    Dialog waitDialog;
    // Set by the DAOs of the selected league: without one they get a "select a league" reply.
    boolean needsLeague;
    // The alert's text for a failed reply without a message.
    String noMessage = "No data is available at the moment";

    ServerTask(Context context) {
        this.context = context;
    }

    // Sends the request (only with a connection) and returns the server's reply.
    abstract String request(Params[] params);

    abstract String[] parse(String response) throws BelneLorException;

    // Tells the caller the outcome; after a failure result may be null.
    abstract void done(boolean success, String[] result);

    boolean succeeded(String[] result) {
        return result[0].equals("0") && result[1].equals(context.getString(R.string.validation_check_success));
    }

    @Override
    protected String[] doInBackground(Params... params) {
        publishProgress(0);
        String response;
        if (needsLeague && (MainActivityTabs.SELECTED_LEAGUE == null || MainActivityTabs.SELECTED_LEAGUE.getLeagueKey() == null)) {
            response = "<response><error_code>1</error_code><error_message>Please select Sports and league</error_message></response>";
        } else if (MyMethods.hasConnection(context)) {
            response = request(params);
        } else {
            response = context.getString(R.string.msg_no_internet);
        }

        if (response == null || response.equals(""))
            return null;
        try {
            return parse(response);
        } catch (BelneLorException e) {
            e.printStackTrace();
            return null;
        }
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
        String message;
        if (result == null || result[0] == null || result[1] == null) {
            message = context.getText(R.string.msg_unreachable_server).toString();
        } else if (succeeded(result)) {
            done(true, result);
            return;
        } else if (!result[1].equals("")) {
            message = result[1];
        } else {
            message = noMessage;
        }
        try {
            MyDialog.myAlertDialog(context, message).show();
        } catch (Exception e) {
        }
        done(false, result);
    }
}
