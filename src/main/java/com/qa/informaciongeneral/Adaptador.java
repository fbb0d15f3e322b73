/*
 * Fills the general-information list with one row per Registro, showing its clave and valor in the
 * informaciongeneralfila layout, with rows shaded alternately as AdaptadorFilas does.
 */
package com.qa.informaciongeneral;

import android.content.Context;

import com.qa.aeropuertos.AdaptadorFilas;
import com.qa.aeropuertos.R;

import java.util.List;

/**
 * Rows of the airport's data, key and value.
 */
public class Adaptador extends AdaptadorFilas<Registro> {

	public Adaptador(Context context, List<Registro> datos) {
		super(context, datos, R.layout.informaciongeneralfila, R.id.aeropuertosgeneral_clave, R.id.aeropuertosgeneral_valor);
	}

	@Override
	protected String clave(Registro registro) {
		return registro.clave;
	}

	@Override
	protected String valor(Registro registro) {
		return registro.valor;
	}
}
