/*
 * A WebView that renders a stored HTML fragment inside a body that is justified, transparent and
 * in a chosen text colour. It reloads the whole document whenever the text or the colour changes.
 */
package br.com.renvitix.android.gui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Mostra um texto HTML justificado, na cor dada, sobre o fundo da própria view.
 */
public class JustifiedTextView extends WebView {

	private String texto = "";
	private int corTexto = Color.BLACK;

	public JustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String texto) {
		this.texto = texto;
		carregar();
	}

	public void setTextColor(int cor) {
		this.corTexto = cor;
		carregar();
	}

	private void carregar() {
		// The mask drops the alpha byte, so Color.BLACK (0xFF000000) becomes "000000". The text
		// goes in unescaped, so it may carry markup.
		String html = "<html><body style=\"text-align:justify;background-color:transparent;color:#"
				+ String.format("%06X", corTexto & 0xFFFFFF) + "\">" + texto + "</body></html>";
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
