/*
 * AsyncTask that sends the search as an HTTP GET on a background thread and returns the whole
 * ResponseEntity, the status plus a Consulta102 array parsed from JSON. Each run builds its own
 * RestTemplate and sets its converters, adds an Accept header, appends eight query parameters
 * taken by position from the String arguments, and encodes the URI before the call.
 */
package br.com.renvitix.android.service;

import android.os.AsyncTask;

import br.com.renvitix.android.analisador.TrataCaracter;
import br.com.renvitix.android.domain.Consulta102;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Classe que realiza o webservice da consulta 102.
 */

public class Consulta102WS extends AsyncTask<String, Void, ResponseEntity<Consulta102[]>> {

    /**
     * The base address ends in '?', and UriComponentsBuilder appends the query parameters after
     * it.
     */
    private String URL_CONSULTA102 = "https://aplweb.provider.example/ponteAppWS/consulta102/consulta102Json?";

    @Override
    protected ResponseEntity<Consulta102[]> doInBackground(String... params) {

        RestTemplate restTemplate = new RestTemplate();
        // This replaces the default converter list, so only the form, plain text and Jackson JSON
        // converters are available; the Jackson one turns the body into Consulta102[].
        List<HttpMessageConverter<?>> messageConverters = new ArrayList<>();
        messageConverters.add(new FormHttpMessageConverter());
        messageConverters.add(new StringHttpMessageConverter());
        messageConverters.add(new MappingJackson2HttpMessageConverter());
        restTemplate.setMessageConverters(messageConverters);

        //Cabeçalho
        HttpHeaders headersConsulta = new HttpHeaders();
        headersConsulta.add("Accept", "application/json");
        HttpEntity<?> entityConsulta = new HttpEntity<>(headersConsulta);

        // params must hold at least eight entries, or ArrayIndexOutOfBoundsException is thrown.
        // Their order is name, address, number, phone, activity branch, locality code, page and
        // access token. Name, address and branch pass through TrataCaracter.retirarAcentos. A null
        // locality or page is sent as "0", so nulls at positions 5 and 6 give numLocalidade=0 and
        // pagina=0.
        UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(URL_CONSULTA102)
                .queryParam("desNome", TrataCaracter.retirarAcentos(params[0]))
                .queryParam("desEndereco", TrataCaracter.retirarAcentos(params[1]))
                .queryParam("desNumero", params[2])
                .queryParam("desTelefone", params[3])
                .queryParam("desRamoAtividade", TrataCaracter.retirarAcentos(params[4]))
                .queryParam("numLocalidade", params[5] == null ? "0" : params[5])
                .queryParam("pagina", params[6] == null ? "0" : params[6])
                .queryParam("access_token", params[7]);
        // encode() percent-encodes the query values before the URI is built. Error statuses and
        // I/O failures give null, which the caller treats as no connection.
        ResponseEntity<Consulta102[]> resultConsulta = null;
        try {
            resultConsulta = restTemplate.exchange(builder.build().encode().toUri(),
                HttpMethod.GET, entityConsulta, Consulta102[].class);
        } catch (RestClientException e) {
        }

        return resultConsulta;
    }

}
