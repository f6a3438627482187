/*
 * Constants for the web service: the base HTTPS address, a login user and password, and a client
 * id and client secret paired with the grant type value "password".
 */
package br.com.renvitix.android.util;

/**
 * Configurações do WebService
 */
public class Configuracao {
	public static final String URL_WEBSERVICE_SSL = "https://aplweb.provider.example/ponteAppWS";
	
	public static final String USERNAME_CONSULTA = "YOUR_USERNAME";
	public static final String PASSWORD_CONSULTA = "YOUR_PASSWORD";

    public static final String CLIENT_ID_CONSULTA      = "YOUR_CLIENT_ID";
    public static final String GRANT_TYPE          = "password";
    public static final String CLIENT_SECRET		= "YOUR_CLIENT_SECRET";

}
