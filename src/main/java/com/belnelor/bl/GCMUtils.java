package com.belnelor.bl;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnelor.Preferences.Constants;
import com.belnelor.exception.BelneLorException;
import com.google.android.gcm.GCMRegistrar;

public class GCMUtils {

	public static final String GCMID_TAG = "GCM_ID"; 
	
	 private static final String PROJECT_ID = "YOUR_GCM_SENDER_ID"; // Google project id

	 
/**
 * checking device is registered with GCM or not and updating GCM status    
 * @param context
 */
public static void checkGCMRegistration(Context context){
		
		
		try {
			GCMRegistrar.checkDevice(context);
			
			GCMRegistrar.checkManifest(context);
			String regId = GCMRegistrar.getRegistrationId(context);
			
			if ( regId.equals("")){
			GCMRegistrar.register(context, PROJECT_ID);
			}
			
			else{
				
				String savedId = getSavedGCMId(context);
				
				if(regId.equals(savedId)){
					updateGCMId(context, regId);
				}
				
				else{
					updateGCMId(context, regId);
				}
				
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Sends the GCM id to the server
	 * @param context
	 * @param regId GCM id
	 */
public static void updateGCMId(Context context, String regId){
	
	updateGCMIdOnServer(context,regId);
}


	

	/**
	 * Registers the GCM id on the server in a background thread and saves it locally
	 * @param context
	 * @param regId GCM id
	 */
	private static void 
	updateGCMIdOnServer(final Context context,final String regId){
		
		// Runs the blocking request off the calling thread. result starts as null, so an empty
		// response, like a BelneLorException while parsing, skips saving.
		Thread gcmThread = new Thread(){
		 public void run() {
			try {
				String gcmResponse = ConnectionManager.sendHttpRequest("https://api.example/api2/notifications/register/?device_type=android&device_id="+Constants.DEVICE_ID+"&key=YOUR_API_KEY&register_id="+regId);
				 
				String []result = null;
					if(gcmResponse!=null && !(gcmResponse.equals(""))){
						try {
							result = XMLResponseParser.getSuccssFailerResponse(gcmResponse);
						} catch (BelneLorException e) {
							e.printStackTrace();
							result=null;
						}
							
						}
						
					if(result!=null)
						updateSavedGCMId(context, regId);

			} catch (Exception e) {
			}
		 }
		};

		gcmThread.start();
}

/**
 * Saving GCM id on the device    
 * @param context
 * @param id GCM id
 */
private static void  updateSavedGCMId(Context context,String id){

	// Same file name and mode as getSavedGCMId; both must match.
	SharedPreferences prefs = context.getSharedPreferences("prefs name", Context.MODE_PRIVATE); 
	SharedPreferences.Editor editor = prefs.edit();
	editor.putString(GCMID_TAG, id);
	editor.commit();
}

/**
 * Getting GCM id from the device    
 * @param context
 * @return saved GCM id
 */
public static String getSavedGCMId(Context context){

	SharedPreferences prefs = context.getSharedPreferences("prefs name", Context.MODE_PRIVATE); 
	// Returns "" when no id has been saved.
	return prefs.getString(GCMID_TAG,"");
}
	
}
