/*
 * Records the first location fix it receives in static fields and in Constants.user_location, then
 * removes MainActivityTabs.networkListner from the location manager. This mirrors
 * GPSLocationListener, but it is keyed to a different MainActivityTabs field. The provider
 * callbacks only log.
 */
package com.belnelor.adapters;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;

@SuppressLint("NewApi")
public class NetworkListner implements LocationListener {

	public static Location currentLocation;
	/**
	 * Both stay 0 until a fix arrives, and these are separate from GPSLocationListener's copies.
	 */
	public static double lats = 0, longs = 0;
	public static float accuracy;

	@SuppressWarnings("deprecation")
	public static Location getCurrentLocation() {
		return currentLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		currentLocation = location;
		// GPSLocationListener writes the same field, so the later of the two fixes wins.
		Constants.user_location = location;
		lats = location.getLatitude();
		longs = location.getLongitude();
		Log.d("Network:lat", lats + "");
		Log.d("Network:longs", longs + "");
		// Updates stop only if MainActivityTabs holds this listener in networkListner and the
		// manager is set.
		if (MainActivityTabs.locationManager != null && MainActivityTabs.networkListner != null) {
			MainActivityTabs.locationManager.removeUpdates(MainActivityTabs.networkListner);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.d("onProviderDiabled", "is called...");
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.d("onProviderEnabled", "is called...");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.d("onStatusChanged", "is called...");
	}
}
