package com.qa.zonahoraria;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RecuperaDatos {

	public ArrayList<Registro> tomaDatos(String icao, String idioma) {	
		ArrayList<Registro> resultado = null; 
		try {
			URL url = new URL("http://www.appsite.example/aeropuertos/zonahoraria.asp?icao=" + icao + "&idioma=" + idioma);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities; ignored where the parser lacks these features
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(Exception e) {
			}
			Manejador manejador = new Manejador();
			xr.setContentHandler(manejador);
			try {
				xr.parse(new InputSource(url.openStream()));
			}
			catch(Exception e) {
				// A list cut short by a network or parse error is not returned as complete.
				return null;
			}
			resultado = manejador.getDatos();
		} 
		catch (Exception e) {
		}
		return resultado;
	}		
}
