/*
 * Runs the search form. On creation it fetches localities from a web service after an SSL setup
 * and fills a spinner with "TODAS" followed by the results. If that fetch fails, an alert closes
 * the screen. The search button gathers the form fields into a map, with the locality number kept
 * in sync by the spinner listener, and passes them to ListarResultadoActivity as extras starting
 * at page "1". It also asks once whether to add a contact, remembering the answer in the
 * "contatoRenvitix" preference, and the options menu offers the same action.
 */
package br.com.renvitix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.renvitix.android.domain.Localidade;
import br.com.renvitix.android.service.GeraTokenWS;
import br.com.renvitix.android.service.LocalidadeWS;
import br.com.renvitix.android.util.ConexaoSSL;
import br.com.renvitix.android.util.Configuracao;
import br.com.renvitix.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.http.ResponseEntity;

public class mainActivity extends Activity {

	private Spinner cmbLocalidade;
	/**
	 * Spinner labels; position 0 holds "TODAS" or the no-locality message, so label i matches
	 * locality i - 1.
	 */
	private List<String> localidades = new ArrayList<String>();
	private List<Localidade> listaLocalidades = new ArrayList<Localidade>();
	/**
	 * Set from popularLocalidade's return, which is the very listaLocalidades object, or null on
	 * failure; the spinner listener indexes it.
	 */
	private List<Localidade> listaLocalidadesObjeto = new ArrayList<Localidade>();
	/**
	 * Locality number sent as "loc"; "0" stands for the TODAS entry and holds until the user picks
	 * another.
	 */
	private String numLocalidade = "0";
	/**
	 * Only tested for being non-empty before "loc" is added to the search data; its text is never
	 * sent.
	 */
	private String localidade = "Londrina - Área urbana";
	
	private SharedPreferences sharedPreferences;

	Handler handler;
	private ProgressDialog progressDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Created on the main thread, so work posted to it from FechaProgresso runs on the UI
		// thread.
		handler = new Handler();
		
		
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// One map reused across clicks; each click overwrites the keys it sets.
		final HashMap<String, String> dadosPesquisa = new HashMap<String, String>();

		cmbLocalidade = (Spinner) findViewById(R.id.cmbLocalidade);
		final EditText txtNome = (EditText) findViewById(R.id.txtNome);
		final EditText txtEnd = (EditText) findViewById(R.id.txtEndereco);
		final EditText txtNum = (EditText) findViewById(R.id.txtNumero);
		final EditText txtRamo = (EditText) findViewById(R.id.txtRamoAtividade);
		Button btPesquisar = (Button) findViewById(R.id.btPesquisar);

		// Performs the network fetch during onCreate; null means the token or the locality
		// response was missing.
		listaLocalidadesObjeto = popularLocalidade();

		// The OK button finishes the activity; the listeners below are still attached meanwhile.
		if(listaLocalidadesObjeto == null){
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Atenção!").setMessage("Não foi possível conectar ao servidor. Tente mais tarde!").setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();							
				}
			}).show();
		}

		btPesquisar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog is shown before the connectivity check, and FechaProgresso starts at
				// once to dismiss it through the handler.
				progressDialog = ProgressDialog.show(mainActivity.this, "", "Aguarde...");
				new Thread(new FechaProgresso()).start();

				// Network types 0 and 1 are ConnectivityManager's mobile and Wi-Fi types. The
				// search runs if either is connected; a device without one of them gets null for it.
				if ((cm.getNetworkInfo(0) != null && cm.getNetworkInfo(0).isConnected()) || (cm.getNetworkInfo(1) != null && cm.getNetworkInfo(1).isConnected())) {
					// A missing or empty field is sent as "" rather than left out, so nome, end
					// and num always reach the results screen as strings.
					if (txtNome.getText() != null && !txtNome.getText().toString().equals("")) {
						dadosPesquisa.put("nome", txtNome.getText().toString());
					} else {
						dadosPesquisa.put("nome", "");
					}

					if (txtEnd.getText() != null && !txtEnd.getText().toString().equals("")) {
						dadosPesquisa.put("end", txtEnd.getText().toString());
					} else {
						dadosPesquisa.put("end", "");
					}

					if (txtNum.getText() != null && !txtNum.getText().toString().equals("")) {
						dadosPesquisa.put("num", txtNum.getText().toString());
					} else {
						dadosPesquisa.put("num", "");
					}

					// "loc" is only put when localidade is non-empty; an absent key makes
					// loadPesquisa forward null for it.
					if (localidade != null && !localidade.equals("")) {
						dadosPesquisa.put("loc", numLocalidade);
					}

					if (txtRamo != null && !txtRamo.equals("")) {
						dadosPesquisa.put("ram", txtRamo.getText().toString());
					}

					loadPesquisa(dadosPesquisa);
				} else {
					Toast toast = Toast.makeText(mainActivity.this, "ERRO - Sem conexão com internet.", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});

		// Atualiza o número da localidade quando o usuário seleciona uma localidade
		cmbLocalidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// A posição 0 do combo é "TODAS"; as demais correspondem à lista de localidades deslocada em 1
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int posicao, long id) {
				// Example: with labels TODAS, A, B, choosing position 2 reads element 1 (B) and
				// stores its number; position 0 resets to "0".
				int index = parent.getSelectedItemPosition();
				if (index > 0) {
					numLocalidade = listaLocalidadesObjeto.get(index - 1).getNumLocalidade().toString();
				} else {
					numLocalidade = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		
		// The prompt appears only while the stored value reads "nulo" and "1051" is not yet a
		// contact. Any answer stores "true", "error" or "false", so later starts skip it.
		if (Utils.recuperaPreferencias(this, sharedPreferences, "contatoRenvitix").equals("nulo")){
			if (!Utils.contatoExiste(this, "1051")) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				            if (Utils.inserirContatoRenvitix(mainActivity.this, getApplicationContext())){
								Utils.gravaPreferencias(mainActivity.this, sharedPreferences, "contatoRenvitix", "true");
								Toast.makeText(getApplicationContext(), "Contato Exemplo adicionado com sucesso.", Toast.LENGTH_LONG).show();
							} else {
								Utils.gravaPreferencias(mainActivity.this, sharedPreferences, "contatoRenvitix", "error");
								Toast.makeText(getApplicationContext(), "Erro ao inserir o Contato Exemplo.", Toast.LENGTH_LONG).show();
							}
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				        	// Declining stores "false" and points to the menu, which adds the
				        	// contact without consulting this preference.
				        	Utils.gravaPreferencias(mainActivity.this, sharedPreferences, "contatoRenvitix", "false");
				        	new AlertDialog.Builder(mainActivity.this).setMessage("Caso queira adicionar posteriormente, acesse o menu e entre em Adicionar Contato Exemplo").setNeutralButton("OK", null).show();
				            break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.this);
				builder.setMessage("O aplicativo criará um contato com o número da Exemplo, deseja prosseguir?").setPositiveButton("Sim", dialogClickListener).setNegativeButton("Não", dialogClickListener).show();
			}
		}
			
	}
		
	/**
	 * Run on a new thread. It posts the dismissal to handler, which executes it on the main
	 * thread, and then cancels the dialog if it is set.
	 */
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
	
	// Abre a Activity de resultados com os dados da pesquisa
	public void loadPesquisa(HashMap<String, String> dados) {
		// Every key is forwarded even when absent from the map, and the page always starts at "1".
		Intent in = new Intent(this, ListarResultadoActivity.class);
		
		in.putExtra("nome", dados.get("nome"));
		in.putExtra("end", dados.get("end"));
		in.putExtra("num", dados.get("num"));
		in.putExtra("loc", dados.get("loc"));
		in.putExtra("ram", dados.get("ram"));
		in.putExtra("pag", "1");
		startActivity(in);
	}
	
	// Popula o combo de localidade através de localidades. A primeira posição de localidades é setada para todas as localidades 
	public List<Localidade> popularLocalidade() {

		ArrayList<Localidade> listaLocalidade = new ArrayList<Localidade>();
		// Starts with no body, so an exception in the try leaves the body null and the check below
		// returns null.
		ResponseEntity<Localidade[]> resultConsulta = new ResponseEntity<Localidade[]>(null);

		ConexaoSSL conexao = new ConexaoSSL();

		// When habilitarSSL returns false, nothing is fetched, the spinner gets no adapter, and
		// the still-empty listaLocalidades is returned rather than null.
		if(conexao.habilitarSSL()){
			
			try {
				// Both web calls block on get() until their task finishes; an exception is only
				// logged and then falls through to the null-body check.
				String acess_token = new GeraTokenWS().execute(Configuracao.GRANT_TYPE, Configuracao.CLIENT_ID_CONSULTA, Configuracao.CLIENT_SECRET, Configuracao.USERNAME_CONSULTA, Configuracao.PASSWORD_CONSULTA).get();
				
				if (acess_token != null && !acess_token.equals("")) {
					resultConsulta = new LocalidadeWS().execute(acess_token).get();
				}else{
					return null;
				}
			} catch (Exception e) {
				Log.e("Erro ao gerar token.", String.valueOf(e.getMessage()));
			}

			// Sem resposta do servidor: sinaliza falha de conexão
			if (resultConsulta == null || resultConsulta.getBody() == null) {
				return null;
			}

	//		Colocando local no topo primeira posição.
			for (Localidade imprimeConsulta : resultConsulta.getBody()) {
				Localidade localidade = new Localidade();
				if (imprimeConsulta.getDesLocalidade().equals("LONDRINA")) {
					localidade.setNumLocalidade(imprimeConsulta.getNumLocalidade());
					localidade.setDesLocalidade(imprimeConsulta.getDesLocalidade());
					listaLocalidade.add(localidade);
				}
			}		

	//		Colocando demais localidade após Londrina.
			for (Localidade imprimeConsulta : resultConsulta.getBody()) {
				Localidade localidade = new Localidade();
				if (!imprimeConsulta.getDesLocalidade().equals("LONDRINA")) {
					localidade.setNumLocalidade(imprimeConsulta.getNumLocalidade());
					localidade.setDesLocalidade(imprimeConsulta.getDesLocalidade());
					listaLocalidade.add(localidade);
				}
			}		

			// Label 0 is TODAS when localities exist; otherwise the single label is the
			// no-locality message.
			if (listaLocalidade != null && listaLocalidade.size() > 0) {
				localidades.add("TODAS");
			} else {
				localidades.add("Não existe localidades.");
			}

			// Filled in the same order as the labels after position 0, keeping the one-position
			// offset the spinner listener relies on.
			for (Localidade localidadeObjeto : listaLocalidade) {
				localidades.add(localidadeObjeto.getDesLocalidade());
				listaLocalidades.add(localidadeObjeto);
			}

			// Configurando o adapter do combo de localidades
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, localidades);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			cmbLocalidade.setAdapter(spinnerArrayAdapter);
		}
		// Returns the field itself, so after onCreate listaLocalidadesObjeto and listaLocalidades
		// are the same list.
		return listaLocalidades;
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Same contact action as SobreActivity's menu, plus the info and about screens; every
		// branch returns true.
		switch (item.getItemId()) {
			case R.id.menuContato:
				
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
				Intent intentMenuInfo = new Intent(getApplicationContext(), InfoActivity.class);
				startActivity(intentMenuInfo);
			break;
			
			case R.id.menuSobre:
				Intent intentMenuSobre = new Intent(getApplicationContext(), SobreActivity.class);
				startActivity(intentMenuSobre);
			break;
			
			default:
			break;
		}
		
		return true;
	}
	
}
