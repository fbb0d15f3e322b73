/*
 * Shows the notams for the airport code in the "icao" extra as a list under an ad view. onCreate
 * reads the code, labels the table and calls cargaDatos. cargaDatos opens a non-cancelable
 * progress dialog and starts a thread that downloads through RecuperaDatos.tomaDatos into datos.
 * The thread then sends an empty message to handler, which on the UI thread closes the dialog and
 * either leaves with a message or binds datos to an Adaptador. datos is written before the message
 * is sent and read only after it arrives.
 */
package com.qa.notam;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qa.aeropuertos.R;

import java.util.List;

public class Notam extends ListActivity {

	private List<Registro> datos;
	private String icao;
	private Adaptador adaptador;
	private ProgressDialog progressDialog;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views and dialogs.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			// tomaDatos returns null when setup, the download or the parse fails; null and an
			// empty list both count as a communication failure and close the screen.
			if (datos == null || (datos != null && datos.size()==0)) {
				Toast toast = Toast.makeText(getApplicationContext(),
						R.string.msg_fallo_comunicacion, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
			} else {
				Registro registro = datos.get(0);
				// A first record whose notam is exactly "N" is treated as not found, so the list
				// is shown only when that check fails.
				if (registro.notam.equals("N")) {
					Toast toast = Toast.makeText(getApplicationContext(),
							R.string.msg_no_encontrado, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
				} else {
					adaptador = new Adaptador(Notam.this, datos);
					setListAdapter(adaptador);				
				}
			}
		}
	};	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notam);

		WebView adsDisplay;

		adsDisplay = (WebView) findViewById(R.id.notamadsDisplay);
		adsDisplay.getSettings().setJavaScriptEnabled(true);

		// Anuncios en español o en inglés según el idioma del dispositivo
		if (getResources().getConfiguration().locale.getDisplayName().substring(0,4).toLowerCase().equals("espa")==true)
		   adsDisplay.loadUrl("http://www.aero-data.example/ads/ads.html");
		else
		   adsDisplay.loadUrl("http://www.aero-data.example/ads/adsen.html");
		   

		ListView listView = getListView();
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setTextFilterEnabled(false);
		
		Bundle bundle = getIntent().getExtras();
		
		// Without extras there is no code to query, so the failure message shows and the screen
		// closes at once.
		if (bundle!=null) {
			icao = bundle.getString("icao");
			TextView tv = (TextView) findViewById(R.id.notamRotuloTabla);
			// Appends the code to the label's current text, so a label "X" with code "ABCD" reads
			// "X. ABCD".
			tv.setText(tv.getText() + ". " + icao);			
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
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The dialog goes with the screen; a download that ends later finds it already closed.
		if (progressDialog != null) progressDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);

			
		// Ids 1 and 2 are the cases matched in onMenuItemSelected; the order argument puts help
		// before about.
		menu.add(0, 1, 0, R.string.textoayuda).setIcon(R.drawable.ayuda);
		menu.add(0, 2, 1, R.string.textoacercade).setIcon(R.drawable.acercade);

		return true;
	}	
	
	@Override
	public boolean onMenuItemSelected(int featureId, final MenuItem item) {
		boolean resultado=true;
		
		// Both cases show a layout in a dialog whose close button needs no body, because the
		// dialog dismisses itself on click; other ids go to the superclass.
		switch (item.getItemId()) {
		case 1:
			LayoutInflater li = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = li.inflate(R.layout.notamayuda, null);
			new AlertDialog.Builder(this)
			.setView(layout)
			.setPositiveButton(R.string.textocerrar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// close
						}
					}).show();
			break;	
		case 2:
			li = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        layout = li.inflate(R.layout.notamacercade, null);
			new AlertDialog.Builder(this)
			.setView(layout)
			.setPositiveButton(R.string.textocerrar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// close
						}
					}).show();
			break;
		default:
			resultado = super.onMenuItemSelected(featureId, item);
		}
		
		return resultado;
	}	

	private void cargaDatos() {

		final RecuperaDatos rd = new RecuperaDatos();
		// The last two arguments make the dialog indeterminate and not cancelable, so it stays
		// until handler or onDestroy dismisses it.
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.msg_cargando), true, false);

		Thread thread = new Thread() {
			@Override
			public void run() {
				// Runs off the UI thread because tomaDatos blocks on the network; the empty
				// message hands control back to the UI thread.
				datos = rd.tomaDatos(icao);
				handler.sendEmptyMessage(0);
			}
		};

		thread.start();

	}

}
