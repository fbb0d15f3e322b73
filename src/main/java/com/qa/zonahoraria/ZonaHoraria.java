/*
 * Lists the time-zone data of one airport above an ads web view chosen by language; icao and
 * idioma come from the intent extras. cargaDatos shows a progress dialog and downloads the records
 * on a worker thread, which stores them in datos and then signals the handler. The handler runs on
 * the main thread, closes the dialog, and either fills the list through Adaptador or shows an
 * error and finishes. datos is the state shared by the two threads, and the handler reads it only
 * after the worker has written it.
 */
package com.qa.zonahoraria;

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

public class ZonaHoraria extends ListActivity {

	/**
	 * Written by the download thread and read by handler; null means the download or parse failed.
	 */
	private List<Registro> datos;
	private String icao;
	private String idioma;
	private Adaptador adaptador;
	private ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zonahoraria);
    	WebView adsDisplay = (WebView) findViewById(R.id.zonahorariaadsDisplay);
    	adsDisplay.getSettings().setJavaScriptEnabled(true);
		ListView listView = getListView();
		// Rows don't pass focus to their child views, at most one row can be checked, typing
		// doesn't filter the list and no divider is drawn.
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setTextFilterEnabled(false);
		listView.setDivider(null);
		listView.setDividerHeight(0);
        Bundle bundle = this.getIntent().getExtras();
    	if (bundle != null) {
	    	icao = bundle.getString("icao");
	    	idioma = bundle.getString("idioma");
	    	if (idioma.equals("ES")) {
		    	adsDisplay.loadUrl("http://www.appsite.example/ads/ads.html");
	    	}	
	    	else {
		    	adsDisplay.loadUrl("http://www.appsite.example/ads/adsen.html");
	    	}
	    	TextView tv = (TextView) findViewById(R.id.zonahorariaRotuloTabla);
	    	// Appends the airport code to the caption from the layout, so a caption "Time zone"
	    	// and icao "LEMD" become "Time zone. LEMD".
	    	tv.setText(tv.getText() + ". " + icao);
	    	cargaDatos();
    	}
    	else {
			Toast toast = Toast.makeText(getApplicationContext(), R.string.msg_fallo_comunicacion, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER,  0, 0);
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
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, R.string.textoayuda).setIcon(R.drawable.ayuda);
		menu.add(0, 2, 1, R.string.textoacercade).setIcon(R.drawable.acercade);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    switch (item.getItemId()) {
        case 1:
    		View ventanaAyuda = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zonahorariaayuda, null);
    		new AlertDialog.Builder(this)
    		.setView(ventanaAyuda)
    		.setPositiveButton(R.string.textocerrar, new DialogInterface.OnClickListener()
    		{    
    			public void onClick(DialogInterface dialog, int whichButton)
        		{
        		}            	    
    		})
    		.show(); 
            return true;
        case 2:
    		View ventanaAcercaDe = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zonahorariaacercade, null);
    		new AlertDialog.Builder(this)
    		.setView(ventanaAcercaDe)
    		.setPositiveButton(R.string.textocerrar, new DialogInterface.OnClickListener()
    		{    
    			public void onClick(DialogInterface dialog, int whichButton)
        		{
        		}            	    
    		})
    		.show(); 
            return true;
        }
		return super.onMenuItemSelected(featureId, item);    	
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This runs on the main thread because the Handler is created with the activity.
			// Dismissing first means the dialog goes away on every outcome.
			progressDialog.dismiss();
			// A null list and an empty list both count as a communication failure.
			if (datos != null && datos.size() != 0) {
				Registro registro = datos.get(0);
				// A first record with key "N" means the airport was not found
				if (registro.clave.equals("N")) {
					Toast toast = Toast.makeText(getApplicationContext(), R.string.msg_no_encontrado, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER,  0, 0);
					toast.show();
					finish();
				}
				else {
					adaptador = new Adaptador(ZonaHoraria.this, datos);
					setListAdapter(adaptador);
				}
			}
			else {
				Toast toast = Toast.makeText(getApplicationContext(), R.string.msg_fallo_comunicacion, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER,  0, 0);
				toast.show();
				finish();
			}
		}
	};

	private void cargaDatos() {
		final RecuperaDatos recuperador = new RecuperaDatos();
		// The dialog is shown before the thread starts, so progressDialog is already set when the
		// handler dismisses it. The last two arguments make it indeterminate and not cancelable.
		progressDialog = ProgressDialog.show(ZonaHoraria.this, "", getString(R.string.msg_cargando), true, false);
		new Thread() {
			public void run() {
				datos = recuperador.tomaDatos(icao, idioma);
				// The message carries no data; the handler reads datos directly, which this thread
				// has already assigned.
				handler.sendEmptyMessage(0);
			}
		}.start();
	} 

}
