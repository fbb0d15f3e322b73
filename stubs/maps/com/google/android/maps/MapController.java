/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which ships only on devices
 * with Google's APIs: just the members that the app calls. Nothing is drawn.
 */
package com.google.android.maps;

/** Moves and zooms its MapView. */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoomLevel) {
		mapView.zoomLevel = zoomLevel;
		return zoomLevel;
	}

	public void animateTo(GeoPoint point) {
		mapView.mapCenter = point;
	}
}
