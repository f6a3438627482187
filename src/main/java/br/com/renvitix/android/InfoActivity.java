/*
 * Shows a fixed help page for the search app. onCreate builds Portuguese HTML-style markup in a
 * StringBuilder and passes it through trocarAcentuacaoTags, which turns accented and symbol
 * characters into named entities. The result is added as a full-window JustifiedTextView on top of
 * the info layout. The options menu starts the main or about screen, or adds the Renvitix contact
 * through Utils and records the outcome in preferences.
 */
package br.com.renvitix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import br.com.renvitix.android.gui.JustifiedTextView;
import br.com.renvitix.android.util.Utils;

public class InfoActivity extends Activity {
	
	WebView txtInfo;
	/**
	 * Application context captured in onCreate. The menu's navigation intents are built from it,
	 * so it must be set before any menu item is handled.
	 */
	Context con;
	
	/**
	 * Handed to Utils.gravaPreferencias together with the key and value when the Renvitix contact
	 * outcome is recorded.
	 */
	private SharedPreferences sharedPreferences;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		con = getApplicationContext();
		
		// Sections are appended in display order. The text is markup, so line breaks come from
		// <br> and <p> tags and not from newline characters.
		StringBuilder html = new StringBuilder();
		html.append("<h3>Início</h3>");
		html.append("<p>Informar o nome ou endereço para efetuar a pesquisa na lista telefônica da RENVITIX.</p>");
		
		html.append("<h3>Lista de Resultados</h3>");
		html.append("<p>Os resultados são apresentados conforme os critérios utilizados na pesquisa.");
		html.append("<br>Para acessar o menu de opções, pressione por alguns segundos o telefone desejado.</p>");
		
		
		// These entries describe the long-press menu built in ListarResultadoActivity, whose call
		// and edit options depend on whether the number starts with 43; keep the two in step.
		html.append("<h3>Opções do Menu de Ações</h3>");
		html.append("<p><b>Ligar:</b> Liga para o telefone selecionado quando o código ")
			.append("de área for o 43.<br>");
		html.append("<br><b>Ligar com 43 Renvitix:</b> Liga para o telefone selecionado ")
			.append("usando o CSP (Código de Seleção de Prestadora) 43 da Renvitix quando o DDD do número consultado não for o 43.<br>");
		html.append("<br><b>Editar Número:</b> Abre o discador com o telefone selecionado para que o usuário ")
			.append("o edite conforme sua necessidade.<br>");
		html.append("<br><b>Ligar com outro CSP:</b> Abre o discador com o telefone selecionado para que o usuário ")
			.append("insira o CSP de sua escolha.<br>");
		html.append("<br><b>Adicionar Contato:</b> Adiciona o telefone e o endereço na lista de contatos.<br>");
		html.append("<br><b>Procurar no mapa:</b> Mostra no mapa o endereço selecionado.<br><br><br>");
		
		html.append("<b>O aplicativo 102 Mobile Renvitix não faz ligações, apenas facilita a discagem dos números, sendo assim, as ligações ")
			.append("originadas são tarifadas normalmente pela operada escolhida de acordo com seu plano.</b><br><br>");
		
		html.append("<b>Ao utilizar a opção de Ligar, favor atentar para as regras de utilização do CSP e código DDD.</b><br><br>");
		
		html.append("<b>As consultas ao mapa são realizadas através do Google Maps.</b><br><br>");
		
		html.append("<b>As consultas realizadas por este aplicativo necessitam de conexão com a Internet ")
			.append("via wifi, 3G ou GPRS.</p>");
		JustifiedTextView txtInfo = new JustifiedTextView(con, null);
		// The text view gets the markup with accented characters already entity-encoded, for
		// example "Início" becomes "In&iacute;cio".
		txtInfo.setText(trocarAcentuacaoTags(html.toString()));
		txtInfo.setTextColor(Color.BLACK);
		txtInfo.setBackgroundColor(getResources().getColor(R.color.azul_fundo));
		// addContentView stacks the view on top of the info layout set earlier instead of
		// replacing it. FILL_PARENT in both directions makes it cover the whole window.
		addContentView(txtInfo, new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		// Returning true lets the inflated menu be shown.
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	/**
	 * Returns true for every id, including ones not matched below, so any item selection is
	 * reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// No intent flags are set, and the screen is started through the application context
			// stored in con.
			case R.id.menuPrincipal:
				Intent intentMenuPrincipal = new Intent(con, mainActivity.class);
				startActivity(intentMenuPrincipal);
				break;
			case R.id.menuContato:
				// The contact is inserted only when none with "1051" exists. The outcome is stored
				// under "contatoRenvitix" as "true" or "error". Nothing is stored when the
				// contact already exists.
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
			case R.id.menuSobre:
				Intent intentMenuSobre = new Intent(con, SobreActivity.class);
				startActivity(intentMenuSobre);
				break;
		}
		return true;
	}
	
	/**
	 * Replaces each listed accented or symbol character with its HTML named entity and returns the
	 * new string. Each pattern is a single literal character with no regex meaning, and no
	 * replacement contains a $ or backslash, so replaceAll acts as plain substitution. Ampersands
	 * and tags are not touched, so existing markup survives. For example, "Opções" becomes
	 * "Op&ccedil;&otilde;es". Characters outside the list, such as "è", pass through unchanged.
	 */
	public String trocarAcentuacaoTags(String texto){
		if(texto != ""){
			texto = texto.replaceAll("á", "&aacute;");
			texto = texto.replaceAll("Á", "&Aacute;");
			texto = texto.replaceAll("é", "&eacute;");
			texto = texto.replaceAll("É", "&Eacute;");
			texto = texto.replaceAll("í", "&iacute;");
			texto = texto.replaceAll("Í", "&Iacute;");
			texto = texto.replaceAll("ó", "&oacute;");
			texto = texto.replaceAll("Ó", "&Oacute;");
			texto = texto.replaceAll("ú", "&uacute;");
			texto = texto.replaceAll("Ú", "&Uacute;");
			texto = texto.replaceAll("õ", "&otilde;");
			texto = texto.replaceAll("Õ", "&Otilde;");
			texto = texto.replaceAll("ã", "&atilde;");
			texto = texto.replaceAll("Ã", "&Atilde;");
			texto = texto.replaceAll("â", "&acirc;");
			texto = texto.replaceAll("Â", "&Acirc;");
			texto = texto.replaceAll("ê", "&ecirc;");
			texto = texto.replaceAll("Ê", "&Ecirc;");
			texto = texto.replaceAll("î", "&icirc;");
			texto = texto.replaceAll("Î", "&Icirc;");
			texto = texto.replaceAll("ô", "&ocirc;");
			texto = texto.replaceAll("Ô", "&Ocirc;");
			texto = texto.replaceAll("û", "&ucirc;");
			texto = texto.replaceAll("Û", "&Ucirc;");
			texto = texto.replaceAll("Ü", "&Uuml;");
			texto = texto.replaceAll("ü", "&uuml;");
			texto = texto.replaceAll("ç", "&ccedil;");
			texto = texto.replaceAll("Ç", "&Ccedil;");
			texto = texto.replaceAll("à", "&agrave;");
			texto = texto.replaceAll("À", "&Agrave;");
			texto = texto.replaceAll("º", "&ordm;");
			texto = texto.replaceAll("ª", "&ordf;");
			texto = texto.replaceAll("§", "&sect;");
			texto = texto.replaceAll("°", "&deg;");
			texto = texto.replaceAll("¡", "&iexcl;");
			texto = texto.replaceAll("¢", "&cent;");
			texto = texto.replaceAll("£", "&pound;");
			texto = texto.replaceAll("¤", "&curren;");
			texto = texto.replaceAll("¥", "&yen;");
			texto = texto.replaceAll("¦", "&brvbar;");
			texto = texto.replaceAll("¨", "&uml;");
			texto = texto.replaceAll("©", "&copy;");
			texto = texto.replaceAll("«", "&laquo;");
			texto = texto.replaceAll("¬", "&not;");
			// The soft hyphen is invisible, so it is written as a Unicode escape.
			texto = texto.replaceAll("\u00ad", "&shy;");
			texto = texto.replaceAll("®", "&reg;");
			texto = texto.replaceAll("¯", "&macr;");
			texto = texto.replaceAll("±", "&plusmn;");
			texto = texto.replaceAll("²", "&sup2;");
			texto = texto.replaceAll("³", "&sup3;");
			texto = texto.replaceAll("´", "&acute;");
			texto = texto.replaceAll("µ", "&micro;");
			texto = texto.replaceAll("¶", "&para;");
			texto = texto.replaceAll("·", "&middot;");
			texto = texto.replaceAll("¸", "&cedil;");
			texto = texto.replaceAll("¹", "&sup1;");
			texto = texto.replaceAll("»", "&raquo;");
			texto = texto.replaceAll("¼", "&frac14;");
			texto = texto.replaceAll("½", "&frac12;");
			texto = texto.replaceAll("¾", "&frac34;");
			texto = texto.replaceAll("¿", "&iquest;");
			texto = texto.replaceAll("×", "&times;");
			texto = texto.replaceAll("÷", "&divide;");
		}
		// The caller's string is not modified: strings are immutable, so each replaceAll produced
		// a new one.
		return texto;
	}
	
	

}
