/*
 * Shows one page of directory search results and the actions on each row. onCreate reads the
 * criteria and page number from the launching intent and fetches the page through pesquisar, which
 * waits on a token request and then on the query. It then fills the list through exibir or shows
 * an alert whose button finishes the screen. The paging buttons relaunch this screen with the same
 * criteria, one page up or down. A long press stores the row index in pos and enables the context
 * menu, whose handlers read result.get(pos) to call, dial, add a contact or open Mapa.
 */
package br.com.renvitix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import br.com.renvitix.android.domain.Consulta102;
import br.com.renvitix.android.gui.CustomAdapter;
import br.com.renvitix.android.service.Consulta102WS;
import br.com.renvitix.android.service.GeraTokenWS;
import br.com.renvitix.android.util.Configuracao;
import br.com.renvitix.android.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.ResponseEntity;

public class ListarResultadoActivity extends Activity {

	/**
	 * Rows of the current page, filled by pesquisar in onCreate. It is null after a failed fetch.
	 * The context-menu handlers index it with pos.
	 */
	List<Resultado> result;
	Context con;
	/**
	 * Index of the row last long-pressed, set by the list listener before the context menu is
	 * built.
	 */
	private int pos;
	private SharedPreferences sharedPreferences;
	ImageButton btAnterior, btProximo;
	/**
	 * The launching intent. Its string extras nome, end, num, loc, ram and pag carry the search
	 * criteria and page, and the paging buttons copy them forward.
	 */
	Intent in2;
	
	int paginaAtual;
	int paginaTotal;

	String acao = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista);
		con = getApplicationContext();
		in2 = getIntent();
		
		// pag must hold a decimal string. Integer.parseInt throws NumberFormatException when it is
		// missing or not a number.
		paginaAtual = Integer.parseInt(in2.getStringExtra("pag"));
		btAnterior = (ImageButton) findViewById(R.id.btAnterior);
		btProximo = (ImageButton) findViewById(R.id.btProximo);
		
		// There is no page before the first, so the back button is hidden here. The next button is
		// hidden by pesquisar when a page is short.
		if(paginaAtual == 1){
			btAnterior.setVisibility(View.INVISIBLE);
		}
		
		btAnterior.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts a fresh copy of this screen with the same criteria and the page minus
				// one. This instance is not finished, so Back returns to the page that was left.
				Intent in = new Intent(con,
						ListarResultadoActivity.class);
				in.putExtra("nome", in2.getStringExtra("nome"));
				in.putExtra("end", in2.getStringExtra("end"));
				in.putExtra("num", in2.getStringExtra("num"));
				in.putExtra("loc", in2.getStringExtra("loc"));
				in.putExtra("ram", in2.getStringExtra("ram"));
				in.putExtra("pag", Integer.toString(paginaAtual - 1));
				startActivity(in);
			}
		});
		
		btProximo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(con,
						ListarResultadoActivity.class);
				in.putExtra("nome", in2.getStringExtra("nome"));
				in.putExtra("end", in2.getStringExtra("end"));
				in.putExtra("num", in2.getStringExtra("num"));
				in.putExtra("loc", in2.getStringExtra("loc"));
				in.putExtra("ram", in2.getStringExtra("ram"));
				in.putExtra("pag", Integer.toString(paginaAtual + 1));
				startActivity(in);
			}
		});

		// Must run after btProximo is looked up, because pesquisar may hide it. The fetch blocks
		// this thread until the web calls finish.
		result = pesquisar(paginaAtual);
		
		// null means the token request or the query failed. An empty list means the server
		// answered with no matches, which the else branch handles.
		if(result == null || result.equals("")){
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Atenção!")
			.setMessage("Não foi possível conectar ao servidor. Tente mais tarde!")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ListarResultadoActivity.this.finish();
				}
			}).show();
		}else{
			if (result.size() == 0) {
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Resultado da Consulta")
						.setMessage(
								"Não existem contatos para os parâmetros da pesquisa!")
						.setPositiveButton("Voltar",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										ListarResultadoActivity.this.finish();
									}
								}).show();
			} else {
				exibir();
				Toast toast = Toast.makeText(this, "Para exibir o menu, mantenha o contato pressionado!. ", Toast.LENGTH_LONG);
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
			}
		}
		

	}

	/**
	 * Builds the long-press menu for the row at pos, with fixed ids that the third argument also
	 * orders: 0 call, 1 edit, 2 add contact, 3 map, 4 other CSP. A number starting with 43 gets
	 * "Ligar" and no id 4. Any other number gets "Ligar com 43 Renvitix" and id 4. The stored
	 * phone needs at least two characters, or substring throws.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Selecione uma ação:");
		
		if(result.get(pos).getFone().substring(0,2).equals("43"))
			menu.add(0, 0, 0, "Ligar");
		else
			menu.add(0, 0, 0, "Ligar com 43 Renvitix");
		
		menu.add(0, 2, 2, "Adicionar contato");
		menu.add(0, 3, 3, "Procurar no mapa");
		
		if(result.get(pos).getFone().substring(0,2).equals("43"))
		{
			menu.add(0, 1, 1, "Editar número");
		}
		else
		{
			menu.add(0, 4, 4, "Ligar com outro CSP");
			menu.add(0, 1, 1, "Editar número");
		}
	}

	@SuppressLint("DefaultLocale")
	public boolean onContextItemSelected(MenuItem item) {

		// Id 0 is shared by "Ligar" and "Ligar com 43 Renvitix", so both labels run this branch.
		if (item.getItemId() == 0) {

			try {

				// Characters 2 to 11 of the stored phone are dialled, for example "431234567890"
				// becomes "1234567890". A shorter value is dialled from character 2 to its end.
				// ACTION_CALL dials directly and needs the CALL_PHONE permission.
				String foneChamada = "tel:"
						+ result.get(pos).getFone().substring(2, Math.min(12, result.get(pos).getFone().length()));
				Intent chamada = new Intent(Intent.ACTION_CALL,
						Uri.parse(foneChamada));
				startActivity(chamada);

			} catch (android.content.ActivityNotFoundException ex) {
				
			}
		}
		
		if (item.getItemId() == 2) {
			String nome = result.get(pos).getNome();
			String fone = result.get(pos).getFone().substring(2, Math.min(12, result.get(pos).getFone().length()));
			String endereco = result.get(pos).getEndereco();
			
			Log.d("Modelo", getDeviceName());
			
			// toUpperCase makes the model match case-insensitive. On matching devices the system
			// contact editor opens prefilled and the user saves it; on other devices the contact
			// is written directly.
			if(getDeviceName().toUpperCase().contains("E405F"))
			{
				Log.d("IF MODELO", "TRUE");
				Intent i = new Intent(Intent.ACTION_INSERT);
				i.setType(ContactsContract.Contacts.CONTENT_TYPE);
				i.putExtra(ContactsContract.Intents.Insert.NAME, nome);
				i.putExtra(ContactsContract.Intents.Insert.PHONE, fone);
				i.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
				ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
				i.putExtra(ContactsContract.Intents.Insert.POSTAL, endereco);
				i.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
				startActivity(i);
			}
			else
			{
				Log.d("IF MODELO", "FALSE");
				ArrayList<ContentProviderOperation> operation = new ArrayList<ContentProviderOperation>();
				// This is the index of the raw-contact insert within the batch, 0 here. Each data
				// row below uses it as a back reference, so its raw_contact_id is filled with the
				// id created by that first insert; the raw contact must therefore stay first.
				int backRefIndex = operation.size();
				operation.add(ContentProviderOperation
						.newInsert(ContactsContract.RawContacts.CONTENT_URI)
						.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
						.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
						.build());

				// nome do contato
				operation.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,
								backRefIndex)
						.withValue(ContactsContract.Data.MIMETYPE,
								ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
								nome).build());

				// endereço do contato
				operation.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,
								backRefIndex)
						.withValue(ContactsContract.Data.MIMETYPE,
								ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
								endereco).build());

				// telefone do contato
				operation.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, backRefIndex)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, fone)
						.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, fone).build());

				try {
					// The batch is applied as one unit. On either exception an error toast is shown
					// instead of the success one.
					getContentResolver().applyBatch(ContactsContract.AUTHORITY, operation);
					Toast.makeText(this, "Contato adicionado com sucesso!",
					Toast.LENGTH_SHORT).show();
			
				} catch (RemoteException e) {
					Toast.makeText(this, "Erro ao adicionar contato!", Toast.LENGTH_SHORT).show();
				} catch (OperationApplicationException e) {

					e.printStackTrace();
					Toast.makeText(this, "Erro ao adicionar contato!", Toast.LENGTH_SHORT).show();

				}
			}
		}
		
		// The map query is the address, plus the number and locality when present. For example,
		// "Rua X" with number "10" and locality "Centro" becomes "Rua X, 10, Centro". The
		// complement is not included.
		if (item.getItemId() == 3) {
			Intent intMapa = new Intent(this, Mapa.class);
			String endereco = result.get(pos).getEndereco();
			if(result.get(pos).getNumero() != null && !result.get(pos).getNumero().equals(""))
				endereco += ", " + result.get(pos).getNumero();
			if(result.get(pos).getLocalidade() != null && !result.get(pos).getLocalidade().equals(""))
				endereco += ", " + result.get(pos).getLocalidade();
			
			intMapa.putExtra("endereco", endereco);
			startActivity(intMapa);
		}

		// Both items open the dialer without calling and build the same URI, which the user then
		// edits. A number starting with 43 loses that prefix, so "4312345678" gives
		// "tel:12345678". Any other number is used whole, so "1198765432" gives "tel:1198765432".
		if (item.getItemId() == 1 || item.getItemId() == 4) {

			try {
				
				String s = result.get(pos).getFone().substring(0,2).equals("43") ? "tel:" + result.get(pos).getFone().substring(2, Math.min(12, result.get(pos).getFone().length()))
						: "tel:" + result.get(pos).getFone();
				Intent chamada = new Intent(Intent.ACTION_DIAL,
						Uri.parse(s));
				startActivity(chamada);

			} catch (android.content.ActivityNotFoundException ex) {
				
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Fetches one page in two steps: an access token, then the query that uses it. A null or empty
	 * token ends the search with null. If either task throws, the exception is logged and the
	 * initial ResponseEntity with a null body remains, so the check below returns null. Results
	 * are copied into Resultado rows in server order.
	 */
	private List<Resultado> pesquisar(int pagina) {

		ResponseEntity<Consulta102[]> resultConsulta = new ResponseEntity<Consulta102[]>(null);

		Intent in = getIntent();
		String nome = in.getStringExtra("nome");
		String end = in.getStringExtra("end");
		String num = in.getStringExtra("num");
		String ramo = in.getStringExtra("ram");
		String loc = in.getStringExtra("loc");
		
		try {
			// execute starts the task and get waits for its result, so this call blocks until the
			// token request completes.
			String access_token = new GeraTokenWS().execute(Configuracao.GRANT_TYPE, "consulta102", "somesecret", "mobileConsulta102", "Consulta102").get();
			
			if (access_token == null || access_token.equals("")){
				return null;
			}
			else{

				// Arguments are passed by position. The fourth is always empty, and the page goes
				// as a decimal string just before the token.
				resultConsulta = new Consulta102WS().execute(nome,
						end, num, "", ramo, loc, String.valueOf(pagina), access_token).get();
			}
		} catch (Exception e) {
			Log.e("Erro ao gerar token.", String.valueOf(e.getMessage()));
		}
		
		// sem resposta do servidor: tratado como falha de conexão
		if (resultConsulta == null || resultConsulta.getBody() == null) {
			return null;
		}
		
		List<Resultado> r = new ArrayList<Resultado>();
		for (Consulta102  consulta102   : resultConsulta.getBody()) {
			r.add(new Resultado(consulta102.getDesNome(), consulta102.getDesTelefone(), 
					consulta102.getDesEndereco(), consulta102.getDesNumero(), 
					consulta102.getDesComplemento(), consulta102.getDesLocalidade()));
		}
		
		// Fewer than 10 rows is taken as the last page. A last page of exactly 10 rows keeps the
		// next button, and the page after it then shows the no-contacts dialog.
		if(r != null && r.size() < 10){
			btProximo.setVisibility(View.INVISIBLE);
		}
		
		return r;
	}

	public void exibir() {

		ArrayAdapter<Resultado> ad = new CustomAdapter(this,
				R.layout.item, result);

		final ListView lv = (ListView) findViewById(R.id.list);

		lv.setAdapter(ad);

		// The listener sets pos before the context menu is built. Registering the list here and
		// returning false lets the same long press go on to open the context menu.
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int posicao, long arg3) {
				pos = posicao;

				registerForContextMenu(lv);
				return false;

			}

		});
	}

	private class PesquisaAssinante extends
			AsyncTask<String[], Void, List<Resultado>> {

		@Override
		protected List<Resultado> doInBackground(String[]... params) {
			return null;
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	/**
	 * Same handling as in InfoActivity, plus an item that opens the info screen. True is returned
	 * for every id.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.menuPrincipal:
				Intent intentMenuPrincipal = new Intent(con, mainActivity.class);
				startActivity(intentMenuPrincipal);
				break;
			case R.id.menuContato:
				if(!Utils.contatoExiste(this, "1051")){
					if(Utils.inserirContatoRenvitix(this, getApplicationContext())){
						Utils.gravaPreferencias(this, sharedPreferences, "contatoRenvitix", "true");
						Toast.makeText(getApplicationContext(),
								"Contato Renvitix adicionado com sucesso.", Toast.LENGTH_LONG)
								.show();
					}
					else{
						Utils.gravaPreferencias(this, sharedPreferences, "contatoRenvitix", "error");
						Toast.makeText(getApplicationContext(),
								"Erro ao inserir o Contato Renvitix.", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(getApplicationContext(),
						"Contato Renvitix já existe em seu telefone.", 
						Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.menuInfo:
				Intent intentMenuInfo = new Intent(con, InfoActivity.class);
				startActivity(intentMenuInfo);
				break;
			case R.id.menuSobre:
				Intent intentMenuSobre = new Intent(con, SobreActivity.class);
				startActivity(intentMenuSobre);
				break;
		}
		return true;
		
	}
	
	/**
	 * Builds a readable device name from Build fields. If the model already begins with the
	 * manufacturer (a case-sensitive check), only the model is used. For example, manufacturer
	 * "acme" with model "X1" gives "Acme X1", and model "acme X1" also gives "Acme X1".
	 */
	public String getDeviceName() {
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  if (model.startsWith(manufacturer)) {
		    return capitalize(model);
		  } else {
		    return capitalize(manufacturer) + " " + model;
		  }
		}


		/**
		 * Upper-cases only the first character. Null or empty input gives an empty string.
		 */
		private String capitalize(String s) {
		  if (s == null || s.length() == 0) {
		    return "";
		  }
		  char first = s.charAt(0);
		  if (Character.isUpperCase(first)) {
		    return s;
		  } else {
		    return Character.toUpperCase(first) + s.substring(1);
		  } 
		}
	
	
	
}
