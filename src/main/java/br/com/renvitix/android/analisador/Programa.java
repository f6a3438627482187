/*
 * Manual check of the analyser: for a fixed search it prints the text of result pages 1 to 3, the
 * values of getTipoPesquisa and getQtdePaginas, and the name, phone and address of every record
 * Extrator finds on each page.
 */
package br.com.renvitix.android.analisador;

import java.util.ArrayList;

public class Programa {

	/**
	 * Empty, so launching the class runs nothing; the check lives in main2.
	 */
	public static void main(String[] args) throws Exception {
	}

	public static void main2(String[] args) throws Exception {
		String textoPesquisa = "fulano";
		Conector c = new Conector("http://busca.example/search",
				textoPesquisa, "", "", "LONDRINA");
		String resultado = c.getPagina(1);
		System.out.println(resultado);
		System.out.println("tipoPesquisa: " + c.getTipoPesquisa());
		int quantidadePagina = c.getQtdePaginas();
		System.out.println(quantidadePagina);
		ArrayList<String[]> registros = new ArrayList<String[]>();
		System.out.println("----");
		registros = Extrator.extrairRegistrosRegular(resultado,
				c.getTipoPesquisa());
		for (String[] registro : registros) {
			// Each row prints registro[0..2] as name, phone, address, the order
			// extrairRegistrosRegular builds them in.
			System.out.println(registro[0] + " - " + registro[1] + " - " + registro[2]);
		}
		System.out.println("----");
		resultado = c.getPagina(2);
		registros = Extrator.extrairRegistrosRegular(resultado,
				c.getTipoPesquisa());
		for (String[] registro : registros) {
			System.out.println(registro[0] + " - " + registro[1] + " - " + registro[2]);
		}
		System.out.println("----");
		resultado = c.getPagina(3);
		registros = Extrator.extrairRegistrosRegular(resultado,
				c.getTipoPesquisa());
		for (String[] registro : registros) {
			System.out.println(registro[0] + " - " + registro[1] + " - " + registro[2]);
		}
	}
}
