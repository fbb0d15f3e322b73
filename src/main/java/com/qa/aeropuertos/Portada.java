/*
 * Splash screen: it shows the portada layout, then after 2000 ms starts Inicio and finishes
 * itself, so Back does not return here.
 */
package com.qa.aeropuertos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class Portada extends Activity 
{	
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.portada);
        
        // Posting on a Handler owned by this activity lets onDestroy remove the pending start.
        handler.postDelayed(new portadahandler(), 2000);
    }
    
    @Override
    protected void onDestroy()
    {
        // Back or a rotation during the 2 s cancels this screen's pending start of Inicio.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    class portadahandler implements Runnable
    {
    	public void run()
    	{
            startActivity(new Intent(getApplication(), Inicio.class));  
            Portada.this.finish();
    	}
    }
    
}
