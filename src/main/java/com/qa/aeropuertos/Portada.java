package com.qa.aeropuertos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * Splash screen that hands over to Inicio.
 */
public class Portada extends Activity 
{	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.portada);
        
        Handler handler = new Handler();  
        // Inicio opens after 2000 ms.
        handler.postDelayed(new portadahandler(), 2000);
    }
    
    class portadahandler implements Runnable
    {
    	public void run()
    	{
            startActivity(new Intent(getApplication(), Inicio.class));  
            // The splash is finished so Back does not return to it.
            Portada.this.finish();
    	}
    }
    
}
