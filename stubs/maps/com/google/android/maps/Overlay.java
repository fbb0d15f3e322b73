/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which ships only on devices
 * with Google's APIs: just the members that the app calls. Nothing is drawn.
 */
package com.google.android.maps;

/** Something laid over the map. */
public abstract class Overlay {
	/** A tap on the map at point; true when this overlay took it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
