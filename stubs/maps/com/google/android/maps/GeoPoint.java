/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which ships only on devices
 * with Google's APIs: just the members that the app calls. Nothing is drawn.
 */
package com.google.android.maps;

/** A point on the map, in microdegrees. */
public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
