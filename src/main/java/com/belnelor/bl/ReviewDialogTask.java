/*
 * Each firing posts a new ReviewDialogRunnable to MyDialog.handler, moving the work off the Timer
 * thread.
 */
package com.belnelor.bl;

import android.content.Context;

import java.util.TimerTask;

class ReviewDialogTask extends TimerTask 
{

	private final Context context;
	
	ReviewDialogTask(Context context) 
	{
		this.context = context;
	}

	@Override
	public void run() 
	{
			MyDialog.handler.post(new ReviewDialogRunnable(this, context));
	}
};
