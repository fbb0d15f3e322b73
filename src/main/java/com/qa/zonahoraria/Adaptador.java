/*
 * Fills the time zone list with one row per Registro, showing its clave and valor in the
 * zonahorariafila layout, with rows shaded alternately.
 */
package com.qa.zonahoraria;

import android.content.Context;

import com.qa.aeropuertos.AdaptadorFilas;
import com.qa.aeropuertos.R;

import java.util.List;

/**
 * Rows of the time zone data, key and value.
 */
public class Adaptador extends AdaptadorFilas<Registro> {

	public Adaptador(Context context, List<Registro> datos) {
		super(context, datos, R.layout.zonahorariafila, R.id.zonahoraria_clave, R.id.zonahoraria_valor);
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
