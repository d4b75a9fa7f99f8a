/*
 * Submits a contest entry on a background thread and reports the server's verdict to an
 * onCompleteRegistration listener. The constructor captures the entrant's details, and
 * doInBackground URL-encodes them into the submit request. The reply is parsed with
 * XMLResponseParser.getSuccssFailerResponse, and onPostExecute dismisses the wait dialog built in
 * onProgressUpdate. Success, meaning code "0" with the literal "Success.", notifies the listener
 * with true and shows a short toast. Any other outcome notifies it with false and shows an alert.
 */
package com.belnelor.dao;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.net.URLEncoder;

public class RegisterForContest extends AsyncTask<Void, Integer, String[]> {
    Context context;
    String response = "";
    String[] result = new String[2];
    /**
     * Prize choices are sent as 0 or 1; only the second constructor sets them, so the first leaves
     * both at 0.
     */
    int checkedPrize1 = 0;
    int checkedPrize2 = 0;
    Dialog waitDialog;
    onCompleteRegistration onCompleteRegistration;
    String name;
    String phone;
    String email;
    String address;
    String city;
    String state;
    String zip;
    String dob;

    /**
     * Stores address, city and state as well, but the request built in doInBackground sends only
     * name, phone, email, the prize flags, dob and zip.
     */
    public RegisterForContest(Context context, onCompleteRegistration onCompleteRegistration,
                              String name, String phone, String email, String address, String city, String state, String zip, String dob) {
        this.context = context;
        this.onCompleteRegistration = onCompleteRegistration;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.dob = dob;
    }

    public RegisterForContest(Context context, onCompleteRegistration onCompleteRegistration,
                              String name, String phone, String email, boolean checkedPrize1, boolean checkedPrize2, String state, String zip, String dob) {
        this.context = context;
        this.onCompleteRegistration = onCompleteRegistration;
        this.name = name;
        this.phone = phone;
        this.email = email;
        // The booleans become 1 or 0 because they are written straight into the prize_1 and
        // prize_2 query values.
        if (checkedPrize1) {
            this.checkedPrize1 = 1;
        } else {
            this.checkedPrize1 = 0;
        }
        if (checkedPrize2) {
            this.checkedPrize2 = 1;
        } else {
            this.checkedPrize2 = 0;
        }
        this.state = state;
        this.zip = zip;
        this.dob = dob;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        publishProgress(0);
        if (MyMethods.hasConnection(context)) {
            // Logged copy of the request, without the API key or the entrant's personal details
            String url = "http://sportsfeed.example/api2/contest_update/submit?device_type=android&device_id="
                    + Constants.DEVICE_ID + "&prize_1=" + checkedPrize1 + "&prize_2=" + checkedPrize2;
            Log.i("Constest", url);
            // Single-argument URLEncoder.encode uses the platform default charset, and name,
            // phone, dob and zip must be non-null; a null email is concatenated as the text
            // "null".
            response = ConnectionManager.sendHttpRequest("http://sportsfeed.example/api2/contest_update/submit?device_type=android&device_id=" + Constants.DEVICE_ID + "&key=YOUR_API_KEY&name=" +
                    URLEncoder.encode(name) + "&phone=" + URLEncoder.encode(phone) + "&email=" + (email != null ? URLEncoder.encode(email) : email) + "&prize_1=" + checkedPrize1 + "&prize_2=" + checkedPrize2 + "&dob=" +
                    URLEncoder.encode(dob) + "&zip=" + URLEncoder.encode(zip));
        } else {
            response = context.getString(R.string.msg_no_internet);
        }
        // A null or empty reply returns the initial two-null array, which onPostExecute reports as
        // "server error".
        if (response != null && !response.equals("")) {
            try {
                result = XMLResponseParser
                        .getSuccssFailerResponse(response);
            } catch (BelneLorException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        waitDialog = MyDialog.getWaitDialog(context, context.getText(R.string.msg_wait)
                .toString());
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
            message = "server error";
        } else if (result[0].equals("0") && result[1].equals("Success.")) {
            onCompleteRegistration.competeRegistration(true);
            Toast.makeText(context, "Successfully Registered", Toast.LENGTH_SHORT).show();
            return;
        } else if (result[0] != null && result[0].equals("5") && result[1] != null) {
            message = result[1];
        }else if (result[0] != null && result[0].equals("2") && result[1] != null) {
            message = result[1];
        } else {
            message = "No data is available at the moment";
        }
        if (!message.equals("")) {
            onCompleteRegistration.competeRegistration(false);
            MyDialog.myAlertDialog(context, message).show();
        }
    }
}
