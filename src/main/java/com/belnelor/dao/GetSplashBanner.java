/*
 * Fetches the splash banner address for this device and hands it to onLoadSplashBanner.
 * doInBackground requests and parses a three-slot array of status code, message and banner URL,
 * and onPostExecute checks each slot for null before use. Success calls onLoadBanner(true, url) at
 * once, while a failure shows a non-cancelable alert whose OK button delivers onLoadBanner(false,
 * null).
 */
package com.belnelor.dao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onLoadSplashBanner;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.util.TimeZone;

public class GetSplashBanner  extends AsyncTask<Void, Integer, String[]>{

Context context;
Dialog waitDialog;
String response = "";
onLoadSplashBanner loadSplashBanner;
/**
 * Starts as three nulls, so a null or empty reply returns {null, null, null}, which onPostExecute
 * treats as an unreachable server.
 */
String[] result = new String[3];

public GetSplashBanner(Context context,
		onLoadSplashBanner loadSplashBanner) {
	super();
	this.context = context;
	this.loadSplashBanner = loadSplashBanner;
}

@Override
protected String[] doInBackground(Void... params) {
	
	if (MyMethods.hasConnection(context)) {
		//timezone
		String timeZone = (TimeZone.getDefault()).getID();
		response = ConnectionManager
				.sendRequest("http://api.example/api2/app/splash/?device_type=android&device_id="
						+ Constants.DEVICE_ID + "&key=YOUR_API_KEY");
	} else {
		response = context.getString(R.string.msg_no_internet);
	}

	if (response != null && !response.equals("")) {
		try {
			result = XMLResponseParser
					.getSplashBanner(response);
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
	super.onPostExecute(result);
	String problem = "";
	if (result == null) {
		problem = context.getText(R.string.msg_unreachable_server).toString();
		} else {
			
			if(result[0] !=null && result[1] !=null){
				if (result[0].equals("0")
				&& result[1]
						.equals(context.getString(R.string.validation_check_success))) {
					
					// A success status without a banner URL is still a failure, reported as an
					// unreachable server.
					if(result[2] != null){
						loadSplashBanner.onLoadBanner(true, result[2]);
					}else{
						problem = context.getText(R.string.msg_unreachable_server).toString();
					}
					
					
			}else if(result[1] !=null){
				 problem = result[1];
			}
			}else{
				problem = context.getText(R.string.msg_unreachable_server).toString();
			}
	}	
			
	if (!problem.equals("")) {
		
		AlertDialog.Builder dialog = MyDialog.myAlertDialog(context, problem);
		// Non-cancelable so the alert can only close through OK, the one place the false callback
		// is sent.
		dialog.setCancelable(false);
		dialog.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				loadSplashBanner.onLoadBanner(false,null);
			}
		});
		// An exception from show() is printed and not rethrown, so no false callback is sent in
		// that case.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		}
}
}
