/*
 * Downloads XML for one code over HTTP and parses it with SAX into a list of Registro key/value
 * records. Any failure returns null, so callers need only test for null or empty.
 */
package com.qa.informaciongeneral;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RecuperaDatos 
{
	public ArrayList<Registro> tomaDatos(String icao)
	{
		ArrayList<Registro> resultado = null;
		
		try
		{
			URL url = new URL("http://www.portal-apps.example/aeropuertos/aeropuertosgeneral.asp?icao=" + icao);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			
			// No resolver entidades externas del XML recibido
			try
			{
				// Disabling external entities is best effort. A reader that rejects either feature
				// throws, the empty catch ignores it, and parsing goes on with the reader's
				// defaults.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (Exception e)
			{
			}
			
			Manejador manejadorInformacionGeneral = new Manejador();
			xr.setContentHandler(manejadorInformacionGeneral);
			
			try
			{
				xr.parse(new InputSource(url.openStream()));
			}
			catch (Exception e)
			{
				// A list cut short by a network or parse error is not returned as complete.
				return null;
			}
			
			resultado = manejadorInformacionGeneral.getDatos();
		}
		catch (Exception e) 
		{
			// Failures building the URL or the parser also end as null.
			resultado = null;
		}
		
		return resultado;
	}
}
