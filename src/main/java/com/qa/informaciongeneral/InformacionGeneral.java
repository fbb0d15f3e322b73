/*
 * Fetches the records for the code passed in the "icao" extra and shows them as a list. onCreate
 * sets up the layout and list, then cargaDatos shows a blocking progress dialog and runs
 * RecuperaDatos.tomaDatos on a worker thread. That thread stores the result in datos and signals
 * the handler, which runs on the main thread. The handler closes the dialog and then either binds
 * the list or shows a toast and finishes. The options menu opens help and about dialogs.
 */
package com.qa.informaciongeneral;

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

public class InformacionGeneral extends ListActivity 
{
	private String icao;
	private List<Registro> datos;
	private Adaptador adaptador;
	private ProgressDialog progresion;
	
	/**
	 * It is created while the activity is constructed on the main thread, so its messages are
	 * handled there, where views may be touched. The message content is ignored and datos is read
	 * instead.
	 */
	private final Handler handler = new Handler()
	{
        @Override 
        public void handleMessage(Message msg) 
        {
        	progresion.dismiss();
        	// A null from tomaDatos (any network or parse failure) and an empty list are both
        	// reported as a communication failure.
        	if (datos != null && datos.size() != 0)
        	{
        		Registro registro = datos.get(0);
        		// A first record whose key is "N" is treated as a not-found reply rather than
        		// data, so no list is shown.
        		if (registro.clave.equals("N"))
        		{
        			Toast toast = Toast.makeText(getApplicationContext(), R.string.msg_no_encontrado, Toast.LENGTH_LONG);
    				toast.setGravity(Gravity.CENTER, 0, 0);
    				toast.show();
        			finish();
        		}
        		else
        		{
        			adaptador = new Adaptador(InformacionGeneral.this, datos);
        			setListAdapter(adaptador);
        		}
        	}
        	else
        	{
        		Toast toast = Toast.makeText(getApplicationContext(), R.string.msg_fallo_comunicacion, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
        		finish();
        	}
        } 
    };
	    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.informaciongeneral);
        
        WebView adsDisplay = (WebView) this.findViewById(R.id.informaciongeneraladsDisplay);
        adsDisplay.getSettings().setJavaScriptEnabled(true);
        // The first four letters of the locale's display name pick the page. A name starting
        // "Español" gives "espa" and loads the first page; anything else, such as "English", loads
        // the second.
        String idioma = getResources().getConfiguration().locale.getDisplayName().substring(0, 4).toLowerCase();
        if (idioma.equals("espa")) adsDisplay.loadUrl("http://www.portal-apps.example/ads/ads.html");
        else adsDisplay.loadUrl("http://www.portal-apps.example/ads/adsen.html");
        
        ListView listView = getListView();
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setTextFilterEnabled(false);
         listView.setDivider(null);
         listView.setDividerHeight(0);
        
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no code to fetch, so the screen reports a failure and closes
        // instead of loading.
        if (bundle != null)
        {
        	icao = bundle.getString("icao");
        	TextView tv = (TextView) findViewById(R.id.informaciongeneralRotuloTabla);
        	// The code is appended to the label text from the layout, so "Label" with "ABCD"
        	// becomes "Label. ABCD".
        	tv.setText(tv.getText() + ". " + icao);
        	cargaDatos();
        }
        else
        {
        	Toast toast = Toast.makeText(getApplicationContext(), R.string.msg_fallo_comunicacion, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
        	finish();
        }
    }
    
    @Override
    protected void onResume() 
    {
        super.onResume();
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
    }

    @Override
    protected void onStop() 
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // The dialog goes with the screen; a download that ends later finds it already closed.
        if (progresion != null) progresion.dismiss();
        super.onDestroy();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	super.onCreateOptionsMenu(menu);

		// Crea las opciones de menú principales
		menu.add(0, 1, 0, R.string.textoayuda).setIcon(R.drawable.ayuda);
		menu.add(0, 2, 1, R.string.textoacercade).setIcon(R.drawable.acercade);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
    	boolean retorno;

    	switch (item.getItemId())
		{
    		case 1:
    			LayoutInflater factory = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			View layout = factory.inflate(R.layout.informaciongeneralayuda, null);

    			// The button's listener does nothing, so pressing it just closes the dialog.
    			new AlertDialog.Builder(this).setView(layout).setPositiveButton(R.string.textocerrar, new DialogInterface.OnClickListener() 
    			{
    				@Override
    				public void onClick(DialogInterface dialog, int whichButton) 
    				{
    				}
    			}).show();

    			retorno = true;
    			break;

    		case 2:
    			LayoutInflater factory02 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			View layout02 = factory02.inflate(R.layout.informaciongeneralacercade, null);

    			new AlertDialog.Builder(this).setView(layout02).setPositiveButton(R.string.textocerrar, new DialogInterface.OnClickListener() 
    			{
    				@Override
    				public void onClick(DialogInterface dialog, int whichButton) 
    				{
    				}
    			}).show();

    			retorno = true;
    			break;

    		default:
    			retorno = super.onMenuItemSelected(featureId, item);
    			break;
    	}

    	return retorno;
	}

    
    private void cargaDatos()
	{
		final RecuperaDatos rd = new RecuperaDatos();
		// The dialog is indeterminate and cannot be cancelled, so the user waits until the handler
		// dismisses it. It must be assigned before the thread starts, because the handler
		// dereferences it.
		progresion = ProgressDialog.show(this, "", getString(R.string.msg_cargando), true, false);
		
		new Thread() 
        {
            public void run() 
            {
                // datos is written before the message is sent, so the handler sees the finished
                // result when it runs.
                datos = rd.tomaDatos(icao);
                handler.sendEmptyMessage(0);
            }
        }.start();
	}

	
}
