/*
 * Holds request parameters for a web service call and renders them as a JSON object or a GET query
 * string, URL-encoding each value as UTF-8; the address is the base URL followed by the function
 * name.
 */
package br.com.renvitix.android.ws;

import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConsultaWebService {

	private String url = "";
	private String funcao = "";
	private HashMap<String, String> parametros = new HashMap<String, String>();

	public String getFuncao() {
		return funcao;
	}

	public void setFuncao(String funcao) {
		this.funcao = funcao;
	}
	
	public boolean addParam(String nome, String valor) 
	{
		// Null names or values are rejected with false; a repeated name overwrites the earlier
		// value.
		if(nome!=null && valor!=null)
		{
			parametros.put(nome, valor);
			return true;
		}
		return false;
	}
	
	public boolean removeParam(String nome)
	{
		return parametros.remove(nome) != null;
	}
	
	/**
	 * Plain concatenation, so the base must end with whatever separator the function name needs.
	 */
	public String getUrl() { return this.url + this.funcao; }
	public void setUrl(String url) { this.url = url; }
	
	public String getJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			for(Map.Entry<String, String> param : this.parametros.entrySet()) 
			{
				// Values are URL-encoded even inside JSON, so "a b" is stored as "a+b".
				json.put(param.getKey(), URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			String retorno = json.toString();
			Log.d("wsclient", retorno);
			return retorno;
		}
		catch(Exception e)
		{
			Log.d("wsclient", "getJson: erro ao gerar arquivo JSON para consulta ao webservice");
			return null;
		}
	}
	
	public String getParamsGET()
	{
		try 
		{
			// The first pair gets "?" and later ones "&"; with no parameters the result is empty.
			// Keys are not encoded.
			String retorno = "", sep= "?";
			for(Map.Entry<String, String> param : this.parametros.entrySet()) 
			{
				retorno += sep + param.getKey() + "=" + URLEncoder.encode(param.getValue(), "UTF-8");
				sep = "&";
			}
			return retorno;
		} 
		catch (Exception e) 
		{
			Log.d("wsclient", "getParamsGET: erro ao gerar url com parametros GET");
			return "";
		}
	}
}
