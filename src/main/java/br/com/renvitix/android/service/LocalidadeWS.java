/*
 * AsyncTask that fetches the locality list with one HTTP GET on a background thread, using the
 * same client setup as Consulta102WS. It creates a fresh RestTemplate with form, text and Jackson
 * converters, sends a JSON Accept header and calls an encoded URI. The body is parsed into a
 * Localidade array.
 */
package br.com.renvitix.android.service;

import android.os.AsyncTask;

import br.com.renvitix.android.domain.Localidade;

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
 * The type arguments mean String inputs, no progress values, and a result that AsyncTask passes to
 * onPostExecute.
 */
public class LocalidadeWS extends AsyncTask<String, Void, ResponseEntity<Localidade[]>> {

    private String URL_LOCALIDADE = "https://aplweb.provider.example/ponteAppWS/localidade/listarLocalidadeJson?";

    @Override
    protected ResponseEntity<Localidade[]> doInBackground(String... params) {

        RestTemplate restTemplate = new RestTemplate();
        List<HttpMessageConverter<?>> messageConverters = new ArrayList<>();
        messageConverters.add(new FormHttpMessageConverter());
        messageConverters.add(new StringHttpMessageConverter());
        // The Jackson converter is the one that reads the JSON body into Localidade[]; the other
        // two are for form and plain text bodies.
        messageConverters.add(new MappingJackson2HttpMessageConverter());
        restTemplate.setMessageConverters(messageConverters);

        //Cabeçalho
        HttpHeaders headersConsulta = new HttpHeaders();
        // Asking for JSON lets the Jackson converter handle the reply.
        headersConsulta.add("Accept", "application/json");
        HttpEntity<?> entityConsulta = new HttpEntity<>(headersConsulta);

        // Only params[0], the access token, is read. An empty params array throws
        // ArrayIndexOutOfBoundsException, and any extra entries are ignored.
        UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(URL_LOCALIDADE)
        	    .queryParam("access_token", params[0]);

        // The whole ResponseEntity is returned, so the caller reads both the status and the body.
        // Error statuses and I/O failures give null, which the caller treats as no connection.
        ResponseEntity<Localidade[]> resultConsulta = null;
        try {
            resultConsulta = restTemplate.exchange(builder.build().encode().toUri(),
                HttpMethod.GET, entityConsulta, Localidade[].class);
        } catch (RestClientException e) {
        }

        return resultConsulta;
    }

}
