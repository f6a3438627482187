/*
 * Robolectric tests of the contact prompt on first launch and of the options menu, each driven
 * through PesquisaTest.telaDePesquisa. Every test starts the server process through StandIns and
 * registers ProvedorContatos under ContactsContract.AUTHORITY, so contacts written by the app land
 * in that provider and can be queried back. The yes path checks the saved preference, the toast
 * and the rows written. The no path checks that nothing is written. Both then launch again and
 * count how often the question has been shown.
 */
package br.com.renvitix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.android.providers.contacts.ProvedorContatos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The first launch's prompt and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class ContatoTest {

	/**
	 * Compared word for word with the dialog message, so any change to the app's wording must be
	 * copied here.
	 */
	static final String PERGUNTA = "O aplicativo criará um contato com o número da Exemplo, deseja prosseguir?";

	@Before
	public void preparar() throws Exception {
		StandIns.iniciar();
		Robolectric.setupContentProvider(ProvedorContatos.class, ContactsContract.AUTHORITY);
	}

	static String preferencia(Activity tela) {
		// "nulo" comes back when the key was never written, which tells "not asked" apart from a
		// stored "true" or "false".
		return tela.getSharedPreferences("PREFS_PRIVATE", 0).getString("contatoRenvitix", "nulo");
	}

	static String responder(int botao) {
		// Clicks a button on the newest dialog and runs the pending main-looper work. It then
		// returns the message of whichever dialog is newest afterwards; for the negative button
		// that is the follow-up hint.
		ShadowAlertDialog.getLatestAlertDialog().getButton(botao).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static int linhas(Activity tela, String tipo) {
		// Counts the Data rows of one MIME type across all contacts by scanning every row, since
		// the query has no selection.
		Cursor c = tela.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.Data.MIMETYPE }, null, null, null);
		int n = 0;
		while (c.moveToNext()) {
			n += tipo.equals(c.getString(0)) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void primeiroInicioSimAdicionaOContatoDaOperadora() {
		mainActivity tela = PesquisaTest.telaDePesquisa();
		assertEquals(PERGUNTA, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		responder(DialogInterface.BUTTON_POSITIVE);
		assertEquals("true", preferencia(tela));
		assertEquals("Contato Exemplo adicionado com sucesso.", ShadowToast.getTextOfLatestToast());
		Cursor c = tela.getContentResolver().query(
				Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, "1051"),
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("OPERADORA EXEMPLO", c.getString(0));
		// Four phone rows, one postal address and one photo are written for this contact.
		assertEquals(4, linhas(tela, Phone.CONTENT_ITEM_TYPE));
		assertEquals(1, linhas(tela, StructuredPostal.CONTENT_ITEM_TYPE));
		assertEquals(1, linhas(tela, Photo.CONTENT_ITEM_TYPE));

		// A second launch in the same test. With limit -1, split counts every occurrence of
		// PERGUNTA across all dialogs shown so far, so exactly 1 means the question was not asked
		// again.
		PesquisaTest.telaDePesquisa();
		assertEquals(1, PesquisaTest.mensagens().split(PERGUNTA, -1).length - 1);
	}

	@Test
	public void primeiroInicioNaoGuardaARecusa() {
		mainActivity tela = PesquisaTest.telaDePesquisa();
		String dica = responder(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("false", preferencia(tela));
		assertTrue(dica.startsWith("Caso queira adicionar posteriormente"));
		assertEquals(0, linhas(tela, Phone.CONTENT_ITEM_TYPE));

		// After a refusal, the stored "false" also keeps the question from coming back on the next
		// launch.
		PesquisaTest.telaDePesquisa();
		assertEquals(1, PesquisaTest.mensagens().split(PERGUNTA, -1).length - 1);
	}

	@Test
	public void menuDeOpcoesDeCadaTela() {
		mainActivity tela = PesquisaTest.telaDePesquisa();
		shadowOf(tela).clickMenuItem(R.id.menuContato);
		assertEquals("Contato Exemplo adicionado com sucesso.", ShadowToast.getTextOfLatestToast());
		assertEquals("true", preferencia(tela));
		// The second click finds the contact already present, so the phone row count stays at 4
		// instead of doubling.
		shadowOf(tela).clickMenuItem(R.id.menuContato);
		assertEquals("Contato Exemplo já existe em seu telefone.", ShadowToast.getTextOfLatestToast());
		assertEquals(4, linhas(tela, Phone.CONTENT_ITEM_TYPE));

		shadowOf(tela).clickMenuItem(R.id.menuInfo);
		// getNextStartedActivity consumes the intent, so each assertion sees only the activity
		// started by the click just before it.
		assertEquals(InfoActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
		shadowOf(tela).clickMenuItem(R.id.menuSobre);
		assertEquals(SobreActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());

		// The info and about screens are built directly, without Splash, and each one's menu must
		// lead back to mainActivity.
		for (Class<? extends Activity> outra : java.util.List.of(InfoActivity.class, SobreActivity.class)) {
			Activity t = Robolectric.buildActivity(outra).setup().get();
			shadowOf(t).clickMenuItem(R.id.menuPrincipal);
			assertEquals(mainActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
