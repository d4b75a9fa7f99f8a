/*
 * Adds a team to this device's favorites on the server for the league selected in
 * MainActivityTabs, and reports the outcome to an onAddTeamForFavorities callback. doInBackground
 * first publishes progress so onProgressUpdate shows a wait dialog on the UI thread, then sends
 * the request and parses a status code and message pair. onPostExecute dismisses that dialog and
 * either reports success or shows an alert and reports failure.
 */
package com.belnelor.dao;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;
import com.belnelor.bl.ConnectionManager;
import com.belnelor.bl.MyDialog;
import com.belnelor.bl.MyMethods;
import com.belnelor.bl.XMLResponseParser;
import com.belnelor.bo.onAddTeamForFavorities;
import com.belnelor.exception.BelneLorException;
import com.belnelor.katv.sports.R;

import java.util.TimeZone;

public class AddTeamInFavorities extends AsyncTask<Void, Integer, String[]>{

Context context;
Dialog waitDialog;
String response = "";
onAddTeamForFavorities onAddTeamForFavorities;
/**
 * Returned unchanged when the response is null or empty, which onPostExecute shows as the
 * unreachable-server message.
 */
String[] result = null;
String  team;


public AddTeamInFavorities(Context context,
		onAddTeamForFavorities onAddTeamForFavorities, String team) {
	super();
	this.context = context;
	this.onAddTeamForFavorities = onAddTeamForFavorities;
	this.team = team;
}

@Override
protected String[] doInBackground(Void... params) {
	// Published before any network work, so the wait dialog already exists when onPostExecute
	// dismisses it.
	publishProgress(0);
	if (MyMethods.hasConnection(context)) {
		String timeZone = TimeZone.getDefault().getID();
		response = ConnectionManager
				.sendHttpRequest("http://api.example/api2/favorites/add/?device_type=android&device_id="
						+ Constants.DEVICE_ID + "&key=YOUR_API_KEY&timezone=" + timeZone
						+ "&league="
						+ MainActivityTabs.SELECTED_LEAGUE.getLeagueKey() + "&team=" + team);
	} else {
		// Without a connection the localized no-internet text goes to the parser in place of a
		// server reply.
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
	if (result == null) {
		problem = context.getText(R.string.msg_unreachable_server).toString();
		} else {
		// Success needs both status "0" and a message equal to the success string; e.g. {"1", "X"}
		// makes "X" the problem, shown in an alert before the false callback.
		if (result[0].equals("0")
				&& result[1]
						.equals(context.getString(R.string.validation_check_success))) {

			onAddTeamForFavorities.onSuccssfullyAdd(true);

			} else {
			problem = result[1];
			}
	}	
			
	if (!problem.equals("")) {
		MyDialog.myAlertDialog(context, problem).show();
		onAddTeamForFavorities.onSuccssfullyAdd(false);
		}
}

}
