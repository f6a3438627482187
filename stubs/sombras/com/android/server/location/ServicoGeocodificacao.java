/*
 * Stand-in for the phone's geocoding service, which Robolectric lacks: a shadow of
 * Geocoder.getFromLocationName(String, int), the call that Mapa makes. It answers from the
 * stand-ins' data file, stubs/dados.json ("ruas": each street with its locality, latitude and
 * longitude): for "street[, number], locality" it gives the points of that street in that
 * locality, accents and case ignored, at most the number asked. Registered for every run in
 * src/test/resources/robolectric.properties.
 */
package com.android.server.location;

import android.location.Address;
import android.location.Geocoder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ServicoGeocodificacao {

	@Implementation
	protected List<Address> getFromLocationName(String endereco, int maximo) throws IOException {
		JsonNode dados = new ObjectMapper().readTree(new File("stubs/dados.json"));
		String[] partes = normalizar(endereco).split(",");
		String local = partes[partes.length - 1].trim();
		List<Address> pontos = new ArrayList<>();
		for (JsonNode rua : dados.get("ruas")) {
			for (JsonNode localidade : dados.get("localidades")) {
				// An address without a comma matches nothing, and a house number between street
				// and locality is ignored, so every point of the street is returned, unlike a real
				// geocoder.
				if (pontos.size() < maximo && partes.length > 1
						&& normalizar(rua.get("desEndereco").asText()).equals(partes[0].trim())
						&& localidade.get("numLocalidade").equals(rua.get("numLocalidade"))
						&& normalizar(localidade.get("desLocalidade").asText()).equals(local)) {
					Address ponto = new Address(Locale.getDefault());
					ponto.setLatitude(rua.get("latitude").asDouble());
					ponto.setLongitude(rua.get("longitude").asDouble());
					pontos.add(ponto);
				}
			}
		}
		return pontos;
	}

	private static String normalizar(String texto) {
		return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}
}
