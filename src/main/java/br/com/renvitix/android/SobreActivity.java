/*
 * Shows an about screen. onCreate fills five text views with the installed app's version name and
 * fixed contact texts. It then attaches two click handlers: one opens the web address in a browser
 * through ACTION_VIEW, the other offers an email chooser. The options menu reuses the shared menu
 * layout, and its items start the main or info screen or add a contact through Utils, recording
 * the outcome under the "contatoRenvitix" preference.
 */
package br.com.renvitix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.renvitix.android.util.Utils;

public class SobreActivity extends Activity {
	
	/**
	 * Application context, used as the Intent context when menu items start other screens.
	 */
	Context con;
	TextView txtSobre1;
	TextView txtSobre2;
	TextView txtSobre3;
	TextView txtSobre4;
	TextView txtSobre5;
	ImageView sobreEmail;
	
	private SharedPreferences sharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sobre);
		
		txtSobre1 = (TextView)findViewById(R.id.sobreTxt1);
		txtSobre2 = (TextView)findViewById(R.id.sobreTxt2);
		txtSobre3 = (TextView)findViewById(R.id.sobreTxt3);
		txtSobre4 = (TextView)findViewById(R.id.sobreTxt4);
		txtSobre5 = (TextView)findViewById(R.id.sobreTxt5);
		sobreEmail = (ImageView) findViewById(R.id.sobreEmail);
		
		con = this.getApplicationContext();
		
		// Starts with the prefix so that a failed package lookup still shows "Versão "; with a
		// versionName of "1.2" the label reads "Versão 1.2".
		String versionName = "Versão ";
        try {
            versionName += getPackageManager().getPackageInfo(getPackageName(), 0).versionName;        
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		
		txtSobre1.setText(versionName);
		txtSobre2.setText("Visite nossa página:");
		txtSobre3.setText("www.exemplo.example");
		txtSobre4.setText("Copyright Exemplo S.A. Telecomunicações 2012.");
		txtSobre5.setText("Para sugestões, críticas ou reportar erros");
		
		txtSobre2.setClickable(true);
		txtSobre5.setClickable(true);
		
		// Only the address text gets a listener here; startActivity throws
		// ActivityNotFoundException if no app handles ACTION_VIEW for the URL.
		txtSobre3.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String url = "http://www.exemplo.example";
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(url));
		        startActivity(i);
			}
		});
		
		sobreEmail.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
		        // The message/rfc822 type narrows the chooser to apps that handle email, and the
		        // recipient is wrapped in an array because EXTRA_EMAIL expects a String[].
		        i.setType("message/rfc822");
		        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@exemplo.example"});
		        i.putExtra(Intent.EXTRA_SUBJECT, "Contato - 102 Mobile");
	            i.putExtra(Intent.EXTRA_TEXT, "");
	            startActivity(Intent.createChooser(i,"Selecione aplicativo de email."));
			}
		});
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch, including unknown ids, returns true, so the selection always counts as
		// handled.
		switch (item.getItemId()) {		
			case R.id.menuPrincipal:
				Intent intentMenuPrincipal = new Intent(con, mainActivity.class);
				startActivity(intentMenuPrincipal);
			break;
			
			case R.id.menuContato:
				
				// Inserts only when no contact with the number "1051" exists. Storing "true" or
				// "error" moves the preference off "nulo", so mainActivity's startup prompt is not
				// shown again.
				if (!Utils.contatoExiste(this, "1051")) {
					if (Utils.inserirContatoRenvitix(this, getApplicationContext())){
						Utils.gravaPreferencias(this, this.sharedPreferences, "contatoRenvitix", "true");
						Toast.makeText(getApplicationContext(), "Contato Exemplo adicionado com sucesso.", Toast.LENGTH_LONG).show();
					} else {
						Utils.gravaPreferencias(this, this.sharedPreferences, "contatoRenvitix", "error");
						Toast.makeText(getApplicationContext(), "Erro ao inserir o Contato Exemplo.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "Contato Exemplo já existe em seu telefone.", Toast.LENGTH_LONG).show();
				}				
			break;
			
			case R.id.menuInfo:
				Intent intentMenuInfo = new Intent(con, InfoActivity.class);
				startActivity(intentMenuInfo);
			break;
			
			default:
			break;
		}
		
		return true;
	}
	
	
}
