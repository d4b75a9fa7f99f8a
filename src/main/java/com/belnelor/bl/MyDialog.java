/*
 * Static dialog helpers plus the timers for the share and review prompts. Each timer run posts a
 * runnable to the shared handler. Those runnables check and set shareDialogIsDisplayed or
 * reviewDialogIsDisplayed and reset the delay constants in Constants.
 */
package com.belnelor.bl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.belnelor.Preferences.Constants;
import com.belnelor.katv.sports.R;

import java.util.Timer;

public class MyDialog {

	/**
	 * Created at class load with the loading thread's Looper, so runnables posted from Timer
	 * threads run on that thread.
	 */
	static Handler handler = new Handler();
	public static boolean shareDialogIsDisplayed = false;

	// Dialog to display waiting msg (wait dialog)
	static ProgressDialog dialog = null;

	/**
	 * Each call replaces the static dialog reference. The dialog is returned unshown and is not
	 * cancelled by a touch outside it.
	 */
	public static ProgressDialog getWaitDialog(Context context, String msg) {
		dialog = new ProgressDialog(context);
		dialog.setTitle(context.getString(R.string.app_name));
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(msg);
		return dialog;
	}

	// Dialog to display error messages
	public static AlertDialog.Builder myAlertDialog(Context context, String problem) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.app_name)).setMessage(problem)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		return alertDialog;
	}

	public static boolean reviewDialogIsDisplayed = false;
	public static Timer shareDialogTimer, reviewDialogTimer;

	/**
	 * The first delay is read from Constants at the time of this call; ShareDialogRunnable later
	 * sets that constant to 30 minutes.
	 */
	public static void appShareDialogTimer(Context context) {
		shareDialogTimer = new Timer();
		// First run after Constants.shareDialogDelay, then every 1,800,000 ms, which is 30 minutes.
		shareDialogTimer.scheduleAtFixedRate(new ShareDialogTask(context), Constants.shareDialogDelay, 1800000);
	}

	public static void appReviewDialogTimer(Context context) {
		reviewDialogTimer = new Timer();
		// First run after Constants.reviewDialogDelay, then every 2,400,000 ms, which is 40 minutes.
		reviewDialogTimer.scheduleAtFixedRate(new ReviewDialogTask(context), Constants.reviewDialogDelay, 2400000);
	}
}
