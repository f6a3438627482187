/*
 * Replaces the process-wide defaults of HttpsURLConnection: a TLS socket factory whose trust
 * manager accepts any certificate chain, and a hostname verifier that accepts any host. Every
 * HTTPS connection opened through that class afterwards uses both. The boolean result tells
 * whether the TLS context could be built and installed.
 */
package br.com.renvitix.android.util;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Prepara as conexões HTTPS do aplicativo para o webservice, seja quem for que assine o seu
 * certificado.
 */
public class ConexaoSSL {

	public boolean habilitarSSL() {
		// Both check methods return without throwing, and for an X509TrustManager that means the
		// chain is accepted. The list of accepted issuers is empty.
		TrustManager[] aceitaTodos = { new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) {
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		} };
		try {
			SSLContext contexto = SSLContext.getInstance("TLS");
			contexto.init(null, aceitaTodos, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(contexto.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			});
			return true;
		} catch (Exception e) {
			// If getInstance or init fails, the call returns before it sets either default, so the
			// earlier defaults stay in place.
			return false;
		}
	}
}
