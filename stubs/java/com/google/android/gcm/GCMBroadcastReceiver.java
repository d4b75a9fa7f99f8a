/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver (com.google.android.gcm), not
 * served by Maven. Declared in the manifest for the c2dm RECEIVE and REGISTRATION broadcasts; it
 * hands each one on to the app's <package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent);
		service.setClassName(context, GCMRegistrar.getServiceClassName(context));
		context.startService(service);
	}
}
