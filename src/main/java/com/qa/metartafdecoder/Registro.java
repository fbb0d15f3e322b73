package com.qa.metartafdecoder;

public class Registro 
{
	public String clave;		// clave del registro
	public String valor;		// valor del registro
}
