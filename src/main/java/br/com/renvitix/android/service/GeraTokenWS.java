/*
 * Runs one OAuth token request off the main thread. The five positional arguments become query
 * parameters on a POST to the token path under Configuracao.URL_WEBSERVICE_SSL. The JSON reply is
 * read as a raw Map, and its access_token entry becomes the task's result.
 */
package br.com.renvitix.android.service;

import android.os.AsyncTask;

import br.com.renvitix.android.util.Configuracao;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Pede ao webservice o token de acesso (OAuth, grant "password") e devolve o access_token.
 */
public class GeraTokenWS extends AsyncTask<String, Void, String> {

    private String URL_TOKEN = Configuracao.URL_WEBSERVICE_SSL + "/oauth/token?";

    /**
     * Parameters are positional: 0 grant type, 1 client id, 2 client secret, 3 username,
     * 4 password. Error statuses and I/O failures give null.
     */
    @Override
    protected String doInBackground(String... params) {

        RestTemplate restTemplate = new RestTemplate();
        // The added Jackson converter is what lets exchange turn the JSON body into the Map read
        // below.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        HttpHeaders headersToken = new HttpHeaders();
        headersToken.add("Accept", "application/json");
        HttpEntity<?> entityToken = new HttpEntity<>(headersToken);

        // Fewer than five arguments throw ArrayIndexOutOfBoundsException here, before any request
        // is sent, and the catch below does not cover it.
        UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(URL_TOKEN)
                .queryParam("grant_type", params[0])
                .queryParam("client_id", params[1])
                .queryParam("client_secret", params[2])
                .queryParam("username", params[3])
                .queryParam("password", params[4]);
        try {
            // encode() percent-encodes the parameter values, so spaces or symbols in them are sent
            // as escaped query text.
            ResponseEntity<Map> resultToken = restTemplate.exchange(builder.build().encode().toUri(),
                    HttpMethod.POST, entityToken, Map.class);
            // A reply without access_token gives null. A non-string value throws
            // ClassCastException, and a missing body throws NullPointerException;
            // RestClientException covers neither.
            return (String) resultToken.getBody().get("access_token");
        } catch (RestClientException e) {
            return null;
        }
    }

}
