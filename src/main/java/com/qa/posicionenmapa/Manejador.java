package com.qa.posicionenmapa;

import com.qa.aeropuertos.ManejadorRegistros;

/**
 * Reads the server's answer into Registro objects.
 */
public class Manejador extends ManejadorRegistros<Registro> {

	public Manejador() {
		super(Registro.class);
	}
}
