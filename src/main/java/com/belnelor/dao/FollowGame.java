/*
 * Sends a follow setting for one event to the server and reports the outcome through
 * onChangeFollowStatus. A wait dialog is shown from onProgressUpdate, triggered by publishProgress
 * at the start of doInBackground, and dismissed in onPostExecute. The reply is parsed into a
 * status code and message; the callback gets true on success, or false after an alert with the
 * problem text.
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
import com.belnelor.bo.onChangeFollowStatus;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.util.TimeZone;

public class FollowGame extends AsyncTask<Void,Integer, String[]>{

Context context;
Dialog waitDialog;
String follow_status;
String event_id;
String response = "";
onChangeFollowStatus onChangeFollowStatus;
/**
 * Returned unchanged when the response is null or empty, which onPostExecute shows as the
 * unreachable-server message.
 */
String[] result = null;

public FollowGame(Context context,
		onChangeFollowStatus onChangeFollowStatus, String follow_status,String event_id) {
	super();
	this.context = context;
	this.onChangeFollowStatus = onChangeFollowStatus;
	this.follow_status = follow_status;
	this.event_id = event_id;
}

@Override
protected String[] doInBackground(Void... params) {

	publishProgress(0);
	
	if(MyMethods.hasConnection(context)){
		
		//timezone
		String timeZone = (TimeZone.getDefault()).getID();
		
		// The query carries the device id, the default timezone id, event_id and follow_status
		// exactly as passed to the constructor.
		response = ConnectionManager.sendRequest("http://api.example/api2/events/comments/?device_type=android&device_id="+Constants.DEVICE_ID+"&key=YOUR_API_KEY&timezone="
								+timeZone+"&event_id="+event_id+"&follow="+follow_status);
		
	}else{
		response = context.getString(R.string.msg_no_internet);
	}
	
	if(response!=null && !response.equals("")){
		try {
			result = XMLResponseParser.getSuccssFailerResponse(response);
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
	
	// Null covers a null or empty reply and a BelneLorException from the parser, all reported as
	// an unreachable server.
	if(result == null){
		problem = context.getText(R.string.msg_unreachable_server).toString();
	}else{
		if(result[0].equals("0") && result[1].equals(context.getString(R.string.validation_check_success))){
			
			onChangeFollowStatus.followStatusChanged(true);
			
		}else{
			problem = result[1];
		}
	}
	// A non-empty problem means both an alert and followStatusChanged(false), so the caller hears
	// exactly one result per run.
	if(!problem.equals("")){
		MyDialog.myAlertDialog(context, problem).show();
		onChangeFollowStatus.followStatusChanged(false);
	}
}
}
