/*
 * Stand-in for the legacy AdMob SDK's Ad (com.google.ads.Ad), not served by Maven. The app uses
 * it only as a type.
 */
package com.google.ads;

public interface Ad {
}
