/*
 * Walks the app along one path chosen by system properties: Portada, then Inicio, then the button
 * named by boton pressed with texto, then each screen started in turn, picking row fila whenever
 * the Icao search appears. For each screen, muestra prints its texts, list rows, web page address,
 * map centre and marker, and any new dialog or toast. The walk stops when a screen starts nothing,
 * and the server is always stopped at the end.
 */
package com.qa.aeropuertos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.qa.icao.Icao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Runs the app as its users would, with the data server stand-in answering, and prints every
 * screen it passes. Not part of the test run: mvn -B test -Dtest=Lanzador -Dtexto=LEMD
 * -Dboton=BNotam [-Dfila=0]. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Lanzador {

	private static int toasts;
	private static Dialog dialogo;

	@Test
	public void lanza() throws Exception {
		Anfitrion.arrancaServidor();
		try {
			Activity portada = Robolectric.buildActivity(Portada.class).setup().get();
			muestra(portada);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Inicio inicio = (Inicio) Anfitrion.siguiente(portada);
			muestra(inicio);
			String boton = System.getProperty("boton");
			// Without boton, only Portada and Inicio are shown.
			if (boton == null)
				return;
			// The button id is read by reflection from the R.id field of that name, so boton must
			// match the field exactly, for example BNotam.
			Anfitrion.pulsa(inicio, R.id.class.getField(boton).getInt(null), System.getProperty("texto", ""));
			System.out.println("-- " + boton + " with \"" + System.getProperty("texto", "") + "\"");
			muestra(inicio);
			Activity a = Anfitrion.siguiente(inicio);
			while (a != null) {
				muestra(a);
				// Only an Icao screen that is still open gets a row click; its result goes back to
				// Inicio, which starts the next screen.
				if (a instanceof Icao && !a.isFinishing()) {
					int fila = Integer.getInteger("fila", 0);
					System.out.println("-- row " + fila);
					((Icao) a).getListView().performItemClick(null, fila, fila);
					Anfitrion.devuelve(inicio, a);
					muestra(inicio);
					a = Anfitrion.siguiente(inicio);
				} else
					a = Anfitrion.siguiente(a);
			}
		} finally {
			Anfitrion.paraServidor();
		}
	}

	private static void muestra(Activity a) {
		System.out.println("== " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
		View raiz = a.getWindow().getDecorView();
		System.out.println("   texts: " + Anfitrion.textos(raiz).toString().replace("\n", " / "));
		if (a instanceof ListActivity)
			for (String fila : Anfitrion.filas((ListActivity) a))
				System.out.println("   row: " + fila.replace("\n", " / "));
		webs(raiz);
		MapView mapa = (MapView) a.findViewById(R.id.mapview);
		if (mapa != null) {
			GeoPoint centro = mapa.getMapCenter();
			ItemizedOverlay<?> marcas = (ItemizedOverlay<?>) mapa.getOverlays().get(0);
			// E6 coordinates are millionths of a degree, so 40416775 prints as 40.416775.
			System.out.println("   map: centre " + centro.getLatitudeE6() / 1E6 + ", " + centro.getLongitudeE6() / 1E6
					+ ", zoom " + mapa.getZoomLevel() + ", satellite " + mapa.isSatellite()
					+ ", marker \"" + marcas.getItem(0).getSnippet() + "\"");
			// The tap opens the marker's dialog, which the dialog check below then prints.
			marcas.onTap(marcas.getItem(0).getPoint(), mapa);
			System.out.println("   -- marker tapped");
		}
		// dialogo holds the dialog printed last, so that dialog is not printed again for each
		// later screen.
		if (ShadowDialog.getLatestDialog() != dialogo && ShadowDialog.getLatestDialog().isShowing()) {
			dialogo = ShadowDialog.getLatestDialog();
			System.out.println("   dialog: " + Anfitrion.textos(dialogo.getWindow().getDecorView()));
		}
		// toasts holds the count already printed, so only a count above it means a new toast.
		if (ShadowToast.shownToastCount() > toasts)
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		toasts = ShadowToast.shownToastCount();
	}

	private static void webs(View v) {
		if (v instanceof WebView)
			System.out.println("   web page: " + shadowOf((WebView) v).getLastLoadedUrl());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			webs(((ViewGroup) v).getChildAt(i));
	}
}
