/*
 * Fills the decoded METAR/TAF list with one row per Registro, showing its clave and valor in the
 * metartafdecoderfila layout, with rows shaded alternately.
 */
package com.qa.metartafdecoder;

import android.content.Context;

import com.qa.aeropuertos.AdaptadorFilas;
import com.qa.aeropuertos.R;

import java.util.List;

/**
 * Rows of the decoded report, key and value.
 */
public class Adaptador extends AdaptadorFilas<Registro> {

	public Adaptador(Context context, List<Registro> datos) {
		super(context, datos, R.layout.metartafdecoderfila, R.id.metartaf_clave, R.id.metartaf_valor);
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
