/*
 * Robolectric tests of the map and flight screens, run against a server that Anfitrion starts once
 * before every test in the class and stops after the last one. Each test reaches its screen in one
 * of two ways: through Anfitrion from the start activity with the code LEMD, or by building the
 * map activity directly from an intent. It then reads back the map view's state or the URL its
 * WebView last loaded.
 */
package com.qa.aeropuertos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.qa.mapa.Mapa;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MapaYVuelosTest {

	@BeforeClass
	public static void arranca() throws Exception {
		Anfitrion.arrancaServidor();
	}

	@AfterClass
	public static void para() {
		Anfitrion.paraServidor();
	}

	@Test
	public void posicionEnMapa() throws Exception {
		Inicio inicio = Anfitrion.inicio();
		Anfitrion.pulsa(inicio, R.id.BMapa, "LEMD");
		Activity posicion = Anfitrion.siguiente(inicio);
		Mapa mapa = (Mapa) Anfitrion.siguiente(posicion);
		assertTrue(posicion.isFinishing());
		MapView vista = (MapView) mapa.findViewById(R.id.mapview);
		// E6 values are integer microdegrees, so dividing by 1E6 gives degrees, and the 1E-5
		// tolerance allows for rounding to whole microdegrees.
		assertEquals(40.4719, vista.getMapCenter().getLatitudeE6() / 1E6, 1E-5);
		assertEquals(-3.5626, vista.getMapCenter().getLongitudeE6() / 1E6, 1E-5);
		assertEquals(15, vista.getZoomLevel());
		assertTrue(vista.isSatellite());
		ItemizedOverlay<?> marcas = (ItemizedOverlay<?>) vista.getOverlays().get(0);
		// The overlay stub's onTap matches only a point whose E6 values equal an item's exactly,
		// so this passes only when a marker sits at the very centre of the map.
		assertTrue(marcas.onTap(vista.getMapCenter(), vista));
		assertTrue(Anfitrion.dialogo().contains("Adolfo Suárez Madrid-Barajas"));
	}

	@Test
	public void menuMapaYSatelite() {
		Intent intent = new Intent().putExtra("nombre", "LEBL").putExtra("latitud", "41.2971").putExtra("longitud", "2.0785");
		Mapa mapa = Robolectric.buildActivity(Mapa.class, intent).setup().get();
		MapView vista = (MapView) mapa.findViewById(R.id.mapview);
		// clickMenuItem takes the item id, and the test expects id 1 to switch to plain map view
		// and id 2 to switch back to satellite.
		shadowOf(mapa).clickMenuItem(1);
		assertFalse(vista.isSatellite());
		shadowOf(mapa).clickMenuItem(2);
		assertTrue(vista.isSatellite());
	}

	private static String pagina(Inicio inicio, int boton) throws Exception {
		Anfitrion.pulsa(inicio, boton, "LEMD");
		Activity vuelos = Anfitrion.siguiente(inicio);
		return shadowOf((WebView) vuelos.findViewById(R.id.vuelosDisplay)).getLastLoadedUrl();
	}

	@Test
	public void salidasYLlegadasEnIngles() throws Exception {
		Inicio inicio = Anfitrion.inicio();
		assertEquals("http://www.airportguide.example/guide/aeropuerto/msalidas.asp?icao=LEMD&idioma=EN", pagina(inicio, R.id.BSalidas));
		assertEquals("http://www.airportguide.example/guide/aeropuerto/mllegadas.asp?icao=LEMD&idioma=EN", pagina(inicio, R.id.BLlegadas));
	}

	/**
	 * The es-rES qualifier runs the app in Spanish, so idioma=ES is expected here, where the
	 * default English locale gives EN.
	 */
	@Test
	@Config(qualifiers = "es-rES")
	public void salidasEnEspanol() throws Exception {
		assertEquals("http://www.airportguide.example/guide/aeropuerto/msalidas.asp?icao=LEMD&idioma=ES",
				pagina(Anfitrion.inicio(), R.id.BSalidas));
	}
}
