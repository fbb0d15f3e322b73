/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which ships only on devices
 * with Google's APIs: just the members that the app calls. Nothing is drawn.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** Markers drawn with one drawable; its subclass hands over the items. */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Takes the items again from createItem(0) to createItem(size() - 1). */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	/** A tap on the marker of the item at index. */
	protected boolean onTap(int index) {
		return false;
	}

	/** A tap at point reaches onTap(index) when an item stands there. */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			GeoPoint p = items.get(i).getPoint();
			if (p.getLatitudeE6() == point.getLatitudeE6() && p.getLongitudeE6() == point.getLongitudeE6())
				return onTap(i);
		}
		return false;
	}
}
