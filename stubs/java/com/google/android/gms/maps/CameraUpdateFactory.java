/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which can't be had here: only what Mapa
 * calls. A camera update is the point that the camera moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
    /**
     * Returns the point itself, not a CameraUpdate object as Google Maps does.
     */
    public static LatLng newLatLng(LatLng posicao) {
        return posicao;
    }
}
