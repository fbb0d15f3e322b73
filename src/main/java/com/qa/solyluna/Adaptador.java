/*
 * Fills the sun and moon list with one row per Registro, showing its clave and valor in the
 * solylunafila layout, with rows shaded alternately.
 */
package com.qa.solyluna;

import android.content.Context;

import com.qa.aeropuertos.AdaptadorFilas;
import com.qa.aeropuertos.R;

import java.util.List;

/**
 * Rows of the sun and moon data, key and value.
 */
public class Adaptador extends AdaptadorFilas<Registro> {

	public Adaptador(Context context, List<Registro> datos) {
		super(context, datos, R.layout.solylunafila, R.id.solyluna_clave, R.id.solyluna_valor);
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
