/*
 * Pulls contact records out of search-result text in one of three layouts, chosen by a
 * TipoPesquisa code. getPadrao is the single source of regular expressions. getQuantidadePagina
 * uses it to work out how many result pages exist. extrairRegistrosRegular uses it to cut the text
 * into one block per record, then finds name, phone and address inside each block and decodes
 * names and addresses with TrataCaracter.trocarTagsAcentuacao. An unknown layout code gets
 * never-matching patterns, so it yields no records and a page count of 1.
 */
package br.com.renvitix.android.analisador;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Extrator {

	/**
	 * For the new HTML layout the count comes from the stated record total at 20 per page, rounded
	 * up: 45 records gives 45 / 20 = 2 with remainder 5, so 3 pages, and 0 records gives 0. Other
	 * layouts count pagination links instead. If the needed markers are absent the result stays at
	 * its starting 1.
	 */
	public static int getQuantidadePagina(String texto, int tipoPesquisa) {
		Pattern saida;
		Pattern padraoQuantidade;
		Matcher pesquisaQuantidade;
		Matcher pesquisa;
		int qtdePaginas = 1;

		if (tipoPesquisa == TipoPesquisa.RENVITIX_HTML_NOVO) {

			saida = Pattern.compile(Extrator.getPadrao("quantidadeGrupo",
					tipoPesquisa));
			padraoQuantidade = Pattern.compile(Extrator.getPadrao(
					"quantidade", tipoPesquisa));
			pesquisa = saida.matcher(texto);
			if (pesquisa.find()) {
				// The total is searched only inside the text captured from the registros block,
				// not the whole page.
				pesquisaQuantidade = padraoQuantidade.matcher(pesquisa
						.group(1));
				// The captured total must be digits; thousands separators ('.' or ',') are
				// dropped, so "1.234" reads as 1234.
				if (pesquisaQuantidade.find()) {
					/* 20 registros por pagina, arredondando para cima */
					int totalRegistros = Integer.parseInt(pesquisaQuantidade
							.group(1).replaceAll("[.,]", ""));
					qtdePaginas = totalRegistros / 20;
					if (totalRegistros % 20 > 0) {
						qtdePaginas++;
					}
				}
			}

		} else {

			saida = Pattern.compile(Extrator
					.getPadrao("pagina", tipoPesquisa));
			padraoQuantidade = Pattern.compile(Extrator.getPadrao(
					"quantidade", tipoPesquisa));
			Matcher pesquisaPagina = saida.matcher(texto);
			pesquisaQuantidade = padraoQuantidade.matcher(texto);

			// Without the pagination block the text is taken as a single page; with it, each match
			// of the link pattern adds one to the starting 1.
			if (pesquisaPagina.find()) {
				while (pesquisaQuantidade.find()) {
					qtdePaginas++;
				}
				// The net effect is links minus one: 5 links gives 1 + 5 - 2 = 4.
				qtdePaginas = qtdePaginas - 2;
			}

		}

		return qtdePaginas;
	}
	
	/**
	 * Uses the RENVITIX_HTML layout.
	 */
	public static int getQuantidadePagina(String texto) {
		return Extrator.getQuantidadePagina(texto, TipoPesquisa.RENVITIX_HTML);
	}

	/**
	 * Returns one String[3] per record block, ordered name, phone, address; a field not found in
	 * its block becomes "Não disponível". Empty text, or text with no block match, gives an empty
	 * list.
	 */
	public static ArrayList<String[]> extrairRegistrosRegular(String texto,
			int tipoPesquisa) {
		ArrayList<String[]> registro = new ArrayList<String[]>();
		String nome, telefone, endereco;

		String os;
		Pattern padraoGrupo, padraoNome, padraoTelefone, padraoEndereco;
		Matcher pesquisaGrupo, pesquisaNome, pesquisaTelefone, pesquisaEndereco;

		padraoGrupo = Pattern.compile(Extrator
				.getPadrao("grupo", tipoPesquisa));
		padraoNome = Pattern
				.compile(Extrator.getPadrao("nome", tipoPesquisa));
		padraoTelefone = Pattern.compile(Extrator.getPadrao("telefone",
				tipoPesquisa));
		padraoEndereco = Pattern.compile(Extrator.getPadrao("endereco",
				tipoPesquisa));

		/* Extrair grupo */
		pesquisaGrupo = padraoGrupo.matcher(texto);

		while (pesquisaGrupo.find()) {
			// Fields are searched only within this block's text, so a missing field cannot be
			// filled from the next record, and each field takes its first match in the block.
			os = pesquisaGrupo.group(0);

			/* Extrair nome na string "os" */
			pesquisaNome = padraoNome.matcher(os);
			pesquisaTelefone = padraoTelefone.matcher(os);
			pesquisaEndereco = padraoEndereco.matcher(os);

			if (pesquisaNome.find()) {
				nome = TrataCaracter.trocarTagsAcentuacao(pesquisaNome.group(1));
			} else {
				nome = "Não disponível";
			}

			if (pesquisaTelefone.find()) {
				// The phone is kept as captured, with no entity decoding.
				telefone = pesquisaTelefone.group(1);
			} else {
				telefone = "Não disponível";
			}

			if (pesquisaEndereco.find()) {
				endereco = TrataCaracter.trocarTagsAcentuacao(pesquisaEndereco.group(1));
			} else {
				endereco = "Não disponível";
			}
			
			String[] t = { nome, telefone, endereco };
			registro.add(t);
		}
		return registro;
	}

	/**
	 * Returns a pattern that never matches for any field or type not listed (an empty one would
	 * match at every position). Patterns are compiled without DOTALL, so '.' stops at line breaks
	 * and a row split across lines is not matched.
	 */
	public static String getPadrao(String campo, int tipoPesquisa) {
		String padrao = "(?!)";
		switch (tipoPesquisa) {
		case TipoPesquisa.RENVITIX_HTML:
			// campo must not be null, since equals is called on it; only the exact lowercase names
			// below select a pattern.
			if (campo.equals("grupo"))
				padrao = "<ul\\s+id=\"row.+?</ul>";
			if (campo.equals("nome"))
				padrao = "<li\\s+class=\"assinante\">(.+?)</li>";
			if (campo.equals("telefone"))
				padrao = "<li\\s+class=\"telefone\">(.+?)</li>";
			if (campo.equals("endereco"))
				padrao = "\\?q=(.+?)'";
			if (campo.equals("pagina"))
				padrao = "<li\\s+class=\"pages\">";
			// Has no capture group: getQuantidadePagina only counts its matches, one per
			// pagination link.
			if (campo.equals("quantidade"))
				padrao = "search\\?i=";
			break;
		case TipoPesquisa.RENVITIX_XML:
			// A record runs from its numbered name to the address with the same number.
			if (campo.equals("grupo"))
				padrao = "<nome_(\\d+)>.+?</endereco_\\1>";
			if (campo.equals("nome"))
				padrao = "<nome_\\d+>(.+?)</nome_\\d+>";
			if (campo.equals("telefone"))
				padrao = "<telefone_\\d+>(.+?)</telefone_\\d+>";
			if (campo.equals("endereco"))
				padrao = "<endereco_\\d+>(.+?)</endereco_\\d+>";
			break;
        case TipoPesquisa.RENVITIX_HTML_NOVO:
            if(campo.equals("grupo")) padrao="<tr class=\"gradeX\">.+?</tr>";
            if(campo.equals("nome")) padrao="<td>(.+?)</td>";
            if(campo.equals("telefone")) padrao="<td\\s+class=\"center\">(.+?)</td>";
            if(campo.equals("endereco")) padrao="\\?q=(.+?)'";
            // Captures the block's inner text, on which the quantidade pattern below is then run
            // to read the total.
            if(campo.equals("quantidadeGrupo")) padrao="<div id=\"registros\">(.+?)</div>";
            if(campo.equals("quantidade")) padrao="de (.+?) registros";
            break;
		}
		return padrao;
	}

}
