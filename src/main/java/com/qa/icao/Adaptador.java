/*
 * Shows each matching airport in Android's built-in two-line list item, with its icao field on the
 * first line and its localizacion on the second.
 */
package com.qa.icao;

import android.content.Context;

import com.qa.aeropuertos.AdaptadorFilas;

import java.util.List;

/**
 * Rows of the matching airports: the code above its place.
 */
public class Adaptador extends AdaptadorFilas<Registro> {

	public Adaptador(Context context, List<Registro> datos) {
		super(context, datos, android.R.layout.simple_list_item_2, android.R.id.text1, android.R.id.text2);
	}

	@Override
	protected String clave(Registro registro) {
		return registro.icao;
	}

	@Override
	protected String valor(Registro registro) {
		return registro.localizacion;
	}
}
