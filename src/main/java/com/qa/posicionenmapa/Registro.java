/*
 * Place name and coordinates, kept as text and passed to Mapa unchanged.
 */
package com.qa.posicionenmapa;

public class Registro {

	public String nombre;
	public String latitud;
	public String longitud;
	
}
