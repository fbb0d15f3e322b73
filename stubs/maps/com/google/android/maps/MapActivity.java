/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which ships only on devices
 * with Google's APIs: just the members that the app calls. Nothing is drawn.
 */
package com.google.android.maps;

import android.app.Activity;

/** An activity that shows a MapView. */
public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
