package com.belnelor.dao;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

/**
 * Loads the current contest into Constants.contest and its terms into Constants.terms_conditions;
 * the outcome goes to onLoadContest.
 */
public class LoadContest extends AsyncTask<Void, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[2];
    Dialog waitDialog;
    onLoadContest onLoadContest;

    public LoadContest(Context context, onLoadContest onLoadContest) {
        this.context = context;
        this.onLoadContest = onLoadContest;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        publishProgress(0);
        if (MyMethods.hasConnection(context)) {
            response = ConnectionManager.sendHttpRequest(Constants.contest_url + "?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY");
        } else {
            response = context.getString(R.string.msg_no_internet);
        }

        if (response != null && !response.equals("")) {
            try {
                result = XMLResponseParser.getContest(response);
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
            // The registration popup's terms link shows this text.
            Constants.terms_conditions = Constants.contest.getTermsConditions();
            onLoadContest.contestLoaded(true);
            return;
        } else {
            message = result[1];
        }
        try {
            MyDialog.myAlertDialog(context, message).show();
        } catch (Exception e) {
        }
        onLoadContest.contestLoaded(false);
    }
}
