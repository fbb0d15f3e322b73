package com.qa.icao;

/* Datos de un registro: código ICAO y localización */
public class Registro {
	/**
	 * Sent back as the "icao" extra; "N" in the first record means no match.
	 */
	public String icao;
	public String localizacion;
}
