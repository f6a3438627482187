/*
 * String helpers for accented Portuguese text. One strips accents down to plain ASCII letters, one
 * decodes HTML entities into characters, one encodes accented characters back into entities, and
 * one removes tags. Each method is a fixed chain of replaceAll calls applied in sequence to its
 * own argument, with no shared state. Extrator runs names and addresses through
 * trocarTagsAcentuacao.
 */
package br.com.renvitix.android.analisador;

public class TrataCaracter {

	/* retira acentos e troca por letras sem acentuação */
	public static String retirarAcentos(String texto) {
		// Null gives an empty string. Each listed accented vowel, ç, ý, ÿ and ñ maps to its plain
		// letter, keeping case; characters not listed, such as ª, pass through unchanged.
		if (texto == null) {
			return "";
		}

		// substituir caractere especial
		// º => o.
		texto = texto.replaceAll("[ÂÀÁÄÃ]", "A");
		texto = texto.replaceAll("[âãàáä]", "a");
		texto = texto.replaceAll("[ÊÈÉË]", "E");
		texto = texto.replaceAll("[êèéë]", "e");
		texto = texto.replaceAll("[ÎÍÌÏ]", "I");
		texto = texto.replaceAll("[îíìï]", "i");
		texto = texto.replaceAll("[ÔÕÒÓÖ]", "O");
		texto = texto.replaceAll("[ôõòóö]", "o");
		texto = texto.replaceAll("[ÛÙÚÜ]", "U");
		texto = texto.replaceAll("[ûúùü]", "u");
		texto = texto.replaceAll("Ç", "C");
		texto = texto.replaceAll("ç", "c");
		texto = texto.replaceAll("[ýÿ]", "y");
		texto = texto.replaceAll("Ý", "Y");
		texto = texto.replaceAll("ñ", "n");
		texto = texto.replaceAll("Ñ", "N");
		texto = texto.replaceAll("º", "o.");
		texto = texto.replaceAll("-", "-");
		return texto;
	}

	/* troca entidades html por caracteres acentuados */
	public static String trocarTagsAcentuacao(String texto) {
		// Null gives an empty string. Matching is case-sensitive, so "&AACUTE;" is not decoded.
		// Numeric references are not handled either: "&#233;" ends as "e#233;".
		if (texto == null) {
			return "";
		}

		// Named entities are decoded first. Any entity not listed keeps its '&', which the last
		// step turns into 'e', so "&hellip;" becomes "ehellip;".
		texto = texto.replaceAll("&aacute;", "á");
		texto = texto.replaceAll("&Aacute;", "Á");
		texto = texto.replaceAll("&eacute;", "é");
		texto = texto.replaceAll("&Eacute;", "É");
		texto = texto.replaceAll("&iacute;", "í");
		texto = texto.replaceAll("&Iacute;", "Í");
		texto = texto.replaceAll("&oacute;", "ó");
		texto = texto.replaceAll("&Oacute;", "Ó");
		texto = texto.replaceAll("&uacute;", "ú");
		texto = texto.replaceAll("&Uacute;", "Ú");
		texto = texto.replaceAll("&otilde;", "õ");
		texto = texto.replaceAll("&Otilde;", "Õ");
		texto = texto.replaceAll("&atilde;", "ã");
		texto = texto.replaceAll("&Atilde;", "Ã");
		texto = texto.replaceAll("&acirc;", "â");
		texto = texto.replaceAll("&Acirc;", "Â");
		texto = texto.replaceAll("&ecirc;", "ê");
		texto = texto.replaceAll("&Ecirc;", "Ê");
		texto = texto.replaceAll("&icirc;", "î");
		texto = texto.replaceAll("&Icirc;", "Î");
		texto = texto.replaceAll("&ocirc;", "ô");
		texto = texto.replaceAll("&Ocirc;", "Ô");
		texto = texto.replaceAll("&ucirc;", "û");
		texto = texto.replaceAll("&Ucirc;", "Û");
		texto = texto.replaceAll("&Uuml;", "Ü");
		texto = texto.replaceAll("&uuml;", "ü");
		texto = texto.replaceAll("&ccedil;", "ç");
		texto = texto.replaceAll("&Ccedil;", "Ç");
		texto = texto.replaceAll("&agrave;", "à");
		texto = texto.replaceAll("&Agrave;", "À");
		texto = texto.replaceAll("&ordm;", "º");
		texto = texto.replaceAll("&ordf;", "ª");
		// &nbsp; becomes an ordinary space character.
		texto = texto.replaceAll("&nbsp;", " ");
		texto = texto.replaceAll("&ndash;", "-");

		texto = texto.replaceAll("&sect;", ("§"));
		texto = texto.replaceAll("&quot;", "\"");
		// &amp; yields a bare & that the final step turns into 'e', so "&amp;" ends as "e".
		// Because the entity steps above have already run, "&amp;aacute;" becomes "&aacute;" here
		// and finishes as "eaacute;", not "á".
		texto = texto.replaceAll("&amp;", "&");
		texto = texto.replaceAll("&ldquo;", "\"");
		texto = texto.replaceAll("&rdquo;", "\"");

		texto = texto.replaceAll("&deg;", ("°"));
		texto = texto.replaceAll("&iexcl;", ("¡"));
		texto = texto.replaceAll("&cent;", ("¢"));
		texto = texto.replaceAll("&pound;", ("£"));
		texto = texto.replaceAll("&curren;", ("¤"));
		texto = texto.replaceAll("&yen;", ("¥"));
		texto = texto.replaceAll("&brvbar;", ("¦"));
		texto = texto.replaceAll("&uml;", ("¨"));
		texto = texto.replaceAll("&copy;", ("©"));
		texto = texto.replaceAll("&laquo;", ("«"));
		texto = texto.replaceAll("&not;", ("¬"));
		texto = texto.replaceAll("&shy;", ("\u00ad"));
		texto = texto.replaceAll("&reg;", ("®"));
		texto = texto.replaceAll("&macr;", ("¯"));
		texto = texto.replaceAll("&plusmn;", ("±"));
		texto = texto.replaceAll("&sup2;", ("²"));
		texto = texto.replaceAll("&sup3;", ("³"));
		texto = texto.replaceAll("&acute;", ("´"));
		texto = texto.replaceAll("&micro;", ("µ"));
		texto = texto.replaceAll("&para;", ("¶"));
		texto = texto.replaceAll("&middot;", ("·"));
		texto = texto.replaceAll("&cedil;", ("¸"));
		texto = texto.replaceAll("&sup1;", ("¹"));
		texto = texto.replaceAll("&raquo;", ("»"));
		texto = texto.replaceAll("&frac14;", ("¼"));
		texto = texto.replaceAll("&frac12;", ("½"));
		texto = texto.replaceAll("&frac34;", ("¾"));
		texto = texto.replaceAll("&iquest;", ("¿"));
		texto = texto.replaceAll("&times;", ("×"));
		texto = texto.replaceAll("&divide;", ("÷"));

		// The operators are spelled out in Portuguese words padded with spaces, so "x>=1" becomes
		// "x maior igual a 1".
		texto = texto.replaceAll("<=", " menor igual a ");
		texto = texto.replaceAll("=<", " menor igual a ");
		texto = texto.replaceAll(">=", " maior igual a ");
		texto = texto.replaceAll("=>", " maior igual a ");
		// This must stay last. Run earlier, it would break every entity above before it is
		// decoded, turning "&aacute;" into "eaacute;".
		texto = texto.replaceAll("&", "e");

		return texto;
	}

	/* troca caracteres com acentos especiais (unicode) por html */
	public static String trocarAcentuacaoTags(String texto) {
		// A null texto throws NullPointerException at the first replaceAll. The mapping is
		// narrower than trocarTagsAcentuacao's: ý, ñ, quotes and a bare & are left as they are, so
		// "a & á" encodes to "a & &aacute;" and decodes back as "a e á".
		if (texto == "")
			return texto;

		// The order of these steps does not matter, because the inserted entities contain only
		// ASCII and no later step can match them again.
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

		texto = texto.replaceAll("§", ("&sect;"));

		texto = texto.replaceAll("°", ("&deg;"));
		texto = texto.replaceAll("¡", ("&iexcl;"));
		texto = texto.replaceAll("¢", ("&cent;"));
		texto = texto.replaceAll("£", ("&pound;"));
		texto = texto.replaceAll("¤", ("&curren;"));
		texto = texto.replaceAll("¥", ("&yen;"));
		texto = texto.replaceAll("¦", ("&brvbar;"));
		texto = texto.replaceAll("¨", ("&uml;"));
		texto = texto.replaceAll("©", ("&copy;"));
		texto = texto.replaceAll("«", ("&laquo;"));
		texto = texto.replaceAll("¬", ("&not;"));
		texto = texto.replaceAll("\u00ad", ("&shy;"));
		texto = texto.replaceAll("®", ("&reg;"));
		texto = texto.replaceAll("¯", ("&macr;"));
		texto = texto.replaceAll("±", ("&plusmn;"));
		texto = texto.replaceAll("²", ("&sup2;"));
		texto = texto.replaceAll("³", ("&sup3;"));
		texto = texto.replaceAll("´", ("&acute;"));
		texto = texto.replaceAll("µ", ("&micro;"));
		texto = texto.replaceAll("¶", ("&para;"));
		texto = texto.replaceAll("·", ("&middot;"));
		texto = texto.replaceAll("¸", ("&cedil;"));
		texto = texto.replaceAll("¹", ("&sup1;"));
		texto = texto.replaceAll("»", ("&raquo;"));
		texto = texto.replaceAll("¼", ("&frac14;"));
		texto = texto.replaceAll("½", ("&frac12;"));
		texto = texto.replaceAll("¾", ("&frac34;"));
		texto = texto.replaceAll("¿", ("&iquest;"));
		texto = texto.replaceAll("×", ("&times;"));
		texto = texto.replaceAll("÷", ("&divide;"));

		return texto;
	}

	public static String retirarTags(String textoHtml) {
		// Deletes each '<' up to the nearest following '>' on the same line, so "a <b>x</b>" gives
		// "a x". A tag broken across lines, or a '<' with no closing '>', stays in place. Null
		// throws NullPointerException.
		return textoHtml.replaceAll("\\<.*?\\>", "");
	}
}
