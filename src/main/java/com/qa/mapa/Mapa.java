/*
 * Shows a satellite map centred on the coordinates passed as the "latitud" and "longitud" extras,
 * with one marker carrying the "nombre" extra. The options menu switches between plain map and
 * satellite imagery. A WebView on the same screen loads one of two pages, chosen by the locale's
 * language.
 */
package com.qa.mapa;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.qa.aeropuertos.R;

import java.util.List;

public class Mapa extends MapActivity 
{
	private String nombre;
	private String latitud;
	private String longitud;
	private MapView mapView;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mapa);
		
		Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
        	nombre = bundle.getString("nombre");
        	latitud = bundle.getString("latitud");
        	longitud = bundle.getString("longitud");
        }
        else
        {
        	Toast toast = Toast.makeText(getApplicationContext(), R.string.msg_fallo_comunicacion, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
        	finish();
        	// Returning here skips the map setup, which would otherwise parse null coordinates.
        	return;
        }
		
		mapView = (MapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        mapView.setSatellite(true);

        MapController mapcontroller = mapView.getController();
        mapcontroller.setZoom(15);    
        // GeoPoint takes integer microdegrees, so decimal degrees are scaled by a million and
        // truncated. For example, "41.5" and "-3.25" give 41500000 and -3250000.
        GeoPoint point = new GeoPoint((int) (Double.parseDouble(latitud) * 1E6),(int) (Double.parseDouble(longitud) * 1E6));
        mapcontroller.animateTo(point);
        
        List<Overlay> mapOverlays = mapView.getOverlays();     
        Drawable drawable = this.getResources().getDrawable(R.drawable.puntero);           
        ApoyoMapa itemizedoverlay = new ApoyoMapa(drawable, this);    
        // The item has an empty title and the name as its snippet. ApoyoMapa receives the marker
        // drawable and this activity.
        OverlayItem overlayitem = new OverlayItem(point, "", nombre);
        itemizedoverlay.addOverlay(overlayitem);
        mapOverlays.add(itemizedoverlay);
        
        WebView adsDisplay = (WebView) this.findViewById(R.id.mapaadsDisplay);
        adsDisplay.getSettings().setJavaScriptEnabled(true);
        // Display names beginning "espa" get the first page, and all others get the second.
        String idioma = getResources().getConfiguration().locale.getDisplayName().substring(0, 4).toLowerCase();
        if (idioma.equals("espa")) adsDisplay.loadUrl("http://www.portal-apps.example/ads/ads.html");
        else adsDisplay.loadUrl("http://www.portal-apps.example/ads/adsen.html");
	}
	   
	/**
	 * MapActivity requires this method; returning false states that no route is drawn.
	 */
	protected boolean isRouteDisplayed() 
	{
		return false;
	}
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		// Crea las opciones de menú principales
		menu.add(0, 1, 0, R.string.textomapa);
		menu.add(0, 2, 1, R.string.textosatelite);
		
		return true;
	}
	
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
 		boolean retorno;
 		
 		switch (item.getItemId()) 
		{
			// Item 1 turns satellite imagery off and item 2 turns it back on, matching the order
			// in which onCreateOptionsMenu adds them.
			case 1:
				mapView.setSatellite(false);
				retorno = true;
				break;
			case 2:	
				mapView.setSatellite(true);
				retorno = true;
				break;
			default:
				retorno = super.onMenuItemSelected(featureId, item);
				break;
 		}
 
 		return retorno;
	}
}
