/*
 * Robolectric tests of the start screen, the search form and result paging, run against the local
 * server started by StandIns. The static helpers build screens in the app's own order: Splash,
 * then mainActivity from the intent Splash starts, then ListarResultadoActivity from the intent of
 * the search button. ContatoTest and ResultadoTest reuse these helpers. Assertions read list rows,
 * intent extras, toasts and the messages of every dialog shown.
 */
package br.com.renvitix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.providers.contacts.ProvedorContatos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The start, the search and the paging, against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PesquisaTest {

	@Before
	public void preparar() throws Exception {
		StandIns.iniciar();
		Robolectric.setupContentProvider(ProvedorContatos.class, ContactsContract.AUTHORITY);
	}

	/**
	 * Lets the 1.5 s splash delay pass on the paused looper and asserts that Splash started
	 * mainActivity and is finishing. mainActivity is then built with that same intent, so its
	 * extras carry over.
	 */
	static mainActivity telaDePesquisa() {
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		Intent it = shadowOf(splash).getNextStartedActivity();
		assertEquals(mainActivity.class.getName(), it.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return Robolectric.buildActivity(mainActivity.class, it).setup().get();
	}

	static ListarResultadoActivity pesquisar(mainActivity tela, String nome, int localidade) {
		((EditText) tela.findViewById(R.id.txtNome)).setText(nome);
		Spinner combo = tela.findViewById(R.id.cmbLocalidade);
		combo.setSelection(localidade);
		// The listener is called directly, so the activity records the chosen locality before the
		// button is clicked.
		combo.getOnItemSelectedListener().onItemSelected(combo, null, localidade, localidade);
		tela.findViewById(R.id.btPesquisar).performClick();
		return abrir(shadowOf(tela).getNextStartedActivity());
	}

	static ListarResultadoActivity abrir(Intent it) {
		assertEquals(ListarResultadoActivity.class.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(ListarResultadoActivity.class, it).setup().get();
	}

	static String mensagens() {
		String texto = "";
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Treats every shown dialog as an AlertDialog. Messages are joined with newlines and
			// include dialogs already dismissed.
			texto += shadowOf((android.app.AlertDialog) d).getMessage() + "\n";
		}
		return texto;
	}

	static int linhas(ListarResultadoActivity lista) {
		ListView lv = lista.findViewById(R.id.list);
		// A list with no adapter counts as zero rows.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	@Test
	public void inicioCarregaLocalidadesComLondrinaPrimeiro() {
		Spinner combo = telaDePesquisa().findViewById(R.id.cmbLocalidade);
		List<Object> itens = new ArrayList<>();
		for (int i = 0; i < combo.getCount(); i++) {
			itens.add(combo.getItemAtPosition(i));
		}
		// The order is checked too: TODAS first, then LONDRINA, then the others.
		assertEquals(List.of("TODAS", "LONDRINA", "ARAPONGAS", "CAMBÉ", "CURITIBA", "IBIPORÃ", "ROLÂNDIA"), itens);
	}

	@Test
	public void semServidorOInicioAvisaQueNaoConectou() throws Exception {
		// Each web call runs on its own thread here, so a failure that would end the app shows.
		List<Thread> tarefas = new ArrayList<>();
		List<Throwable> falhas = new ArrayList<>();
		// The threads are kept so they can be joined before the assertion. An uncaught exception
		// goes into falhas and fails the final assertEquals.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			Thread t = new Thread(r);
			t.setUncaughtExceptionHandler((th, e) -> falhas.add(e));
			tarefas.add(t);
			t.start();
		});
		// Stopped before Splash runs, so the start screen's call finds no server.
		StandIns.parar();
		try {
			telaDePesquisa();
			assertTrue(mensagens().contains("Não foi possível conectar ao servidor."));
			for (Thread t : tarefas) {
				t.join();
			}
			assertEquals(List.of(), falhas);
		} finally {
			// Restarted in finally so that a failed assertion doesn't leave later tests without a
			// server.
			StandIns.iniciar();
		}
	}

	@Test
	public void pesquisaPorNomeNaLocalidadeEscolhida() {
		// Spinner position 3 is CAMBÉ, yet the intent carries "2" as loc, so that extra is not the
		// spinner index.
		ListarResultadoActivity lista = pesquisar(telaDePesquisa(), "fulano", 3);
		assertEquals("fulano", lista.getIntent().getStringExtra("nome"));
		assertEquals("2", lista.getIntent().getStringExtra("loc"));
		assertEquals(1, linhas(lista));
		assertEquals("Fulano Cândido Neto", lista.result.get(0).getNome());
	}

	@Test
	public void pesquisaSoComRede() {
		mainActivity tela = telaDePesquisa();
		ConnectivityManager cm = (ConnectivityManager) tela.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A Wi-Fi-only device has no mobile network info.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// With Wi-Fi connected and no mobile network info, the search still opens the result list.
		tela.findViewById(R.id.btPesquisar).performClick();
		abrir(shadowOf(tela).getNextStartedActivity());

		// With both networks disconnected, the click shows the error toast and starts no activity.
		for (int tipo : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(tipo, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					tipo, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		tela.findViewById(R.id.btPesquisar).performClick();
		assertEquals("ERRO - Sem conexão com internet.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tela).getNextStartedActivity());
	}

	@Test
	public void pesquisaSemResultadoMostraDialogo() {
		ListarResultadoActivity lista = pesquisar(telaDePesquisa(), "ninguém com este nome", 0);
		assertEquals(0, linhas(lista));
		assertTrue(mensagens().contains("Não existem contatos para os parâmetros da pesquisa!"));
	}

	@Test
	public void falhaDoServidorNaPesquisaMostraDialogo() throws Exception {
		mainActivity tela = telaDePesquisa();
		StandIns.parar();
		try {
			ListarResultadoActivity lista = pesquisar(tela, "fulano", 0);
			// When the server is unreachable, result stays null and the failure is shown in a
			// dialog.
			assertNull(lista.result);
			assertTrue(mensagens().contains("Não foi possível conectar ao servidor."));
		} finally {
			StandIns.iniciar();
		}
	}

	@Test
	public void paginasVizinhasDaMesmaPesquisa() {
		ListarResultadoActivity pagina1 = pesquisar(telaDePesquisa(), "fulano", 0);
		// Page 1 holds 10 rows and page 2 holds 3, so this search gives 13 results over two pages.
		// The previous button is hidden on the first page, and the next button on the last.
		assertEquals(10, linhas(pagina1));
		assertEquals(View.INVISIBLE, pagina1.btAnterior.getVisibility());
		assertEquals(View.VISIBLE, pagina1.btProximo.getVisibility());

		pagina1.btProximo.performClick();
		ListarResultadoActivity pagina2 = abrir(shadowOf(pagina1).getNextStartedActivity());
		// Extras are strings: the page number, plus the name carried forward so that the next page
		// repeats the same search.
		assertEquals("2", pagina2.getIntent().getStringExtra("pag"));
		assertEquals("fulano", pagina2.getIntent().getStringExtra("nome"));
		assertEquals(3, linhas(pagina2));
		assertEquals(View.VISIBLE, pagina2.btAnterior.getVisibility());
		assertEquals(View.INVISIBLE, pagina2.btProximo.getVisibility());

		pagina2.btAnterior.performClick();
		// Going back starts a new activity for page "1".
		assertEquals("1", shadowOf(pagina2).getNextStartedActivity().getStringExtra("pag"));
	}
}
