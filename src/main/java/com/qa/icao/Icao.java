/*
 * Shows a list of records for a location passed in the intent extras and returns the chosen
 * record's icao code to the caller as RESULT_OK. The location is appended to the heading, and a
 * background thread downloads the records into datos. It then sends an empty message, and the
 * handler on the main thread dismisses the progress dialog and either binds the list or shows a
 * toast and finishes.
 */
package com.qa.icao;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qa.aeropuertos.R;

import java.util.List;

public class Icao extends ListActivity {
	/**
	 * Written by the worker thread and read by the handler and by item clicks, so its positions
	 * match the adapter's rows.
	 */
	private List<Registro> datos; 	
	private Adaptador adaptador;
	private ProgressDialog progressDialog;
	private String localizacion;
	
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.icao);        
        
        ListView lw = getListView();
		lw.setItemsCanFocus(false);
		lw.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lw.setTextFilterEnabled(false);
        
		Bundle bundle = getIntent().getExtras();
        if( bundle!=null ) {
	        localizacion = bundle.getString("localizacion");
	        TextView tv = (TextView)findViewById(R.id.RotuloIcao);
	        // With a heading "Airports" and location "Lima", the heading becomes "Airports. Lima".
	        tv.setText(tv.getText() + ". " + localizacion);
			cargaDatos(); 			
		} else {
			Toast t = Toast.makeText(getApplicationContext(), R.string.msg_fallo_comunicacion, Toast.LENGTH_SHORT); 
			t.setGravity(Gravity.CENTER,0,0); 
			t.show();
			// No result is set here, so the caller receives the default RESULT_CANCELED.
			finish();
		}        
	}
	
	protected void onResume(){
		super.onResume();
		
	}

	protected void onPause() {
		super.onPause();
		
	}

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
    protected void onListItemClick(ListView l, View v, int posicion, long id) {
		
		Intent data = new Intent();
		// The adapter is built from this same list, so posicion indexes datos directly.
		data.putExtra("icao", datos.get(posicion).icao);
		setResult(RESULT_OK, data);
		finish();
	}
	
	/**
	 * The download runs off the main thread; the dialog cannot be cancelled, so it stays up until
	 * the handler dismisses it or the screen is destroyed.
	 */
	private void cargaDatos() {
		RecuperaDatos rd = new RecuperaDatos();
		progressDialog = ProgressDialog.show(Icao.this,
				"", getString(R.string.msg_cargando), true,
				false);
		
		Thread thread = new Thread() {
	        public void run() {
	        	// tomaDatos can return null, which the handler treats as a communication failure.
	        	datos = rd.tomaDatos(localizacion); 
	            handler.sendEmptyMessage(0);            
	        }
	    };
	    thread.start();
	}
	
	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs where
	 * views can be touched.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if(datos!=null && datos.size()!=0) {
				Registro registro = datos.get(0);
				// A first record whose icao is "N" means no match, not a real code.
				if(registro.icao.equals("N")) {
					Toast t = Toast.makeText(getApplicationContext(), R.string.msg_no_encontrado, Toast.LENGTH_LONG); 
					t.setGravity(Gravity.CENTER,0,0); 
					t.show();
					finish();
				} else {				
					adaptador = new Adaptador(Icao.this, datos);
					setListAdapter(adaptador);
				}			
			} else {
				Toast t = Toast.makeText(getApplicationContext(), R.string.msg_fallo_comunicacion, Toast.LENGTH_LONG); 
				t.setGravity(Gravity.CENTER,0,0); 
				t.show();
				Intent data = new Intent();				
				// Unlike the not-found path, this sets the cancelled result explicitly.
				setResult(RESULT_CANCELED, data);
				finish();
			}
		}		
	};  
	
}
