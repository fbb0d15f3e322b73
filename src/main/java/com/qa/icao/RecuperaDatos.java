package com.qa.icao;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RecuperaDatos {
	public RecuperaDatos(){
	}

	/**
	 * Returns the records parsed for loc, or null if building the URL, the parser, the download or
	 * the parse fails. A null loc is sent as the text "null".
	 */
	public ArrayList<Registro> tomaDatos(String loc) {
	ArrayList<Registro> resultados = null;
	try {
         //Definimos la dirección de internet a utilizar
         String parametro = loc != null ? URLEncoder.encode(loc, "UTF-8") : "null";
         URL url = new URL ("http://www.airportdata.example/aeropuertos/icao.asp?localizacion=" + parametro );
         //Creamos un nuevo analizador sintáctico de XML
         SAXParserFactory spf = SAXParserFactory.newInstance();
         SAXParser sp = spf.newSAXParser();
         XMLReader xr=sp.getXMLReader();        
         //No resolvemos entidades externas del XML recibido
         try {
             // If the reader rejects these features, parsing goes on without them.
             xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
             xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         } catch (Exception e) {
         }
         //Creamos el objeto handler del eveneto
         Manejador manejadorXML = new Manejador();
         //Asignamos el handler al reader XML
         xr.setContentHandler(manejadorXML);

             // A network or parse error returns null, so a list cut short is never shown.
             try {
                 //Le pasamos el Stream del XML
                 xr.parse(new InputSource(url.openStream()));
             /* Cuando examina el InputSource, este genera varios eventos. 
              * Estos eventos le enviará un Handler de Contenidos, que en este caso es nuestro manejador 'manejadorXML' */
             } catch (Exception e) {         
                 return null;
             }
         
     resultados = manejadorXML.getDatos();
     } catch (Exception e) {
         /* Si ocurre un error devolvemos null */
     }
     return resultados;
	}
}
