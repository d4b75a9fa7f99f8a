/*
 * Posts a share message to the user's feed at Constants.FACEBOOK_URL in the background, with a
 * wait dialog shown meanwhile. The message is built from the game in Constants.eventForShare or,
 * when that is null, taken from Constants.contest. PostOnFeed first asks for an access token, then
 * posts the message with that token. It reports success or failure back to the activity through
 * statusUpdated, which shows a toast and finishes the screen.
 */
package com.belnelor.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.adapters.ScheduleListAdapter;
import com.belnelor.bo.FacebookStatusDidUpdate;
import com.belnelor.katv.sports.R;

import org.json.JSONObject;

/**
 * Posts the game in Constants.eventForShare, or the contest's Facebook message when no game is
 * set, to the user's feed at Constants.FACEBOOK_URL, then finishes.
 */
public class FacebookActivity extends Activity implements FacebookStatusDidUpdate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message;
        // The shared game takes precedence, and the contest is read only when no game is set, so
        // in that case Constants.contest must already be filled.
        if (Constants.eventForShare != null) {
            message = ScheduleListAdapter.shareMessage(Constants.eventForShare);
        } else {
            message = Constants.contest.getFacebookMessage();
        }
        // The activity is passed as both the context and the listener, so the task's result ends
        // up in statusUpdated on this screen.
        new PostOnFeed(this, this, message).execute();
    }

    @Override
    public void statusUpdated(boolean success) {
        Toast.makeText(this, success ? "Posted on Facebook" : "Could not post on Facebook",
                Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Signs in (GET /oauth/access_token), then POSTs the message to /me/feed.
     */
    private static class PostOnFeed extends AsyncTask<Void, Integer, Boolean> {
        Context context;
        FacebookStatusDidUpdate listener;
        String message;
        Dialog waitDialog;

        PostOnFeed(Context context, FacebookStatusDidUpdate listener, String message) {
            this.context = context;
            this.listener = listener;
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created on the UI thread before doInBackground starts and is closed in
            // onPostExecute.
            waitDialog = MyDialog.getWaitDialog(context, context.getText(R.string.msg_wait).toString());
            waitDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The reply is trimmed and must start with "access_token="; for example
            // "access_token=abc\n" becomes "abc". Any other reply ends the task with false, and no
            // post is made.
            String token = ConnectionManager.sendHttpRequest(Constants.FACEBOOK_URL
                    + "/oauth/access_token?client_id=" + context.getPackageName()
                    + "&device_id=" + Constants.DEVICE_ID).trim();
            if (!token.startsWith("access_token=")) {
                return false;
            }
            ConnectionManager connection = new ConnectionManager(Constants.FACEBOOK_URL + "/me/feed");
            connection.addParam("access_token", token.substring("access_token=".length()));
            connection.addParam("message", message);
            try {
                // The post counts as sent only when the reply parses as JSON and has an "id"
                // field; a request or parse error also gives false.
                return new JSONObject(connection.sendPostRequest()).has("id");
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The dialog is dismissed only while it is still showing. The listener then shows the
            // toast and finishes the activity.
            if (waitDialog.isShowing())
                waitDialog.dismiss();
            listener.statusUpdated(success);
        }
    }
}
