/*
 * Checks the Portada splash screen and the Inicio home screen it opens. It covers the two-second
 * delay, the about dialog at start and its two buttons, the help and about buttons, the ten-code
 * history kept in historia.txt, and the language taken from the locale. The main looper is
 * advanced by hand, so timings are checked without real waiting.
 */
package com.qa.aeropuertos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	@Test
	public void portadaAbreInicioALosDosSegundos() throws Exception {
		Activity portada = Robolectric.buildActivity(Portada.class).setup().get();
		// At 1.8 s nothing has started yet; another 0.2 s brings the total to 2 s, which starts
		// Inicio and finishes Portada.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
		assertNull(shadowOf(portada).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(Inicio.class.getName(), shadowOf(portada).getNextStartedActivity().getComponent().getClassName());
		assertTrue(portada.isFinishing());
	}

	@Test
	public void acercadeAlEmpezarAyudaYAcercade() throws Exception {
		Inicio inicio = Anfitrion.inicio();
		// The about dialog opens by itself at start, and its positive button only closes it,
		// leaving Inicio open.
		assertTrue(Anfitrion.dialogo().contains(inicio.getString(R.string.inicioacercadecontenido)));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Anfitrion.dialogo().isEmpty());
		assertFalse(inicio.isFinishing());

		inicio.findViewById(R.id.BAyuda).performClick();
		assertTrue(Anfitrion.dialogo().containsAll(Arrays.asList(inicio.getString(R.string.inicioayudacontenido), "Close")));
		inicio.findViewById(R.id.BAcercade).performClick();
		assertTrue(Anfitrion.dialogo().containsAll(Arrays.asList(inicio.getString(R.string.inicioacercadecontenido), "Close")));

		// A second Inicio shows the same dialog again, and its negative button finishes that
		// screen.
		Inicio otro = Robolectric.buildActivity(Inicio.class).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(otro.isFinishing());
	}

	@Test
	public void historiaDeLosDiezUltimosCodigos() throws Exception {
		Inicio inicio = Anfitrion.inicio();
		// Codes are stored in upper case, newest first, in ten rows, with empty rows after the
		// used ones.
		Anfitrion.pulsa(inicio, R.id.BSalidas, "lemd");
		Anfitrion.pulsa(inicio, R.id.BLlegadas, "LEBL");
		assertEquals(Arrays.asList("LEBL", "LEMD", "", "", "", "", "", "", "", ""), Anfitrion.filas(inicio));
		// A code already in the history, in any letter case, leaves historia.txt unchanged and
		// keeps the order as it was.
		String fichero = lee(inicio);
		Anfitrion.pulsa(inicio, R.id.BNotam, "Lemd");
		assertEquals(fichero, lee(inicio));
		assertEquals("LEBL", Anfitrion.filas(inicio).get(0));

		// Nine new codes, K000 to K008, bring the list to eleven distinct codes, so the oldest,
		// LEMD, drops out and LEBL ends in row 9.
		for (int i = 0; i < 9; i++)
			Anfitrion.pulsa(inicio, R.id.BSalidas, "K00" + i);
		List<String> filas = Anfitrion.filas(inicio);
		assertEquals(Arrays.asList("K008", "LEBL"), Arrays.asList(filas.get(0), filas.get(9)));
		assertFalse(filas.contains("LEMD"));

		// A new Inicio reads the same history back, and clicking row 3 (K008, K007, K006, K005)
		// copies K005 into the field.
		Inicio otro = Robolectric.buildActivity(Inicio.class).setup().get();
		assertEquals(filas, Anfitrion.filas(otro));
		otro.getListView().performItemClick(null, 3, 3);
		assertEquals("K005", ((EditText) otro.findViewById(R.id.EtIcao)).getText().toString());
	}

	@Test
	public void inglesFueraDeEspana() throws Exception {
		Inicio inicio = Anfitrion.inicio();
		assertEquals("Airport information. Live data", ((TextView) inicio.findViewById(R.id.RotuloInicio)).getText().toString());
		Anfitrion.pulsa(inicio, R.id.BSolyLuna, "LEMD");
		// The default test locale is not Spanish, so the texts are in English and the idioma extra
		// is EN.
		assertEquals("EN", shadowOf(inicio).getNextStartedActivity().getStringExtra("idioma"));
	}

	@Test
	@Config(qualifiers = "es-rES")
	public void espanolEnEspana() throws Exception {
		Inicio inicio = Anfitrion.inicio();
		assertEquals("Información de aeropuertos. Datos en tiempo real",
				((TextView) inicio.findViewById(R.id.RotuloInicio)).getText().toString());
		Anfitrion.pulsa(inicio, R.id.BZonaHoraria, "LEMD");
		assertEquals("ES", shadowOf(inicio).getNextStartedActivity().getStringExtra("idioma"));
	}

	private static String lee(Activity a) throws Exception {
		// historia.txt is read from the app's files directory, as getFileStreamPath gives it.
		return new String(java.nio.file.Files.readAllBytes(a.getFileStreamPath("historia.txt").toPath()));
	}
}
