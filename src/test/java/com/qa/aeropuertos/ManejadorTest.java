/*
 * Drives the SAX handler both by hand and through a real parser, using the informaciongeneral
 * Manejador.
 */
package com.qa.aeropuertos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qa.informaciongeneral.Manejador;

import org.junit.Test;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/** The SAX handler that every package's Manejador is. */
public class ManejadorTest {

	@Test
	public void textoEnVariasLlamadas() throws Exception {
		Manejador manejador = new Manejador();
		manejador.startElement("", "", "datos", null);
		manejador.startElement("", "", "registro", null);
		manejador.startElement("", "", "clave", null);
		// The text arrives in two calls, the second starting at offset 1 to give "ción", and the
		// handler must join them into Elevación.
		manejador.characters("Eleva".toCharArray(), 0, 5);
		manejador.characters("xción".toCharArray(), 1, 4);
		manejador.endElement("", "", "clave");
		manejador.endElement("", "", "registro");
		manejador.endElement("", "", "datos");
		assertEquals("Elevación", manejador.getDatos().get(0).clave);
	}

	@Test
	public void sinRegistrosListaVacia() throws Exception {
		Manejador manejador = new Manejador();
		// A root element with no registro elements leaves an empty list, not null.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader("<datos></datos>")), manejador);
		assertTrue(manejador.getDatos().isEmpty());
	}
}
