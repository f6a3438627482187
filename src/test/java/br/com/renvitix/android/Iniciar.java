/*
 * Walks the app as a launch would and dumps the final screen as text to standard output. Each
 * intent the current activity starts becomes the next activity, built with that intent, until one
 * starts nothing. The view tree is then printed, followed by the message of every dialog still
 * showing.
 */
package br.com.renvitix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.providers.contacts.ProvedorContatos;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher: Robolectric plays the phone, and this does the host's part and no more. It
 * registers the contacts stand-in, starts the launcher activity (Splash), lets its 1.5 s pass,
 * follows the activities that the app itself starts and prints what the last one shows. Run it
 * as the README says, with the stand-ins up; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

	@Test
	public void iniciar() throws Exception {
		Robolectric.setupContentProvider(ProvedorContatos.class, ContactsContract.AUTHORITY);
		Activity tela = Robolectric.buildActivity(Splash.class).setup().get();
		// Advances the paused main looper by the splash delay so that its delayed start of the
		// next activity runs.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		// The loop ends when the current activity has started nothing. A class that can't be
		// loaded, or that isn't an Activity, throws and fails the run.
		for (Intent it; (it = shadowOf(tela).getNextStartedActivity()) != null;) {
			Class<? extends Activity> classe = Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class);
			tela = Robolectric.buildActivity(classe, it).setup().get();
		}
		System.out.println("Tela: " + tela.getClass().getSimpleName());
		mostrar(tela.getWindow().getDecorView());
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				// The cast expects every dialog still showing to be an AlertDialog; any other
				// Dialog throws ClassCastException.
				System.out.println("Diálogo: " + shadowOf((AlertDialog) d).getMessage());
			}
		}
	}

	private static void mostrar(View v) {
		// Spinner is tested before ViewGroup because a Spinner is itself a ViewGroup. Each item is
		// printed, with (*) marking the selected one.
		if (v instanceof Spinner) {
			Spinner combo = (Spinner) v;
			for (int i = 0; i < combo.getCount(); i++) {
				System.out.println((i == combo.getSelectedItemPosition() ? "  (*) " : "  ( ) ") + combo.getItemAtPosition(i));
			}
		} else if (v instanceof TextView) {
			TextView t = (TextView) v;
			System.out.println("  " + (t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				mostrar(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
