/*
 * Each firing posts a new ShareDialogRunnable to MyDialog.handler, so the popup work leaves the
 * Timer thread.
 */
package com.belnelor.bl;

import android.content.Context;

import java.util.TimerTask;

class ShareDialogTask extends TimerTask {

	private final Context context;
	ShareDialogTask(Context context) {
		this.context = context;
	}
	@Override
	public void run() {
		MyDialog.handler.post(new ShareDialogRunnable(this, context));
	}
}
