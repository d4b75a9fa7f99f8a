/*
 * Reads oauth_token and oauth_verifier from the callback URI. In the background it trades them for
 * an access token and posts the share message built from Constants.eventForShare. A toast reports
 * the outcome and the activity finishes. getValue also serves MainActivity for the request-token
 * reply.
 */
package com.belnelor.twitter;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.belnelor.Preferences.Constants;
import com.belnelor.adapters.ScheduleListAdapter;
import com.belnelor.bl.ConnectionManager;

import org.json.JSONObject;

/**
 * Finishes the Twitter sign-in with the token and verifier of the "URI" callback, tweets the game
 * in Constants.eventForShare, shows the result and finishes.
 */
public class TwitterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "URI" extra must be present, since Uri.parse throws on null; missing query
        // parameters come through as null.
        Uri uri = Uri.parse(getIntent().getStringExtra("URI"));
        new PostTweet(uri.getQueryParameter("oauth_token"), uri.getQueryParameter("oauth_verifier"),
                ScheduleListAdapter.shareMessage(Constants.eventForShare)).execute();
    }

    /**
     * Value of key in a form-encoded reply such as "oauth_token=RT&oauth_callback_confirmed=true",
     * or null.
     */
    static String getValue(String response, String key) {
        for (String pair : response.trim().split("&")) {
            // Matching on the key plus "=" keeps "oauth_token" from matching a pair such as
            // "oauth_token_secret=..."; the first matching pair wins. In the example,
            // "oauth_token=" is 12 characters, so substring(12) yields "RT".
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        // Also reached for an empty reply, whose split gives a single empty pair.
        return null;
    }

    private class PostTweet extends AsyncTask<Void, Integer, Boolean> {
        String token, verifier, status;

        PostTweet(String token, String verifier, String status) {
            this.token = token;
            this.verifier = verifier;
            this.status = status;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                ConnectionManager connection = new ConnectionManager(Constants.TWITTER_URL + "/oauth/access_token");
                connection.addParam("oauth_token", token);
                connection.addParam("oauth_verifier", verifier);
                String accessToken = getValue(connection.sendPostRequest(), "oauth_token");
                // Without an access token, no tweet is attempted.
                if (accessToken == null) {
                    return false;
                }
                connection = new ConnectionManager(Constants.TWITTER_URL + "/1.1/statuses/update.json");
                connection.addParam("oauth_token", accessToken);
                connection.addParam("status", status);
                // Success means the JSON reply carries an "id"; a reply that is not JSON throws
                // and counts as failure.
                return new JSONObject(connection.sendPostRequest()).has("id");
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            Toast.makeText(TwitterActivity.this, success ? "Posted on Twitter" : "Could not post on Twitter",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
