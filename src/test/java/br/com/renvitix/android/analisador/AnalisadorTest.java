/*
 * Plain JUnit tests, without Robolectric, of the parsing package. They cover Programa.main2 run
 * against the local server with its output captured, Extrator's page counting for each layout, its
 * record extraction when fields are missing, and TrataCaracter's entity and accent conversions.
 */
package br.com.renvitix.android.analisador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.renvitix.android.StandIns;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;

/** The manual search check against the search site stand-in, and the rules it rests on. */
public class AnalisadorTest {

	@Test
	public void main2ImprimeTipoPaginasERegistros() throws Exception {
		StandIns.iniciar();
		PrintStream saida = System.out;
		ByteArrayOutputStream texto = new ByteArrayOutputStream();
		// System.out is swapped for a UTF-8 buffer and restored in finally, so an exception in
		// main2 doesn't leave the output redirected.
		System.setOut(new PrintStream(texto, true, "UTF-8"));
		try {
			Programa.main2(null);
		} finally {
			System.setOut(saida);
		}
		// Parts are split on "----\n": first the type and page count, then one part per page of
		// records, and an empty tail after the last separator.
		String[] partes = texto.toString("UTF-8").split("----\n", -1);
		assertTrue(partes[0].endsWith("tipoPesquisa: 2\n2\n"));
		assertTrue(partes[1].startsWith("Fulano de Tal - 439912341000 - Rua João Cândido, 100 - LONDRINA\n"));
		assertTrue(partes[1].contains("Fulano José Gonçalves - 439912341021 - Rua Sergipe, S/N - LONDRINA\n"));
		// Page 1 prints 10 record lines and page 2 prints one.
		assertEquals(10, partes[1].split("\n").length);
		assertEquals("Fulano Mendonça - 439912341070 - Rua Araguaia, 470 - LONDRINA\n", partes[2]);
		assertEquals("", partes[3]);
	}

	@Test
	public void quantidadeDePaginasPorLayout() {
		String links = "<a href=\"search?i=1\">1</a><a href=\"search?i=2\">2</a><a href=\"search?i=3\">3</a>"
				+ "<a href=\"search?i=3\">&raquo;</a>";
		// Inside the pages list, the highest page link gives 3; the same links without that marker
		// give 1.
		assertEquals(3, Extrator.getQuantidadePagina("<li class=\"pages\">" + links));
		assertEquals(1, Extrator.getQuantidadePagina(links));
		// The newer layout divides the total by 20 and rounds up: 41 gives 3 and 40 gives 2.
		// "1.234" uses a dot as thousands separator, so it reads as 1234, and 1234 / 20 rounds up
		// to 62.
		assertEquals(3, Extrator.getQuantidadePagina("<div id=\"registros\">1 a 20 de 41 registros</div>",
				TipoPesquisa.RENVITIX_HTML_NOVO));
		assertEquals(2, Extrator.getQuantidadePagina("<div id=\"registros\">1 a 20 de 40 registros</div>",
				TipoPesquisa.RENVITIX_HTML_NOVO));
		// Without the registros text, the count falls back to 1.
		assertEquals(1, Extrator.getQuantidadePagina(links, TipoPesquisa.RENVITIX_HTML_NOVO));
		assertEquals(62, Extrator.getQuantidadePagina("<div id=\"registros\">1 a 20 de 1.234 registros</div>",
				TipoPesquisa.RENVITIX_HTML_NOVO));
	}

	@Test
	public void registrosDeCadaLinhaComCamposQueFaltam() {
		String html = "<ul id=\"row1\"><li class=\"assinante\">Jo&atilde;o</li><li class=\"telefone\">4333</li>"
				+ "<a href='m?q=Rua S&atilde;o Paulo'></ul>\n"
				+ "<ul id=\"row2\"><li class=\"assinante\">Maria</li><a href='m?q=Rua B'></ul>\n"
				+ "<ul id=\"row3\"><li class=\"assinante\">Partida</li>\n</ul>";
		List<String[]> registros = Extrator.extrairRegistrosRegular(html, TipoPesquisa.RENVITIX_HTML);
		// row3 has no address link and yields no record; a missing telephone becomes "Não
		// disponível".
		assertEquals(2, registros.size());
		assertArrayEquals(new String[] { "João", "4333", "Rua São Paulo" }, registros.get(0));
		assertArrayEquals(new String[] { "Maria", "Não disponível", "Rua B" }, registros.get(1));

		String novo = "<tr class=\"gradeX\"><td>Ana</td><td class=\"center\">4399</td><td><a href='m?q=Av. Brasil'></td></tr>";
		assertArrayEquals(new String[] { "Ana", "4399", "Av. Brasil" },
				Extrator.extrairRegistrosRegular(novo, TipoPesquisa.RENVITIX_HTML_NOVO).get(0));

		// In XML, records are told apart by the numbered suffix of each tag, and entities are
		// decoded.
		String xml = "<nome_1>Jos&eacute;</nome_1><telefone_1>4333</telefone_1><endereco_1>Rua A</endereco_1>"
				+ "<nome_2>Bia</nome_2><endereco_2>Rua B</endereco_2>";
		registros = Extrator.extrairRegistrosRegular(xml, TipoPesquisa.RENVITIX_XML);
		assertEquals(2, registros.size());
		assertArrayEquals(new String[] { "José", "4333", "Rua A" }, registros.get(0));
		assertArrayEquals(new String[] { "Bia", "Não disponível", "Rua B" }, registros.get(1));
		assertEquals(1, Extrator.getQuantidadePagina(xml, TipoPesquisa.RENVITIX_XML));
	}

	@Test
	public void tratamentoDeCaracteres() {
		assertEquals("Ação e \"x\"", TrataCaracter.trocarTagsAcentuacao("A&ccedil;&atilde;o &amp; &ldquo;x&rdquo;"));
		// "<=" becomes " menor igual a ", so with the spaces around it the result has double
		// spaces.
		assertEquals("\" a  menor igual a  b", TrataCaracter.trocarTagsAcentuacao("&quot; a <= b"));
		// null gives an empty string rather than an exception.
		assertEquals("", TrataCaracter.trocarTagsAcentuacao(null));
		// Accents are removed, and º becomes "o.".
		assertEquals("Sao Joao no. 5", TrataCaracter.retirarAcentos("São João nº 5"));
		// The reverse direction: accented letters become HTML entities.
		assertEquals("Cora&ccedil;&atilde;o", TrataCaracter.trocarAcentuacaoTags("Coração"));
		assertEquals("Rua 1", TrataCaracter.retirarTags("<b>Rua</b> 1"));
	}
}
