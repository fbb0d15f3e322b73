/*
 * Runs each lookup screen from start to end under Robolectric. Inicio is opened through Portada, a
 * code or place is typed and a button is pressed. The screen that starts is then built and run
 * while Anfitrion waits for its download from the local data server. The tests read what the
 * screen shows: list rows as texts joined by " | ", titles, toasts and dialogs. The server runs
 * once for the whole class, and the failure tests that stop it or hold its port always start it
 * again in a finally block.
 */
package com.qa.aeropuertos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.qa.icao.Icao;
import com.qa.informaciongeneral.InformacionGeneral;
import com.qa.mapa.Mapa;
import com.qa.metartafdecoder.MetarTafDecoder;
import com.qa.notam.Notam;
import com.qa.posicionenmapa.PosicionEnMapa;
import com.qa.solyluna.SolyLuna;
import com.qa.vuelos.Vuelos;
import com.qa.zonahoraria.ZonaHoraria;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lookups, from Inicio's buttons to the rows on screen, against the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsultasTest {

	@BeforeClass
	public static void arranca() throws Exception {
		// Anfitrion keeps the server in a static field, so a single start serves every test in the
		// class.
		Anfitrion.arrancaServidor();
	}

	@AfterClass
	public static void para() {
		Anfitrion.paraServidor();
	}

	/** The buttons whose screens download by code. */
	private static final int[] DESCARGAS = {R.id.BMetar, R.id.BNotam, R.id.BInformacionGeneral, R.id.BZonaHoraria,
			R.id.BSolyLuna, R.id.BMapa};

	/** Inicio's button boton pressed with texto in the field, and the screen it opens. */
	private static Activity consulta(int boton, String texto) throws Exception {
		Inicio inicio = Anfitrion.inicio();
		Anfitrion.pulsa(inicio, boton, texto);
		// The screen is built from the Intent that Inicio started and is run until its progress
		// dialog closes, so its rows are already on screen when this returns.
		return Anfitrion.siguiente(inicio);
	}

	private static String rotulo(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void busquedaPorLugar() throws Exception {
		Inicio inicio = Anfitrion.inicio();
		// A place name rather than a code makes Inicio open the Icao search screen first.
		Anfitrion.pulsa(inicio, R.id.BNotam, "madrid");
		Icao icao = (Icao) Anfitrion.siguiente(inicio);
		assertEquals(Arrays.asList("LECU | Madrid-Cuatro Vientos (Madrid, España)",
				"LEMD | Adolfo Suárez Madrid-Barajas (Madrid, España)"), Anfitrion.filas(icao));
		// Clicking position 1 picks the second row, LEMD, and devuelve hands that result to Inicio
		// as if Icao had returned.
		icao.getListView().performItemClick(null, 1, 1);
		Anfitrion.devuelve(inicio, icao);
		// With the result, Inicio puts the chosen code in the field, puts it at the top of its
		// history list and starts the NOTAM screen that was asked for.
		assertEquals("LEMD", ((EditText) inicio.findViewById(R.id.EtIcao)).getText().toString());
		assertEquals("LEMD", Anfitrion.filas(inicio).get(0));
		Notam notam = (Notam) Anfitrion.siguiente(inicio);
		assertEquals("NOTAMs. LEMD", rotulo(notam, R.id.notamRotuloTabla));
		assertEquals(3, Anfitrion.filas(notam).size());
	}

	/** Each request code opens its button's screen, with the extras that button passes. */
	@Test
	public void cadaBotonSigueTrasLaBusqueda() throws Exception {
		// Each entry holds the button, the screen class it must start and the extra that screen
		// must carry, or null when it takes only the code. Vuelos reads the extra as "tipo" and
		// the others as "idioma".
		Object[][] botones = {{R.id.BMetar, MetarTafDecoder.class, null}, {R.id.BNotam, Notam.class, null},
				{R.id.BInformacionGeneral, InformacionGeneral.class, null}, {R.id.BMapa, PosicionEnMapa.class, null},
				{R.id.BSalidas, Vuelos.class, "salidas"}, {R.id.BLlegadas, Vuelos.class, "llegadas"},
				{R.id.BZonaHoraria, ZonaHoraria.class, "EN"}, {R.id.BSolyLuna, SolyLuna.class, "EN"}};
		Inicio inicio = Anfitrion.inicio();
		for (Object[] boton : botones) {
			// The same Inicio is reused for every button, so each pass also checks that the search
			// result resumes the button pressed last, not an earlier one.
			Anfitrion.pulsa(inicio, (Integer) boton[0], "San Sebastian");
			Icao icao = (Icao) Anfitrion.siguiente(inicio);
			assertEquals(Arrays.asList("LESO | San Sebastián (San Sebastián, España)"), Anfitrion.filas(icao));
			icao.getListView().performItemClick(null, 0, 0);
			Anfitrion.devuelve(inicio, icao);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent started after its own search.
			Intent intent = shadowOf(inicio).getNextStartedActivity();
			assertEquals(((Class<?>) boton[1]).getName(), intent.getComponent().getClassName());
			assertEquals("LESO", intent.getStringExtra("icao"));
			if (boton[2] != null)
				assertEquals(boton[2], intent.getStringExtra(boton[1] == Vuelos.class ? "tipo" : "idioma"));
		}
	}

	@Test
	public void metarTafDecodificado() throws Exception {
		MetarTafDecoder metar = (MetarTafDecoder) consulta(R.id.BMetar, "LEMD");
		assertEquals("Decoded METAR/TAF. LEMD", rotulo(metar, R.id.MetarTafDecoderRotuloTabla));
		List<String> filas = Anfitrion.filas(metar);
		// The rows include a decoded wind, and the last row is the raw TAF.
		assertTrue(filas.contains("Viento | 360°, 8 kt"));
		assertTrue(filas.get(filas.size() - 1).startsWith("TAF | TAF LEMD"));
	}

	@Test
	public void notamsConSaltosDeLinea() throws Exception {
		Notam notam = (Notam) consulta(R.id.BNotam, "LEMD");
		// The NOTAM text keeps its line break, and the absence of " | " shows that the row holds a
		// single TextView.
		assertEquals("A1234/26 RWY 14R/32L CLOSED\nDUE TO WORKS", Anfitrion.filas(notam).get(0));
	}

	@Test
	public void informacionGeneralEnFilasAlternas() throws Exception {
		InformacionGeneral info = (InformacionGeneral) consulta(R.id.BInformacionGeneral, "lebl");
		assertEquals("General information. lebl", rotulo(info, R.id.informaciongeneralRotuloTabla));
		assertTrue(Anfitrion.filas(info).contains("Elevación | 4 m"));
		ListAdapter filas = info.getListAdapter();
		// The rows are built straight from the adapter, and rows 0 and 1 must differ in background
		// colour, which is the even/odd shading of AdaptadorFilas.
		assertNotEquals(((ColorDrawable) filas.getView(0, null, null).getBackground()).getColor(),
				((ColorDrawable) filas.getView(1, null, null).getBackground()).getColor());
	}

	@Test
	@Config(qualifiers = "es-rES")
	public void zonaHorariaEnEspanol() throws Exception {
		// The es-rES qualifier gives a Spanish locale, so the row label arrives in Spanish.
		ZonaHoraria zona = (ZonaHoraria) consulta(R.id.BZonaHoraria, "LEMD");
		assertEquals("Zona horaria | Europe/Madrid", Anfitrion.filas(zona).get(0));
	}

	@Test
	public void solYLunaEnIngles() throws Exception {
		SolyLuna sol = (SolyLuna) consulta(R.id.BSolyLuna, "EGLL");
		assertEquals("Sun and moon. EGLL", rotulo(sol, R.id.solylunaRotuloTabla));
		// Only the shape of the time is checked, a two-digit hour starting with 0 and then
		// minutes, so the exact value returned does not matter.
		assertTrue(Anfitrion.filas(sol).get(0).matches("Sunrise \\| 0\\d:\\d\\d"));
	}

	@Test
	public void menusDeAyudaYAcercade() throws Exception {
		Object[][] pantallas = {
				{MetarTafDecoder.class, R.string.metartafdecoderayudacontenido, R.string.metartafdecoderacercadecontenido},
				{Notam.class, R.string.notamayudacontenido, R.string.notamacercadecontenido},
				{InformacionGeneral.class, R.string.informaciongeneralayudacontenido, R.string.informaciongeneralacercadecontenido},
				{ZonaHoraria.class, R.string.zonahorariaayudacontenido, R.string.zonahorariaacercadecontenido},
				{SolyLuna.class, R.string.solylunaayudacontenido, R.string.solylunaacercadecontenido},
				{Vuelos.class, R.string.vuelosayudacontenido, R.string.vuelosacercadecontenido}};
		for (Object[] p : pantallas) {
			// A single Intent carries every extra that any of these screens reads, so each screen
			// can be built directly without going through Inicio.
			Intent intent = new Intent().putExtra("icao", "LEMD").putExtra("idioma", "EN").putExtra("tipo", "salidas");
			Activity a = Robolectric.buildActivity(((Class<?>) p[0]).asSubclass(Activity.class), intent).setup().get();
			Anfitrion.espera();
			// Menu item 1 opens the help text and item 2 the about text, each in a dialog with a
			// Close button.
			shadowOf(a).clickMenuItem(1);
			assertTrue(Anfitrion.dialogo().containsAll(Arrays.asList(a.getString((Integer) p[1]), "Close")));
			shadowOf(a).clickMenuItem(2);
			assertTrue(Anfitrion.dialogo().containsAll(Arrays.asList(a.getString((Integer) p[2]), "Close")));
		}
	}

	@Test
	public void desconocidoNoEncontrado() throws Exception {
		// Code ZZZZ on each download screen, and an unknown place on the search, must both end in
		// a "Not found" toast and a closed screen.
		for (int boton : DESCARGAS)
			cierraCon(consulta(boton, "ZZZZ"), "Not found");
		cierraCon(consulta(R.id.BNotam, "Atlantida"), "Not found");
	}

	@Test
	public void sinDatosFalloDeComunicacion() throws Exception {
		Class<?>[] pantallas = {Icao.class, MetarTafDecoder.class, Notam.class, InformacionGeneral.class,
				ZonaHoraria.class, SolyLuna.class, PosicionEnMapa.class, Mapa.class, Vuelos.class};
		// When built with no Intent extras, each screen must close itself with the communication
		// failure toast.
		for (Class<?> pantalla : pantallas)
			cierraCon(Robolectric.buildActivity(pantalla.asSubclass(Activity.class)).setup().get(), "Communication failure");

		// With the server stopped every download fails; the finally block starts it again so that
		// later tests still have a server.
		Anfitrion.paraServidor();
		try {
			for (int boton : DESCARGAS)
				cierraCon(consulta(boton, "LEMD"), "Communication failure");
			cierraCon(consulta(R.id.BNotam, "madrid"), "Communication failure");
		} finally {
			Anfitrion.arrancaServidor();
		}
	}

	/** Back or a rotation while a download runs closes the screen's dialog with it, before the answer comes. */
	@Test
	public void cerrarDuranteLaDescargaCierraElDialogo() throws Exception {
		Class<?>[] pantallas = {Icao.class, MetarTafDecoder.class, Notam.class, InformacionGeneral.class,
				ZonaHoraria.class, SolyLuna.class, PosicionEnMapa.class};
		Intent intent = new Intent().putExtra("icao", "LEMD").putExtra("idioma", "EN").putExtra("localizacion", "madrid");
		List<Activity> cerradas = new ArrayList<Activity>();
		// The server is stopped so that the silent socket below can take its port.
		Anfitrion.paraServidor();
		// Takes the connections and never answers until it is closed.
		try (ServerSocket mudo = new ServerSocket(Integer.getInteger("http.proxyPort"))) {
			for (Class<?> pantalla : pantallas) {
				ActivityController<? extends Activity> pantallaAbierta = Robolectric
						.buildActivity(pantalla.asSubclass(Activity.class), intent).setup();
				Dialog dialogo = ShadowDialog.getLatestDialog();
				// The progress dialog must still be up, since no answer can arrive while the
				// socket stays silent.
				assertTrue(dialogo.isShowing());
				// destroy() plays the part of Back or a rotation, and the screen must dismiss its
				// own dialog at that moment.
				cerradas.add(pantallaAbierta.destroy().get());
				assertFalse(pantalla.getName(), dialogo.isShowing());
			}
			// Closing the socket inside the try lets the pending downloads fail before the server
			// starts again on the same port.
			mudo.close();
			// The downloads fail late; their answers reach screens already gone.
			Anfitrion.esperaA(() -> cerradas.stream().allMatch(Activity::isFinishing));
			// esperaA gives up after 10 s without failing, so these assertions are what catch a
			// screen that its late answer did not finish.
			for (Activity a : cerradas)
				assertTrue(a.getClass().getName(), a.isFinishing());
		} finally {
			Anfitrion.arrancaServidor();
		}
	}

	/** a closed itself, opening nothing, after showing the toast mensaje. */
	private static void cierraCon(Activity a, String mensaje) {
		// The class name in the message shows which screen failed inside a looped check.
		assertEquals(a.getClass().getName(), mensaje, ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		// The toast is cleared so the next check cannot pass on this one.
		ShadowToast.reset();
	}
}
