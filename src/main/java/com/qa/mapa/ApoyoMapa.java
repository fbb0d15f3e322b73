/*
 * Keeps the map markers in a list and serves them to ItemizedOverlay through createItem and size.
 * A tap opens an AlertDialog with the item's title, its snippet and a close button.
 */
package com.qa.mapa;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import com.qa.aeropuertos.R;

import java.util.ArrayList;

/**
 * The airport's marker on the map. A tap on it shows the item's title and snippet.
 */
public class ApoyoMapa extends ItemizedOverlay<OverlayItem> {

	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	private final Context context;

	public ApoyoMapa(Drawable marcador, Context context) {
		super(marcador);
		this.context = context;
	}

	public void addOverlay(OverlayItem item) {
		items.add(item);
		// populate() makes ItemizedOverlay read size() and createItem again, so an item added
		// without this call would not be drawn or tappable.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = items.get(index);
		new AlertDialog.Builder(context)
		.setTitle(item.getTitle())
		.setMessage(item.getSnippet())
		.setPositiveButton(R.string.textocerrar, null)
		.show();
		return true;
	}
}
