package com.qa.notam;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RecuperaDatos {

	/**
	 * Downloads and parses the notam XML for the code. Returns null if setup, the download or
	 * the parse fails, so a list cut short is never returned.
	 */
	public ArrayList<Registro> tomaDatos(String icao) {

		ArrayList<Registro> results = null;

		try {
			URL url = new URL("http://www.aero-data.example/aeropuertos/notams.asp?icao="+ icao);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			// No resolver entidades externas del XML descargado
			try {
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			Manejador handler = new Manejador();
			xr.setContentHandler(handler);

			try {
				xr.parse(new InputSource(url.openStream()));
			} catch (Exception e) {
				return null;
			}

			results = handler.getDatos();

		} catch (Exception e) {
		}

		return results;
	}
}
