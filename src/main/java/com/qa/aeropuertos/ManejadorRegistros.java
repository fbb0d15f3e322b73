package com.qa.aeropuertos;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the data servers' answers, the base of each package's Manejador. Every
 * <registro> element becomes one record of type T, and each of its child elements fills the
 * record's public String field of the same name.
 */
public class ManejadorRegistros<T> extends DefaultHandler {

	private final Class<T> tipo;
	private final ArrayList<T> datos = new ArrayList<T>();
	private final StringBuilder texto = new StringBuilder();
	private T registro;

	public ManejadorRegistros(Class<T> tipo) {
		this.tipo = tipo;
	}

	/**
	 * The records read so far; empty, never null, when nothing was read.
	 */
	public ArrayList<T> getDatos() {
		return datos;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		texto.setLength(0);
		if (qName.equals("registro")) {
			try {
				registro = tipo.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}
	}

	/**
	 * An element's text may arrive in several calls.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		texto.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("registro")) {
			datos.add(registro);
			registro = null;
		} else if (registro != null) {
			try {
				tipo.getField(qName).set(registro, texto.toString());
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}
	}
}
