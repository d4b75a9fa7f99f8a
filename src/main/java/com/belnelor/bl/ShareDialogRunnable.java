/*
 * Only on its first run, it resets Constants.shareDialogDelay to 30 minutes, stores 0 as
 * shareAppLastRunTime and shows the share popup.
 */
package com.belnelor.bl;

import android.content.Context;
import android.view.WindowManager.BadTokenException;

import com.belnelor.Preferences.Constants;
import com.belnelor.dao.UserData;

class ShareDialogRunnable implements Runnable
{
	final ShareDialogTask task;
	private final Context context;

	ShareDialogRunnable(ShareDialogTask task, Context context)
	{
		this.task = task;
		this.context = context;
	}
	@Override
	public void run()
	{
		if(!MyDialog.shareDialogIsDisplayed)
		{
			Constants.shareDialogDelay = 1800000;
			UserData.saveLongValue(context, 0,"shareAppLastRunTime");
			PopUp popUp = new PopUp(context);
			try
			{
				popUp.shareDialog();
			} catch (BadTokenException e)
			{

			}

			// Set even after a BadTokenException, so later firings never retry the popup.
			MyDialog.shareDialogIsDisplayed = true;
		}
	}
}
