/*
 * Loads a video list from the URL given as the first execute argument, parses it with
 * XMLResponseParser.getVideosList and reports to an onLoadVideos listener. There is no wait
 * dialog, since onProgressUpdate is empty. Success requires status "0" and the literal message
 * "Success.". Any other complete reply shows the server's slot-1 message before the listener
 * receives false.
 */
package com.belnelor.dao;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadVideos;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

public class LoadVideos extends AsyncTask<String, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[2];

    Dialog waitDialog;
    onLoadVideos onLoadVideos;

    public LoadVideos(Context context, onLoadVideos onLoadVideos) {
        this.context = context;
        this.onLoadVideos = onLoadVideos;
    }

    @Override
    protected String[] doInBackground(String... params) {
        publishProgress(0);
        if (MyMethods.hasConnection(context)) {
            response = ConnectionManager.sendRequest(params[0]);
        } else {
            response = context.getString(R.string.msg_no_internet);
        }
        // A null or empty reply skips parsing and returns the initial two-null array, shown as "No
        // data is available"; a parse error returns null, shown as the unreachable-server message.
        if(response != null && !response.equals("")){
            try {
                result = XMLResponseParser.getVideosList(response);
            } catch (BelneLorException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(String[] result) {
        String message = "";
        if (result == null) {
            message = context.getText(R.string.msg_unreachable_server).toString();
        } else if (result[0] == null || result[1] == null) {
            message = "No data is available";
        } else if (result[0].equals("0") && result[1].equals("Success.")) {
            onLoadVideos.isVideosLoaded(true);
            return;
        }else{
            message = result[1];
        }
        if (!message.equals("")) {
            MyDialog.myAlertDialog(context, message).show();
            onLoadVideos.isVideosLoaded(false);
        }
    }

}
