/*
 * Stand-in for the GCM client library's GCMBaseIntentService (com.google.android.gcm), not
 * served by Maven. Written from the app's GCMIntentService: a REGISTRATION intent stores the new
 * id (GCMRegistrar.getRegistrationId then returns it) and calls onRegistered; a RECEIVE intent
 * (a push) calls onMessage; an intent with an "error" extra calls onError.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		// The sender ids only matter to the GCM server, which is not there.
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
		if (error != null) {
			onError(context, error);
		} else if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			GCMRegistrar.setRegistrationId(context, regId);
			onRegistered(context, regId);
		} else if (GCMRegistrar.ACTION_RECEIVE.equals(intent.getAction())) {
			onMessage(context, intent);
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	/** Returning true means GCM would retry; there is nothing to retry here. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
