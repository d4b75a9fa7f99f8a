/*
 * Runs one background POST for an OAuth request token, sending the callback URL. It then either
 * opens the sign-in page with that token or shows a failure toast. In both cases it finishes,
 * since it sets no layout of its own.
 */
package com.belnelor.twitter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.NewsPopUp;
import com.belnelor.bl.ConnectionManager;

/**
 * Starts the Twitter sign-in: gets a request token, opens the sign-in page in NewsPopUp (which
 * hands the oauth:// callback to TwitterActivity) and finishes.
 */
public class MainActivity extends Activity {

    /**
     * Sent as oauth_callback; the sign-in page redirects to this address once the user approves.
     */
    static final String CALLBACK_URL = "oauth://com.hintdesk.Twitter_oAuth";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RequestToken().execute();
    }

    private class RequestToken extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {
            ConnectionManager connection = new ConnectionManager(Constants.TWITTER_URL + "/oauth/request_token");
            connection.addParam("oauth_callback", CALLBACK_URL);
            try {
                return TwitterActivity.getValue(connection.sendPostRequest(), "oauth_token");
            } catch (Exception e) {
                // A thrown exception and a reply without oauth_token (for which getValue gives
                // null) both lead to the failure toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String token) {
            if (token != null) {
                Intent intent = new Intent(MainActivity.this, NewsPopUp.class);
                intent.putExtra("URL", Constants.TWITTER_URL + "/oauth/authenticate?oauth_token=" + token);
                startActivity(intent);
            } else {
                Toast.makeText(MainActivity.this, "Could not reach Twitter", Toast.LENGTH_SHORT).show();
            }
            // Ends the activity on both branches, after the sign-in page or the toast has been
            // started.
            finish();
        }
    }
}
