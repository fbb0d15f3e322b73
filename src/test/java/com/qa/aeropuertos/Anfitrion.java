package com.qa.aeropuertos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import servidor.ServidorDatos;

/**
 * Does the host's part for the tests and the launcher: starts the data server stand-in, opens the
 * activities that the app starts and lets their downloads end.
 */
public class Anfitrion {

	private static HttpServer servidor;

	/** The data server stand-in, on the port that the build's proxy setting names. */
	public static void arrancaServidor() throws Exception {
		servidor = ServidorDatos.arranca(Integer.getInteger("http.proxyPort"));
	}

	public static void paraServidor() {
		servidor.stop(0);
	}

	/** Portada, its 2 s, then the Inicio it starts. */
	public static Inicio inicio() throws Exception {
		Activity portada = Robolectric.buildActivity(Portada.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		return (Inicio) siguiente(portada);
	}

	/** Types texto into Inicio's code field and clicks the button boton. */
	public static void pulsa(Inicio inicio, int boton, String texto) {
		((EditText) inicio.findViewById(R.id.EtIcao)).setText(texto);
		inicio.findViewById(boton).performClick();
	}

	/** Builds and runs the activity that a started last, as the host would; null if none. */
	public static Activity siguiente(Activity a) throws Exception {
		Intent intent = shadowOf(a).getNextStartedActivity();
		if (intent == null)
			return null;
		Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity siguiente = Robolectric.buildActivity(clase, intent).setup().get();
		espera();
		return siguiente;
	}

	/** Hands the result that hija set back to origen, which started it for a result. */
	public static void devuelve(Activity origen, Activity hija) {
		shadowOf(origen).receiveResult(hija.getIntent(), shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
	}

	/** Waits for a download's progress dialog to close. */
	public static void espera() throws InterruptedException {
		Dialog dialogo = ShadowDialog.getLatestDialog();
		esperaA(() -> !(dialogo instanceof ProgressDialog && dialogo.isShowing()));
	}

	/** Lets the main thread take the downloads' answers until hecho holds, 10 s at most. */
	public static void esperaA(BooleanSupplier hecho) throws InterruptedException {
		for (int i = 0; i < 1000 && !hecho.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The texts of the dialog shown last, or none when it is closed. */
	public static List<String> dialogo() {
		Dialog dialogo = ShadowDialog.getLatestDialog();
		return dialogo != null && dialogo.isShowing() ? textos(dialogo.getWindow().getDecorView()) : new ArrayList<String>();
	}

	/** The rows of a's list, each as its texts joined by " | ". */
	public static List<String> filas(ListActivity a) {
		List<String> filas = new ArrayList<String>();
		ListAdapter adaptador = a.getListAdapter();
		for (int i = 0; adaptador != null && i < adaptador.getCount(); i++)
			filas.add(String.join(" | ", textos(adaptador.getView(i, null, a.getListView()))));
		return filas;
	}

	/** The texts that a view and its children show. */
	public static List<String> textos(View v) {
		List<String> textos = new ArrayList<String>();
		if (v instanceof TextView)
			textos.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			textos.addAll(textos(((ViewGroup) v).getChildAt(i)));
		return textos;
	}
}
