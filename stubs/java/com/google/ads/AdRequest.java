/*
 * Stand-in for the legacy AdMob SDK's AdRequest (com.google.ads.AdRequest), not served by Maven;
 * the app uses only its ErrorCode type.
 */
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
