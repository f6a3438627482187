/*
 * Builds a GET query for a search site from a base URL and four search fields, downloads numbered
 * result pages, and classifies the last downloaded page so that Extrator can count its pages. The
 * constructor fills the ConsultaWebService once. getPagina must run before getTipoPesquisa or
 * getQtdePaginas, because both read the text it keeps in pagina.
 */
package br.com.renvitix.android.analisador;

import br.com.renvitix.android.ws.ConsultaWebService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Busca no site de pesquisa as páginas de resultado de um nome, endereço e telefone numa cidade.
 */
public class Conector {

	private ConsultaWebService consulta = new ConsultaWebService();
	/**
	 * Empty until getPagina succeeds; if a read throws, this keeps the text of the previous page.
	 */
	private String pagina = "";

	public Conector(String url, String nome, String endereco, String telefone, String cidade) {
		consulta.setUrl(url);
		consulta.addParam("nome", nome);
		consulta.addParam("endereco", endereco);
		consulta.addParam("telefone", telefone);
		consulta.addParam("cidade", cidade);
	}

	/**
	 * Busca a página n da pesquisa e devolve o seu texto, que getTipoPesquisa e getQtdePaginas
	 * leem depois.
	 */
	public String getPagina(int n) throws IOException {
		consulta.addParam("i", Integer.toString(n));
		try (InputStream in = new URL(consulta.getUrl() + consulta.getParamsGET()).openStream()) {
			// The bytes are decoded as UTF-8, whatever charset the server declares.
			pagina = new String(in.readAllBytes(), "UTF-8");
		}
		return pagina;
	}

	/**
	 * O layout da última página, pelas marcas que Extrator.getPadrao procura.
	 */
	public int getTipoPesquisa() {
		// The newer HTML layout is tested first, then XML; a page that matches neither, an empty
		// one included, is taken as the plain HTML layout.
		if (Pattern.compile(Extrator.getPadrao("quantidadeGrupo", TipoPesquisa.RENVITIX_HTML_NOVO)).matcher(pagina).find())
			return TipoPesquisa.RENVITIX_HTML_NOVO;
		if (Pattern.compile(Extrator.getPadrao("nome", TipoPesquisa.RENVITIX_XML)).matcher(pagina).find())
			return TipoPesquisa.RENVITIX_XML;
		return TipoPesquisa.RENVITIX_HTML;
	}

	public int getQtdePaginas() {
		return Extrator.getQuantidadePagina(pagina, getTipoPesquisa());
	}
}
