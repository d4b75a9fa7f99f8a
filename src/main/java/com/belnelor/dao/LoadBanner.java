/*
 * Requests one banner sized to a given width for the device's timezone and stored location, and
 * reports only a boolean through onBannerLoad. Although doInBackground publishes progress,
 * onProgressUpdate does nothing, so no wait dialog appears. onPostExecute maps the parsed status
 * pair to true or false; the problem text it builds decides the outcome but is never displayed.
 */
package com.belnelor.dao;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onBannerLoad;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.util.TimeZone;

public class LoadBanner extends AsyncTask<Void, Integer, String[]>{

Context context;
Dialog waitDialog;
String response = "";
/**
 * Two nulls by default, so a null or empty reply reaches onPostExecute as {null, null} and reports
 * false.
 */
String[] result = new String[2];
onBannerLoad onBannerLoad;;
String bannerWidth;

public LoadBanner(Context context, onBannerLoad onBannerLoad,String width) {
	super();
	this.context = context;
	this.onBannerLoad = onBannerLoad;
	this.bannerWidth = width;
}

@Override
protected String[] doInBackground(Void... params) {
	publishProgress(0);
	if (MyMethods.hasConnection(context)) {
		String timeZone = TimeZone.getDefault().getID();
		// Latitude and longitude are read from Constants.user_location at the moment the request
		// is built.
		response = ConnectionManager
						.sendHttpRequest("http://api.example/api2/banners/get-one/?device_type=android&device_id="
								+ Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone="
								+ timeZone + "&latitude="
								+ Constants.user_location.getLatitude() + "&longitude="
								+ Constants.user_location.getLongitude() + "&width="+bannerWidth);
	} else {
		response = context.getString(R.string.msg_no_internet);
	}
	if (response != null && !response.equals("")) {
		try {
			result = XMLResponseParser
					.getBanner(response);
		} catch (BelneLorException e) {
			e.printStackTrace();
			result = null;
		}
	}
	return result;
}

@Override
protected void onProgressUpdate(Integer... progress) {
	
}

@Override
protected void onPostExecute(String[] result) {
	String problem = "";
	if(result == null){
		problem = context.getText(R.string.msg_unreachable_server).toString();
	}else{
		if(result[0]!=null && result[1]!=null){
			// Compares with the literal "Success." rather than the success string resource used by
			// the other tasks.
			if(result[0].equals("0") && result[1].equals("Success.")){
				onBannerLoad.successfullyLoadBanner(true);
				}else{
					problem = "No data is available at the moment";
				}
		}else{
			problem = "Server Error";
		}
	}
	if(!problem.equals("")){
		onBannerLoad.successfullyLoadBanner(false);
		
	}
}
}
