/*
 * Robolectric tests of the result rows, the long-press action menu and the map screen. Each search
 * starts through PesquisaTest's helpers against the local server. menu and escolher drive the
 * context menu the way the app shows it, as an AlertDialog list, and return either its labels or
 * the intent started by picking one. contato looks a saved number up through ProvedorContatos, and
 * mapa builds the map screen and reads the text its fragment shows.
 */
package br.com.renvitix.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.contacts.ProvedorContatos;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rows of a result, the actions of a long press and the map. */
@RunWith(RobolectricTestRunner.class)
public class ResultadoTest {

	@Before
	public void preparar() throws Exception {
		StandIns.iniciar();
		Robolectric.setupContentProvider(ProvedorContatos.class, ContactsContract.AUTHORITY);
	}

	static List<String> menu(ListarResultadoActivity lista, int linha) {
		ListView lv = lista.findViewById(R.id.list);
		// The long-click listener runs first so the activity knows which row the menu is for;
		// showContextMenu then opens the dialog whose list is read below.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, linha, linha);
		lv.showContextMenu();
		ListView itens = ShadowAlertDialog.getLatestAlertDialog().getListView();
		List<String> rotulos = new ArrayList<>();
		for (int i = 0; i < itens.getCount(); i++) {
			rotulos.add(itens.getItemAtPosition(i).toString());
		}
		return rotulos;
	}

	static Intent escolher(ListarResultadoActivity lista, int linha, String rotulo) {
		// The label must be in the menu, because its position in the labels list is the item that
		// gets clicked.
		int item = menu(lista, linha).indexOf(rotulo);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
		return shadowOf(lista).getNextStartedActivity();
	}

	static String texto(View linha, int id) {
		return ((TextView) linha.findViewById(id)).getText().toString();
	}

	@Test
	public void linhasMostramNomeFoneEnderecoELocalidade() {
		ListView lv = PesquisaTest.pesquisar(PesquisaTest.telaDePesquisa(), "fulano", 0).findViewById(R.id.list);
		View linha = lv.getAdapter().getView(0, null, lv);
		assertEquals("Fulano de Tal", texto(linha, R.id.iTxtNome));
		// The row shows the number as stored, area code included.
		assertEquals("439912341000", texto(linha, R.id.iTxtFone));
		assertEquals("Rua João Cândido, 100", texto(linha, R.id.iTxtEnd));
		assertEquals("LONDRINA", texto(linha, R.id.iTxtLocal));
		// Address, number and complement are joined as "street, number - complement"; row 3, with
		// no number, reads "street - S/N".
		assertEquals("Avenida Higienópolis, 137 - Apto 11", texto(lv.getAdapter().getView(1, null, lv), R.id.iTxtEnd));
		assertEquals("Rua Sergipe - S/N", texto(lv.getAdapter().getView(3, null, lv), R.id.iTxtEnd));
	}

	@Test
	public void acoesDeUmNumeroDe43() {
		ListarResultadoActivity lista = PesquisaTest.pesquisar(PesquisaTest.telaDePesquisa(), "fulano", 0);
		// A number in area 43 gets four actions.
		assertEquals(List.of("Ligar", "Editar número", "Adicionar contato", "Procurar no mapa"), menu(lista, 0));

		Intent ligar = escolher(lista, 0, "Ligar");
		assertEquals(Intent.ACTION_CALL, ligar.getAction());
		// Calling drops the leading 43, so 439912341000 is dialled as 9912341000.
		assertEquals("tel:9912341000", ligar.getDataString());

		Intent editar = escolher(lista, 1, "Editar número");
		assertEquals(Intent.ACTION_DIAL, editar.getAction());
		assertEquals("tel:9912341007", editar.getDataString());

		// The map receives "address, locality" as a single extra.
		Intent mapa = escolher(lista, 0, "Procurar no mapa");
		assertEquals(Mapa.class.getName(), mapa.getComponent().getClassName());
		assertEquals("Rua João Cândido, 100, LONDRINA", mapa.getStringExtra("endereco"));
	}

	@Test
	public void acoesDeUmNumeroDeOutroDDD() {
		ListarResultadoActivity lista = PesquisaTest.pesquisar(PesquisaTest.telaDePesquisa(), "simões", 0);
		// For another area code, the first label changes and a fifth action is added. That action
		// dials the full 419912341084, area code included, with ACTION_DIAL.
		assertEquals(List.of("Ligar com 43 Renvitix", "Editar número", "Adicionar contato", "Procurar no mapa",
				"Ligar com outro CSP"), menu(lista, 0));
		Intent outroCsp = escolher(lista, 0, "Ligar com outro CSP");
		assertEquals(Intent.ACTION_DIAL, outroCsp.getAction());
		assertEquals("tel:419912341084", outroCsp.getDataString());
	}

	@Test
	public void adicionarContatoDoResultado() {
		ListarResultadoActivity lista = PesquisaTest.pesquisar(PesquisaTest.telaDePesquisa(), "fulano", 0);
		escolher(lista, 0, "Adicionar contato");
		assertEquals("Contato adicionado com sucesso!", ShadowToast.getTextOfLatestToast());
		// The contact is saved without the area code, so a lookup of 9912341000 finds it.
		assertEquals("Fulano de Tal", contato(lista, "9912341000"));

		// A landline stored with 10 characters: the area code and 8 digits.
		ListarResultadoActivity fixo = PesquisaTest.pesquisar(PesquisaTest.telaDePesquisa(), "otávio", 0);
		escolher(fixo, 0, "Adicionar contato");
		// The landline is saved, and later dialled, as its 8 digits, 33241203.
		assertEquals("Otávio Nogueira", contato(fixo, "33241203"));
		assertEquals("tel:33241203", escolher(fixo, 0, "Ligar").getDataString());

		// With this device model set, "Adicionar contato" starts the system insert screen with
		// name and phone extras instead of writing the contact itself.
		ShadowBuild.setModel("SM-E405F");
		Intent inserir = escolher(lista, 1, "Adicionar contato");
		assertEquals(Intent.ACTION_INSERT, inserir.getAction());
		assertEquals("Fulano da Silva", inserir.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("9912341007", inserir.getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}

	static String contato(ListarResultadoActivity lista, String fone) {
		Cursor c = lista.getContentResolver().query(
				Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, fone),
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		c.moveToFirst();
		return c.getString(0);
	}

	static String mapa(String endereco) {
		Intent it = new Intent(Intent.ACTION_VIEW).putExtra("endereco", endereco);
		Mapa mapa = Robolectric.buildActivity(Mapa.class, it).setup().get();
		ShadowLooper.idleMainLooper();
		// The map fragment's view here is a TextView; its text gives the marker and camera
		// positions.
		return ((TextView) mapa.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
	}

	@Test
	public void mapaMarcaOEnderecoEncontrado() {
		// A found address puts both the marker and the camera on its coordinates, and no toast is
		// shown.
		assertEquals("Marcador: (-23.3045, -51.18)\nCâmera: (-23.3045, -51.18)", mapa("Rua João Cândido, 100, LONDRINA"));
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// An address that isn't found leaves both at (0.0, 0.0) and shows the error toast.
		assertEquals("Marcador: (0.0, 0.0)\nCâmera: (0.0, 0.0)", mapa("Rua Piauí, 10, CAMBÉ"));
		assertEquals("Erro ao buscar mapa.", ShadowToast.getTextOfLatestToast());
	}
}
