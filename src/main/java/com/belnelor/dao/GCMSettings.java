/*
 * Sends a notification interval setting for this device to the server and reports the outcome
 * through onLoadGCMSettings. doInBackground publishes progress first so a wait dialog appears,
 * then requests and parses a status code and message. onPostExecute dismisses the dialog, calls
 * loadGCMSettings(true) on success, or shows an alert and calls loadGCMSettings(false).
 */
package com.belnelor.dao;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadGCMSettings;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

public class GCMSettings extends AsyncTask<Void, Integer, String[]>{

Context context;
Dialog waitDialog;
String response = "";
onLoadGCMSettings gcmSettings;
/**
 * Returned unchanged when the response is null or empty, which onPostExecute shows as the
 * unreachable-server message.
 */
String[] result = null;
String  interval;

public GCMSettings(Context context, String interval,
		onLoadGCMSettings gcmSettings) {
	super();
	this.context = context;
	this.interval = interval;
	this.gcmSettings = gcmSettings;
}

@Override
protected String[] doInBackground(Void... params) {
	publishProgress(0);
	if (MyMethods.hasConnection(context)) {
	
		// No timezone is sent with this request; only the device id, the key and interval.
		response = ConnectionManager
				.sendHttpRequest("http://api.example/api2/notifications/settings/?device_type=android&device_id="
						+ Constants.DEVICE_ID + "&key=YOUR_API_KEY"
						+ "&interval="+interval);
	} else {
		response = context.getString(R.string.msg_no_internet);
	}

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
protected void onProgressUpdate(Integer... progress) {

	waitDialog = MyDialog.getWaitDialog(context, context.getText(
			R.string.msg_wait).toString());
	waitDialog.show();
}

@Override
protected void onPostExecute(String[] result) {
	if(waitDialog.isShowing()){
		waitDialog.dismiss();
	}
	String problem = "";
	// A null or unparseable reply leaves result null and yields the unreachable-server message.
	if (result == null) {
		problem = context.getText(R.string.msg_unreachable_server).toString();
		} else {
		if (result[0].equals("0")
				&& result[1]
						.equals(context.getString(R.string.validation_check_success))) {

			gcmSettings.loadGCMSettings(true);

			} else {
			// Any reply other than status "0" with the success string shows the server's own
			// message, result[1].
			problem = result[1];
			}
	}	
			
	if (!problem.equals("")) {
		MyDialog.myAlertDialog(context, problem).show();
		gcmSettings.loadGCMSettings(false);
		}
}

}
