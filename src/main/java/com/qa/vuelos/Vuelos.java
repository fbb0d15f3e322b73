/*
 * Shows flight information for one airport in a full-screen web view. The airport code and page
 * type come from the launching intent's extras, and the page language follows the device locale.
 * Without extras the screen reports a communication failure and closes. An options menu opens help
 * and about dialogs built from layouts.
 */
package com.qa.vuelos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.qa.aeropuertos.R;

public class Vuelos extends Activity {
	
	private String icao;
	private String tipo;
 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
    	if (bundle != null) {
        	// requestWindowFeature has to run before setContentView, or Android throws, so the
        	// title bar is dropped before the layout is set.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.vuelos);
	    	icao = bundle.getString("icao");
	    	tipo = bundle.getString("tipo");
 	    	WebView urlDisplay = (WebView) findViewById(R.id.vuelosDisplay);
	    	urlDisplay.getSettings().setJavaScriptEnabled(true);
	    	// Spanish page when the device locale is Spanish, English otherwise
	    	if (getResources().getConfiguration().locale.getDisplayName().substring(0, 4).toLowerCase().equals("espa")) {
		    	// The page name is "m" plus tipo, so a tipo of "x" loads mx.asp for the given icao
		    	// code, and idioma=ES asks for the Spanish page.
		    	urlDisplay.loadUrl("http://www.airportguide.example/guide/aeropuerto/m" + tipo + ".asp?icao=" + icao + "&idioma=ES");
	    	}
	    	else {
		    	urlDisplay.loadUrl("http://www.airportguide.example/guide/aeropuerto/m" + tipo + ".asp?icao=" + icao + "&idioma=EN");
	    	}
    	}
    	else {
			// With no extras there is nothing to load, so the user gets a short centered message
			// and the activity ends.
			Toast toast = Toast.makeText(getApplicationContext(), R.string.msg_fallo_comunicacion, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER,  0, 0);
			toast.show();
			finish();
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu); 
        // Ids 1 and 2 are the ones onMenuItemSelected switches on, and the order argument puts
        // help before about.
        menu.add(0, 1, 0, R.string.textoayuda).setIcon(R.drawable.ayuda);
        menu.add(0, 2, 1, R.string.textoacercade).setIcon(R.drawable.acercade);
        return true;
    }
  
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Each case inflates a layout with no parent and shows it in a dialog. The empty close
        // listener is enough because the positive button dismisses the dialog itself. Any other id
        // goes to the superclass.
        switch (item.getItemId()) {
            case 1:
        		View ventanaAyuda = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vuelosayuda, null);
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
        		View ventanaAcercaDe = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vuelosacercade, null);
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
}
