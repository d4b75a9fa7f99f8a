/*
 * Records the first location fix it receives in static fields and in Constants.user_location. It
 * then removes MainActivityTabs.mLocationListener from the location manager, so updates stop after
 * one fix. The provider callbacks only log.
 */
package com.belnelor.adapters;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.belnelor.Preferences.Constants;
import com.belnelor.activities.MainActivityTabs;

public class GPSLocationListener implements LocationListener {

	public static Location currentLocation;
	/**
	 * Both stay 0 until the first fix, so 0,0 can mean that no fix has arrived yet.
	 */
	public static double lats = 0, longs = 0;
	public static float accuracy;

	public static Location getCurrentLocation() {
		return currentLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		currentLocation = location;
		// NetworkListner writes the same field, so whichever listener reports last decides the
		// value.
		Constants.user_location = location;
		lats = location.getLatitude();
		longs = location.getLongitude();
		Log.d("GPS:lat", lats + "");
		Log.d("GPS:longs", longs + "");
		// Updates stop only if MainActivityTabs holds this listener in mLocationListener and the
		// manager is set.
		if (MainActivityTabs.locationManager != null && MainActivityTabs.mLocationListener != null) {
			MainActivityTabs.locationManager.removeUpdates(MainActivityTabs.mLocationListener);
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
