/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which can't be had here: only what
 * Mapa calls. Where a marker goes.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng posicao;

    public MarkerOptions position(LatLng posicao) {
        this.posicao = posicao;
        return this;
    }

    public LatLng getPosition() {
        return posicao;
    }
}
