package com.qa.informaciongeneral;

public class Registro 
{
	public String clave;		// clave del registro
	public String valor;		// valor del registro
}
