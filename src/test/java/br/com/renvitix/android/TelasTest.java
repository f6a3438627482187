/*
 * Builds the help and about activities directly with Robolectric. It checks the help screen's
 * justified HTML with black text over the blue background, and the about screen's version text
 * along with the intents fired by its site link and its e-mail field.
 */
package br.com.renvitix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help and about screens. */
@RunWith(RobolectricTestRunner.class)
public class TelasTest {

	@Test
	public void ajudaJustificadaEmPretoSobreAzul() {
		InfoActivity tela = Robolectric.buildActivity(InfoActivity.class).setup().get();
		ViewGroup conteudo = tela.findViewById(android.R.id.content);
		// The help text is taken as the last child of the content view.
		WebView texto = (WebView) conteudo.getChildAt(conteudo.getChildCount() - 1);
		String html = shadowOf(texto).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h3>In&iacute;cio</h3>"));
		assertTrue(html.contains("Op&ccedil;&otilde;es do Menu de A&ccedil;&otilde;es"));
		assertTrue(html.contains("text-align:justify"));
		// #000000 is black with the alpha digits left out.
		assertTrue(html.contains("color:#000000"));
		assertEquals(tela.getResources().getColor(R.color.azul_fundo), shadowOf(texto).getBackgroundColor());
	}

	@Test
	public void sobreMostraVersaoSiteEEmail() {
		SobreActivity tela = Robolectric.buildActivity(SobreActivity.class).setup().get();
		assertEquals("Versão 1.0", ((TextView) tela.findViewById(R.id.sobreTxt1)).getText().toString());

		tela.findViewById(R.id.sobreTxt3).performClick();
		Intent site = shadowOf(tela).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.exemplo.example", site.getDataString());

		tela.findViewById(R.id.sobreEmail).performClick();
		Intent escolha = shadowOf(tela).getNextStartedActivity();
		// The e-mail is sent through a chooser. The real intent sits in EXTRA_INTENT, with type
		// message/rfc822 and the address as the first EXTRA_EMAIL entry.
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		Intent email = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals("contato@exemplo.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
