/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which can't be had here: only what Mapa
 * calls. It draws no tiles; its view says where the marker and the camera are.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private final TextView vista;
    private LatLng marcador;
    private LatLng camera;

    GoogleMap(TextView vista) {
        this.vista = vista;
    }

    /**
     * Keeps only the last marker's position and returns nothing, whereas Google Maps returns a
     * Marker.
     */
    public void addMarker(MarkerOptions opcoes) {
        marcador = opcoes.getPosition();
        mostrar();
    }

    public void moveCamera(LatLng posicao) {
        camera = posicao;
        mostrar();
    }

    private void mostrar() {
        vista.setText("Marcador: " + marcador + "\nCâmera: " + camera);
    }
}
