/*
 * Fetches XML for one code over HTTP, the same way as the general information fetch but at a
 * different query path, and parses it with SAX into Registro key/value records. It returns null
 * whenever anything fails.
 */
package com.qa.metartafdecoder;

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
			URL url = new URL("http://www.portal-apps.example/aeropuertos/metartafdecoder.asp?icao=" + icao);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			
			// No resolver entidades externas del XML recibido
			try
			{
				// Turning off external entities may be unsupported by the reader. The exception is
				// swallowed and parsing continues with the reader's defaults.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (Exception e)
			{
			}
			
			Manejador manejadorMetarTafDecoder = new Manejador();
			xr.setContentHandler(manejadorMetarTafDecoder);
			
			try
			{
				xr.parse(new InputSource(url.openStream()));
			}
			catch (Exception e)
			{
				// A list cut short by a network or parse error is not returned as complete.
				return null;
			}
			
			resultado = manejadorMetarTafDecoder.getDatos();
		}
		catch (Exception e) 
		{
			// Errors creating the URL, the parser factory or the reader also produce null.
			resultado = null;
		}
		
		return resultado;
	}
}
