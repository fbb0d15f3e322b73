/*
 * One key and value pair; a first clave of "N" marks not found.
 */
package com.qa.solyluna;

public class Registro {

	public String clave;
	public String valor;
	
}
