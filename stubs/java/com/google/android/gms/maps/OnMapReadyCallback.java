/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which can't be had here: only what Mapa
 * calls. Called once the fragment's map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
