package com.qa.aeropuertos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	@Test
	public void portadaAbreInicioALosDosSegundos() throws Exception {
		Activity portada = org.robolectric.Robolectric.buildActivity(Portada.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1800));
		assertEquals(null, shadowOf(portada).getNextStartedActivity());
		Inicio inicio = Anfitrion.inicio();
		assertTrue(portada.isFinishing());
		System.out.println(Anfitrion.textos(inicio.getWindow().getDecorView()));
	}
}
