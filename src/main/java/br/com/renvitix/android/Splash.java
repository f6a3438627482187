package br.com.renvitix.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * The activity posts itself to a Handler created on the main thread, so run executes on the UI
 * thread after the delay.
 */
public class Splash extends Activity implements Runnable {

	Handler handler;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// Seta tempo de inicialização da SplashScreen (1500ms).
		handler = new Handler();
		handler.postDelayed(this, 1500);
		
	}

	// Leaving during the delay (Back) drops the pending start of the main screen.
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(this);
		super.onDestroy();
	}

	// Inicia a atividade principal e encerra a SplashScreen.
	// Seta a ProgressDialog para indicar o status de conexão.
	@Override
	public void run() {
		Intent it = new Intent(this, mainActivity.class);
		startActivity(it);
		progressDialog = ProgressDialog.show(this, "", "Conectando com servidor...");
		new Thread(new FechaProgresso()).start();
		// Finishing removes the splash from the back stack, so Back from the main screen does not
		// return here.
		finish();
	}

	private class FechaProgresso extends Thread {

		@Override
		public void run() {
			
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					progressDialog.dismiss();
				}
			});
					
			if(progressDialog != null){
				progressDialog.cancel();
			}
		}		
	}
}
