/*
 * Shows each item as a row whose two TextViews hold the strings that a subclass's clave and valor
 * give. The subclass also passes the row layout and the two view ids. Rows alternate between two
 * colours by position.
 */
package com.qa.aeropuertos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List rows of a key and its value on alternating shades, the base of the lookup screens'
 * Adaptador classes.
 */
public abstract class AdaptadorFilas<T> extends ArrayAdapter<T> {

	private final int fila;
	private final int idClave;
	private final int idValor;

	protected AdaptadorFilas(Context context, List<T> datos, int fila, int idClave, int idValor) {
		super(context, fila, datos);
		this.fila = fila;
		this.idClave = idClave;
		this.idValor = idValor;
	}

	protected abstract String clave(T registro);

	protected abstract String valor(T registro);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T registro = getItem(position);
		View rowView = View.inflate(getContext(), fila, null);

		((TextView) rowView.findViewById(idClave)).setText(clave(registro));
		((TextView) rowView.findViewById(idValor)).setText(valor(registro));
		// Positions 0, 2 and 4 take lista01, and positions 1, 3 and 5 take lista02, so two
		// neighbouring rows never share a colour.
		rowView.setBackgroundResource(position % 2 == 0 ? R.color.lista01 : R.color.lista02);

		return rowView;
	}
}
