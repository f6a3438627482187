/*
 * Integer codes for the three page layouts; Extrator.getPadrao switches on them.
 */
package br.com.renvitix.android.analisador;

public class TipoPesquisa {
	public static final int RENVITIX_XML = 1;
	public static final int RENVITIX_HTML = 2;
	public static final int RENVITIX_HTML_NOVO = 3;
}
