/*
 * Receives push messages through the GCM base service and turns each one that carries extras into
 * a status-bar notification, while new registration IDs are handed to GCMUtils.updateGCMId.
 * onMessage reads the "message" and "url" extras and passes them to notification. That method
 * first fills a legacy Notification with icon, ticker, time, sound, vibration and a green LED,
 * then copies those fields into a Notification.Builder. Tapping the result opens Splash with the
 * url under the extra key "Url".
 */
package com.belnelor.katv.sports;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.belnelor.activities.Splash;
import com.belnelor.bl.GCMUtils;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	protected GCMIntentService(String senderId) {
		super(senderId);
	}
	public GCMIntentService() {
		super("sports");
	}

	@Override
	protected void onError(Context context, String errorId) {
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// An intent without extras shows nothing; a missing "message" or "url" arrives here as
		// null and is passed on unchanged.
		if (bundle != null) {
			String message = bundle.getString("message");
			String Url = bundle.getString("url");
			notification(context,message,Url);
		}
	}
	
	private static void notification(Context context, String message,String Url) {
		NotificationManager mgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification note = new Notification(R.drawable.ic_launcher, message,System.currentTimeMillis());
		note.flags |= Notification.FLAG_AUTO_CANCEL;		
		note.defaults |= Notification.DEFAULT_SOUND;
		note.defaults |= Notification.DEFAULT_VIBRATE;
		
		note.ledARGB = Color.GREEN;
		note.ledOffMS = 1000;
		note.ledOnMS = 300;
		// The LED blinks 300 ms on, 1000 ms off.
		note.flags |= Notification.FLAG_SHOW_LIGHTS;
		
		Intent intent = new Intent(context, Splash.class);
		intent.putExtra("Url", Url);		
		int requestCode = 1;
		// Update the extras of an already existing PendingIntent so the newest Url is delivered
		PendingIntent pi = PendingIntent.getActivity(context, requestCode,intent,PendingIntent.FLAG_UPDATE_CURRENT);		
		// Copies the fields set above into a builder-made notification, titled with the app name,
		// showing message as its text, and opening Splash through pi.
		note = new Notification.Builder(context).setSmallIcon(note.icon).setTicker(note.tickerText).setWhen(note.when).setDefaults(note.defaults).setLights(note.ledARGB, note.ledOnMS, note.ledOffMS).setAutoCancel(true).setContentTitle(context.getString(R.string.app_name)).setContentText(message).setContentIntent(pi).build();
		// Reusing one fixed id makes each newer message replace the notification still shown
		// instead of stacking another.
		mgr.notify(514516, note);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		GCMUtils.updateGCMId(context, regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}
}
