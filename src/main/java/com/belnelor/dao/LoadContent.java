package com.belnelor.dao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Html;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadContent;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

/**
 * Loads a contents page (title and HTML content) from the URL given to execute and shows it in a
 * dialog. loadcontent(true) follows when the user taps OK, loadcontent(false) after a failure.
 */
public class LoadContent extends AsyncTask<String, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[4];
    Dialog waitDialog;
    onLoadContent onLoadContent;

    public LoadContent(Context context, onLoadContent onLoadContent) {
        this.context = context;
        this.onLoadContent = onLoadContent;
    }

    @Override
    protected String[] doInBackground(String... params) {
        publishProgress(0);
        if (MyMethods.hasConnection(context)) {
            response = ConnectionManager.sendHttpRequest(params[0] + "?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY");
        } else {
            response = context.getString(R.string.msg_no_internet);
        }

        if (response != null && !response.equals("")) {
            try {
                result = XMLResponseParser.getContent(response);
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
        } else if (result[0].equals("0") && result[1].equals(context.getString(R.string.validation_check_success))
                && result[2] != null && result[3] != null) {
            // The user has to confirm the content with OK before the caller goes on.
            AlertDialog.Builder dialog = MyDialog.myAlertDialog(context, "");
            dialog.setTitle(result[2]);
            dialog.setMessage(Html.fromHtml(result[3]));
            dialog.setCancelable(false);
            dialog.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onLoadContent.loadcontent(true);
                }
            });
            dialog.show();
            return;
        } else if (!result[1].equals("")) {
            message = result[1];
        } else {
            message = context.getText(R.string.msg_unreachable_server).toString();
        }
        try {
            MyDialog.myAlertDialog(context, message).show();
        } catch (Exception e) {
        }
        onLoadContent.loadcontent(false);
    }
}
