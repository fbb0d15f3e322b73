/*
 * Looks up the name and coordinates for the "icao" extra and passes them on to the Mapa screen;
 * this screen has no layout of its own. cargaDatos shows a non-cancelable progress dialog and
 * starts a thread that fills datos through RecuperaDatos.tomaDatos. The thread then signals
 * handler, which runs on the UI thread and decides what happens next.
 */
package com.qa.posicionenmapa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.qa.aeropuertos.R;
import com.qa.mapa.Mapa;

import java.util.List;

public class PosicionEnMapa extends Activity {

	private List<Registro> datos;
	private String icao;
	private ProgressDialog progressDialog;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (datos == null || (datos != null && datos.size() == 0)) {
				Toast toast = Toast.makeText(getApplicationContext(),
						R.string.msg_fallo_comunicacion, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
			} else {
				Intent intentMapa;
				
				Registro registro = datos.get(0);
				// A first record named "N" only shows the not-found message. Otherwise the three
				// strings go to Mapa as extras. The finish below runs in both cases, so this
				// screen closes on every path.
				if (registro.nombre.equals("N")) {
					Toast toast = Toast.makeText(getApplicationContext(),
							R.string.msg_no_encontrado, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
				   intentMapa = new Intent(getApplicationContext(),
						Mapa.class);
				   intentMapa.putExtra("nombre",registro.nombre);
				   intentMapa.putExtra("latitud",registro.latitud);
				   intentMapa.putExtra("longitud",registro.longitud);
				   startActivity(intentMapa);
				}
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();

		// Without extras there is no code to look up, so the failure message shows and the screen
		// closes.
		if (bundle != null) {
			icao = bundle.getString("icao");
			cargaDatos();
		} else {
			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.msg_fallo_comunicacion, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		// The dialog goes with the screen; a download that ends later finds it already closed.
		if (progressDialog != null) progressDialog.dismiss();
		super.onDestroy();
	}

	private void cargaDatos() {

		final RecuperaDatos rd = new RecuperaDatos();
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.msg_cargando), true, false);

		Thread thread = new Thread() {
			@Override
			public void run() {
				datos = rd.tomaDatos(icao);
				handler.sendEmptyMessage(0);
			}
		};

		thread.start();

	}

}
