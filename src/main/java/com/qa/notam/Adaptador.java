/*
 * Turns a list of notam records into list rows. Each row shows one record's text, with "--" turned
 * into line breaks, on a background that alternates with the row's position.
 */
package com.qa.notam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qa.aeropuertos.R;

import java.util.List;

public class Adaptador extends BaseAdapter {

	private final Context context;
	private final List<Registro> datos;

	public Adaptador(Context context, List<Registro> datos) {
		this.context = context;
		this.datos = datos;
	}

	@Override
	public int getCount() {
		return datos.size();
	}

	@Override
	public Object getItem(int position) {
		return datos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since a record carries only its text.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Registro registro = datos.get(position);
		View rowView = View.inflate(context, R.layout.notamfila, null);

		TextView notam = (TextView) rowView.findViewById(R.id.notam_valor);

		// A notam of exactly one character shows as an empty row; longer text goes through the
		// replacement below.
		if (registro.notam.length()==1)
			notam.setText("");
		else {
			// Example: "A--B--C" becomes three lines, A, B and C.
			String valor = registro.notam.replace("--", "\n");
			notam.setText(valor);
		}		

		// Position 0 gets lista01, 1 gets lista02 and 2 gets lista01 again, which gives striped
		// rows.
		if (position % 2 == 0) { // fila par
			rowView.setBackgroundResource(R.color.lista01);
		} else { // fila impar
			rowView.setBackgroundResource(R.color.lista02);
		}

		return rowView;
	}
}
