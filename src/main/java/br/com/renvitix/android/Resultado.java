/*
 * Holds one listing's six text fields, set once by the constructor and read back through getters;
 * with no setters, an instance never changes after construction.
 */
package br.com.renvitix.android;

/**
 * Um assinante da lista de resultados, como a consulta 102 o devolve.
 */
public class Resultado {

	private String nome;
	private String fone;
	private String endereco;
	private String numero;
	private String complemento;
	private String localidade;

	/**
	 * Arguments are stored exactly as given, nulls included; nothing here trims or checks them.
	 */
	public Resultado(String nome, String fone, String endereco, String numero, String complemento, String localidade) {
		this.nome = nome;
		this.fone = fone;
		this.endereco = endereco;
		this.numero = numero;
		this.complemento = complemento;
		this.localidade = localidade;
	}

	public String getNome() {
		return nome;
	}

	public String getFone() {
		return fone;
	}

	public String getEndereco() {
		return endereco;
	}

	public String getNumero() {
		return numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public String getLocalidade() {
		return localidade;
	}
}
