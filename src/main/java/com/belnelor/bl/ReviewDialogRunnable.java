package com.belnelor.bl;

import android.content.Context;

import com.belnelor.Preferences.Constants;
import com.belnelor.dao.UserData;

/**
 * Shows the review popup at most once per process, using its own flag, reviewDialogIsDisplayed.
 */
class ReviewDialogRunnable implements Runnable 
{
	final ReviewDialogTask task;
	private final Context context;
	
	ReviewDialogRunnable(ReviewDialogTask task,Context context) 
	{
		this.task = task;
		this.context = context;
	}

	@Override
	public void run() 
	{
		if(!MyDialog.reviewDialogIsDisplayed)
		{
			Constants.reviewDialogDelay = 2400000;
			 UserData.saveLongValue(context, 0,"RateAppLastRunTime");
			PopUp popUp = new PopUp(context);
			popUp.appReviewDialog();
			MyDialog.reviewDialogIsDisplayed = true;
		}
	}
};
