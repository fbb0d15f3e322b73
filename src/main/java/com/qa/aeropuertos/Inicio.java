/*
 * Main screen of the app: an airport code field, eight buttons that each open a feature activity
 * for that code, and a list of the last ten codes used. A four-letter entry goes straight to the
 * feature, while any other text is sent to Icao for a lookup, and the chosen code comes back
 * through onActivityResult under request codes 1 to 8. Every code that reaches a feature is passed
 * to guardaHistoria, which keeps historia newest first, writes it to the private file historia.txt
 * and reloads it through recuperaHistoria. The idioma value, ES or EN, is worked out from the
 * device locale in onCreate and onResume and handed to ZonaHoraria and SolyLuna.
 */
package com.qa.aeropuertos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qa.icao.Icao;
import com.qa.informaciongeneral.InformacionGeneral;
import com.qa.metartafdecoder.MetarTafDecoder;
import com.qa.notam.Notam;
import com.qa.posicionenmapa.PosicionEnMapa;
import com.qa.solyluna.SolyLuna;
import com.qa.vuelos.Vuelos;
import com.qa.zonahoraria.ZonaHoraria;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Locale;

public class Inicio extends ListActivity {
	
	private EditText et;
	/**
	 * Last code returned by an Icao lookup; the click listeners read the typed text into their own
	 * local variable instead.
	 */
	private String icao;
	/**
	 * ES when the locale display name starts with espa, otherwise EN; sent as the idioma extra to
	 * ZonaHoraria and SolyLuna.
	 */
	private String idioma;
	/**
	 * Ten history slots, newest first, with empty strings for unused ones; shared by the adapter
	 * rows, onListItemClick and historia.txt. recuperaHistoria replaces the whole array, while
	 * guardaHistoria shifts it in place.
	 */
	private String[] historia = {"", "", "", "", "", "", "", "", "", ""};
	/**
	 * Built once in onCreate, but attached to the list only after historia.txt has been read
	 * successfully.
	 */
	private ListAdapter listadapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      
      // The display name is rendered in the current default locale, so a Spanish device gives a
      // name starting with español, whose first four letters lowercased are espa; any other locale
      // is treated as English.
      idioma = getResources().getConfiguration().locale.getDisplayName();
      idioma = idioma.substring(0,4);
      idioma = idioma.toLowerCase();
      
      if(!idioma.equals("espa"))
      {
    	  idioma = "EN";
    	  // Forces the app resources to English for every non-Spanish locale; this runs before
    	  // setContentView so the layout inflated below already uses the English strings.
    	  Resources res = getResources(); 
    	  DisplayMetrics dm = res.getDisplayMetrics(); 
    	  Configuration conf = res.getConfiguration(); 
    	  conf.locale = new Locale("en");  
    	  res.updateConfiguration(conf, dm);
      }
      else
    	  idioma = "ES";
      
      setContentView(R.layout.inicio);
      
      TextView tv = (TextView) findViewById(R.id.RotuloInicio);
      // Appends the actualizacion string resource to whatever text the layout gives the heading.
      tv.setText(tv.getText()+getString(R.string.actualizacion));

      et = (EditText) findViewById(R.id.EtIcao);
      
      listadapter = new MiAdaptador(this);
      
      // On first run no file exists, openFileInput throws, and the list stays without an adapter
      // until a code is saved.
      recuperaHistoria();
      
		ListView listView = getListView();
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		listView.setTextFilterEnabled(false);
		
      Button bMetar = (Button) findViewById(R.id.BMetar);
      bMetar.setOnClickListener(lMetar);
      
      Button bNotam = (Button) findViewById(R.id.BNotam);
      bNotam.setOnClickListener(lNotam);
      
      Button bInformacionGeneral = (Button) findViewById(R.id.BInformacionGeneral);
      bInformacionGeneral.setOnClickListener(lInformacionGeneral);
      
      Button bPosicionEnMapa = (Button) findViewById(R.id.BMapa);
      bPosicionEnMapa.setOnClickListener(lPosicionEnMapa);
      
      Button bVuelosSalidas = (Button) findViewById(R.id.BSalidas);
      bVuelosSalidas.setOnClickListener(lVuelosSalidas);
      
      Button bVuelosLlegadas = (Button) findViewById(R.id.BLlegadas);
      bVuelosLlegadas.setOnClickListener(lVuelosLlegadas);
      
      Button bZonaHoraria = (Button) findViewById(R.id.BZonaHoraria);
      bZonaHoraria.setOnClickListener(lZonaHoraria);
      
      Button bSolyLuna = (Button) findViewById(R.id.BSolyLuna);
      bSolyLuna.setOnClickListener(lSolyLuna);
      
      Button bAyuda = (Button) findViewById(R.id.BAyuda);
      bAyuda.setOnClickListener(lAyuda);
      
      Button bAcercade = (Button) findViewById(R.id.BAcercade);
      bAcercade.setOnClickListener(lAcercade);

      Context mContext 			= getApplicationContext();
      LayoutInflater inflater 		= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View layout 					= inflater.inflate(R.layout.inicioacercade, null);
      
      // The about dialog appears on every creation of this screen; Accept only dismisses it, while
      // Cancel finishes the activity and so closes the main screen.
      new AlertDialog.Builder(Inicio.this)
      .setView(layout)
      .setPositiveButton(R.string.textoaceptar, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) 
          {
          }
      })
      .setNegativeButton(R.string.textocancelar, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) 
          {
          	finish();
          }
      })
      .show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		// Request codes 1 to 8 match the Icao lookups started by the eight buttons, in the order
		// MetarTafDecoder, Notam, InformacionGeneral, PosicionEnMapa, departures, arrivals,
		// ZonaHoraria and SolyLuna; each branch repeats the direct path of its button, using the
		// code Icao returned.
		if(requestCode == 1)
		{
			// A cancelled lookup or one without data leaves the field and history unchanged.
			if (resultCode == RESULT_OK && data != null)
			{
				// Writing the chosen code into the field means the next button press takes the
				// direct four-character path.
				icao = data.getStringExtra("icao");
				et.setText(icao);
				Intent intent = new Intent(getApplicationContext(), MetarTafDecoder.class);
				intent.putExtra("icao", icao);
				guardaHistoria(icao);
				startActivity(intent);
			}
		}
		else if(requestCode == 2)
		{
			if (resultCode == RESULT_OK && data != null)
			{
				icao = data.getStringExtra("icao");
				et.setText(icao);
				Intent intent = new Intent(getApplicationContext(), Notam.class);
				intent.putExtra("icao", icao);
				guardaHistoria(icao);
				startActivity(intent);
			}
		}
		else if(requestCode == 3)
		{
			if (resultCode == RESULT_OK && data != null)
			{
				icao = data.getStringExtra("icao");
				et.setText(icao);
				Intent intent = new Intent(getApplicationContext(), InformacionGeneral.class);
				intent.putExtra("icao", icao);
				guardaHistoria(icao);
				startActivity(intent);
			}
		}
		else if(requestCode == 4)
		{
			if (resultCode == RESULT_OK && data != null)
			{
				icao = data.getStringExtra("icao");
				et.setText(icao);
				Intent intent = new Intent(getApplicationContext(), PosicionEnMapa.class);
				intent.putExtra("icao", icao);
				guardaHistoria(icao);
				startActivity(intent);
			}
		}
		else if(requestCode == 5)
		{
			if (resultCode == RESULT_OK && data != null)
			{
				icao = data.getStringExtra("icao");
				et.setText(icao);
				Intent intent = new Intent(getApplicationContext(), Vuelos.class);
				intent.putExtra("icao", icao);
				// Departures and arrivals share Vuelos and are told apart only by the tipo extra,
				// salidas here and llegadas for request code 6.
				intent.putExtra("tipo", "salidas");
				guardaHistoria(icao);
				startActivity(intent);
			}
		}
		else if(requestCode == 6)
		{
			if (resultCode == RESULT_OK && data != null)
			{
				icao = data.getStringExtra("icao");
				et.setText(icao);
				Intent intent = new Intent(getApplicationContext(), Vuelos.class);
				intent.putExtra("icao", icao);
				intent.putExtra("tipo", "llegadas");
				guardaHistoria(icao);
				startActivity(intent);
			}
		}
		else if(requestCode == 7)
		{
			if (resultCode == RESULT_OK && data != null)
			{
				icao = data.getStringExtra("icao");
				et.setText(icao);
				Intent intent = new Intent(getApplicationContext(), ZonaHoraria.class);
				intent.putExtra("icao", icao);
				// Only the time zone and sun and moon screens receive idioma.
				intent.putExtra("idioma", idioma);
				guardaHistoria(icao);
				startActivity(intent);
			}
		}
		else if(requestCode == 8)
		{
			if (resultCode == RESULT_OK && data != null)
			{
				icao = data.getStringExtra("icao");
				et.setText(icao);
				Intent intent = new Intent(getApplicationContext(), SolyLuna.class);
				intent.putExtra("icao", icao);
				intent.putExtra("idioma", idioma);
				guardaHistoria(icao);
				startActivity(intent);
			}
		}
	}
	
	@Override
    protected void onResume() 
	{
        super.onResume();
        
        // Repeats the onCreate locale check on every return to the foreground, so idioma and the
        // forced English resources are applied again after the activity has been in the
        // background.
        idioma = getResources().getConfiguration().locale.getDisplayName();
        idioma = idioma.substring(0,4);
        idioma = idioma.toLowerCase();
        
        if(!idioma.equals("espa"))
        {
      	  idioma = "EN";
      	  Resources res = getResources(); 
      	  DisplayMetrics dm = res.getDisplayMetrics(); 
      	  Configuration conf = res.getConfiguration(); 
      	  conf.locale = new Locale("en");  
      	  res.updateConfiguration(conf, dm);
        }
        else
      	  idioma = "ES";
    }
	
	/**
	 * Each feature listener follows the same rule: text of exactly four characters is taken as an
	 * ICAO code, saved to history and sent straight to the feature; any other text, empty
	 * included, is taken as a place name. For example, Madrid Barajas has length 14, so Icao
	 * starts with localizacion Madrid+Barajas and request code 1, and the result arrives in
	 * onActivityResult.
	 */
	private OnClickListener lMetar = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			TextView tv = (TextView) findViewById(R.id.EtIcao);
			String icao = tv.getText().toString();
			
			if(icao.length() == 4)
			{
				Intent intent = new Intent(getApplicationContext(), MetarTafDecoder.class);
				intent.putExtra("icao", icao);
				// History stores the code uppercased, but the feature receives it exactly as
				// typed.
				guardaHistoria(icao);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(getApplicationContext(), Icao.class);
				String localizacion = icao.replace(" ", "+");
				
				intent.putExtra("localizacion", localizacion);
				
				startActivityForResult(intent, 1);
			}
		}
	};
	
	private OnClickListener lNotam = new OnClickListener() 
	{
		public void onClick(View v) 
		{			
			TextView tv = (TextView) findViewById(R.id.EtIcao);
			String icao = tv.getText().toString();
			
			// Same rule as lMetar; the lookup uses request code 2, and its result opens Notam.
			if(icao.length() == 4)
			{
				Intent intent = new Intent(getApplicationContext(), Notam.class);
				intent.putExtra("icao", icao);
				guardaHistoria(icao);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(getApplicationContext(), Icao.class);
				String localizacion = icao.replace(" ", "+");
				
				intent.putExtra("localizacion", localizacion);
				
				startActivityForResult(intent, 2);
			}
		}
	};
	
	private OnClickListener lInformacionGeneral = new OnClickListener() 
	{
		public void onClick(View v) 
		{			
			TextView tv = (TextView) findViewById(R.id.EtIcao);
			String icao = tv.getText().toString();
			
			if(icao.length() == 4)
			{
				Intent intent = new Intent(getApplicationContext(), InformacionGeneral.class);
				intent.putExtra("icao", icao);
				guardaHistoria(icao);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(getApplicationContext(), Icao.class);
				String localizacion = icao.replace(" ", "+");
				
				intent.putExtra("localizacion", localizacion);
				
				startActivityForResult(intent, 3);
			}
		}
	};
	
	private OnClickListener lPosicionEnMapa = new OnClickListener() 
	{
		public void onClick(View v) 
		{			
			TextView tv = (TextView) findViewById(R.id.EtIcao);
			String icao = tv.getText().toString();
			
			if(icao.length() == 4)
			{
				Intent intent = new Intent(getApplicationContext(), PosicionEnMapa.class);
				intent.putExtra("icao", icao);
				guardaHistoria(icao);
				startActivity(intent);
			}
			else
			{	
				Intent intent = new Intent(getApplicationContext(), Icao.class);
				String localizacion = icao.replace(" ", "+");
				
				intent.putExtra("localizacion", localizacion);
				
				startActivityForResult(intent, 4);
			}
		}
	};
	
	private OnClickListener lVuelosSalidas = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			TextView tv = (TextView) findViewById(R.id.EtIcao);
			String icao = tv.getText().toString();
			
			// Same rule, with request code 5; the tipo extra marks this as the departures list.
			if(icao.length() == 4)
			{
				Intent intent = new Intent(getApplicationContext(), Vuelos.class);
				intent.putExtra("icao", icao);
				intent.putExtra("tipo", "salidas");
				guardaHistoria(icao);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(getApplicationContext(), Icao.class);
				String localizacion = icao.replace(" ", "+");
				
				intent.putExtra("localizacion", localizacion);
				
				startActivityForResult(intent, 5);
			}
		}
	};
	
	private OnClickListener lVuelosLlegadas = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			TextView tv = (TextView) findViewById(R.id.EtIcao);
			String icao = tv.getText().toString();
			
			// Same rule, with request code 6 and tipo llegadas.
			if(icao.length() == 4)
			{
				Intent intent = new Intent(getApplicationContext(), Vuelos.class);
				intent.putExtra("icao", icao);
				intent.putExtra("tipo", "llegadas");
				guardaHistoria(icao);
				startActivity(intent);
			}
			else
			{	
				Intent intent = new Intent(getApplicationContext(), Icao.class);
				String localizacion = icao.replace(" ", "+");
				
				intent.putExtra("localizacion", localizacion);
				
				startActivityForResult(intent, 6);
			}
		}
	};
	
	private OnClickListener lZonaHoraria = new OnClickListener() 
	{
		public void onClick(View v) 
		{			
			TextView tv = (TextView) findViewById(R.id.EtIcao);
			String icao = tv.getText().toString();
			
			if(icao.length() == 4)
			{
				Intent intent = new Intent(getApplicationContext(), ZonaHoraria.class);
				intent.putExtra("icao", icao);
				intent.putExtra("idioma", idioma);
				guardaHistoria(icao);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(getApplicationContext(), Icao.class);
				String localizacion = icao.replace(" ", "+");
				
				intent.putExtra("localizacion", localizacion);
				
				startActivityForResult(intent, 7);
			}
		}
	};
	
	private OnClickListener lSolyLuna = new OnClickListener() 
	{
		public void onClick(View v) 
		{			
			TextView tv = (TextView) findViewById(R.id.EtIcao);
			String icao = tv.getText().toString();
			
			// Same rule, with request code 8; idioma travels with the code, as for the time zone
			// screen.
			if(icao.length() == 4)
			{
				Intent intent = new Intent(getApplicationContext(), SolyLuna.class);
				intent.putExtra("icao", icao);
				intent.putExtra("idioma", idioma);
				guardaHistoria(icao);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(getApplicationContext(), Icao.class);
				String localizacion = icao.replace(" ", "+");
				
				intent.putExtra("localizacion", localizacion);
				
				startActivityForResult(intent, 8);
			}
		}
	};
	
	private OnClickListener lAyuda = new OnClickListener() 
	{
		public void onClick(View v) 
		{		
			Context mContext = getApplicationContext();
	        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View layout = inflater.inflate(R.layout.inicioayuda, null);
	        
	        // Reloading historia.txt reattaches the adapter, which refreshes the list before the
	        // help dialog opens.
	        recuperaHistoria();

	        new AlertDialog.Builder(Inicio.this)
            .setView(layout)
            .setPositiveButton(R.string.textocerrar, new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                }
            })
            .show();
		}
	};
	
	private OnClickListener lAcercade = new OnClickListener() 
	{
		public void onClick(View v) 
		{		
			Context mContext = getApplicationContext();
	        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View layout = inflater.inflate(R.layout.inicioacercade, null);
	        
	        // Same about layout as the dialog shown in onCreate, but with a single close button
	        // that only dismisses it.
	        new AlertDialog.Builder(Inicio.this)
	        .setView(layout)
	        .setPositiveButton(R.string.textocerrar, new DialogInterface.OnClickListener() 
	        {
	            public void onClick(DialogInterface dialog, int whichButton) 
	            {
	            }
	        })
	        .show();
		}
	};
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// Row positions map directly to historia indexes. The tap only copies the stored code into
		// the field, and nothing starts until a button is pressed; an empty slot clears the field.
		String icao = historia[position];
		
		TextView tv = (TextView) findViewById(R.id.EtIcao);
		tv.setText(icao);
	}
	
	/**
	 * Draws each row from the outer historia field rather than from the array given to the
	 * superclass, so rows show whatever array recuperaHistoria last loaded. The row count still
	 * comes from the array passed to the constructor in onCreate, which has ten slots.
	 */
	class MiAdaptador extends ArrayAdapter<String>
	{
		Activity context;
		
		MiAdaptador(Activity context)
		{
			// R.layout.inicio is given as the row resource, but getView never uses it and inflates
			// iniciofila itself.
			super(context, R.layout.inicio, historia);
			this.context=context;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated on every call instead of reusing convertView; the list holds
			// at most ten rows.
			View row = View.inflate(getContext(), R.layout.iniciofila, null);
			
			TextView label = (TextView) row.findViewById(R.id.inicioetiqueta);
			label.setText(historia[position]);
			
			return row;
		}
	}
	
	/**
	 * Reads historia.txt into historia and attaches the adapter. Any IOException, such as the file
	 * not existing yet, is ignored and leaves historia and the list as they were.
	 */
	private void recuperaHistoria()
	{
		try 
		{
			FileInputStream fIn 			= openFileInput("historia.txt");
			InputStreamReader isr 			= new InputStreamReader(fIn);
			// Room for ten 4-letter codes separated by nine commas
			char[] inputBuffer 			= new char[49];
			// A single read fills the buffer; a file written by guardaHistoria with ten
			// four-letter codes is exactly 49 characters.
			int leidos 					= isr.read(inputBuffer);
			isr.close();
			// Entries keep the order they were written in, newest first; empty slots stay.
			historia 						= new String(inputBuffer, 0, leidos).split(",", -1);
			setListAdapter(listadapter);
		} 
		catch (IOException e) 
		{
			
		}
	}
	
	/**
	 * Puts a code at the front of the history and saves it. A code already present, compared after
	 * uppercasing, keeps its place, and nothing is written. Otherwise entries shift down one slot
	 * and slot 9 is dropped; for example, LEMD, LEBL and eight empty slots plus egll become EGLL,
	 * LEMD, LEBL and seven empty slots, written as EGLL,LEMD,LEBL followed by seven commas.
	 */
	private void guardaHistoria(String icao)
	{
		boolean yaexiste = false;
		String chistoria = "";
		
		try 
		{
			// Expects historia to hold at least ten entries, as the initial array and a file with
			// ten fields both give.
			for(int n = 0; n <= 9; n++)
			{
				if(icao.toUpperCase().equals(historia[n]))
				{
					yaexiste = true;
					break;
				}
			}
			
			if(!yaexiste)
			{
				for(int n = 9; n >= 1; n--)
				{
					historia[n] = historia[n-1];
				}
				
				historia[0] = icao.toUpperCase();
				
				// Nine entries each followed by a comma, plus the last one, give ten
				// comma-separated fields, matching the split in recuperaHistoria, which keeps
				// empty fields.
				for(int n = 0; n <= 8; n++)
				{
					chistoria = chistoria+historia[n]+",";
				}
				
				chistoria = chistoria+historia[9];
				
		        // MODE_PRIVATE overwrites the file, so it holds only the current ten slots.
		        FileOutputStream fOut 	= openFileOutput("historia.txt", MODE_PRIVATE);
		        OutputStreamWriter osw 	= new OutputStreamWriter(fOut); 
		        osw.write(chistoria);
		        osw.flush();
		        osw.close();
		        
		        // Reading the file back replaces historia with the parsed array and reattaches the
		        // adapter, so the list shows the new entry.
		        recuperaHistoria();
			}
		} 
		catch (IOException e) {}
	}
}
