/*
 * A key and value pair; time-zone lists are made of these.
 */
package com.qa.zonahoraria;

public class Registro {
	
	public String clave;
	public String valor;
}
