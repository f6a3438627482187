/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model), which can't be had here: only what
 * Mapa calls. A point in degrees.
 */
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Keeps the degrees as given, whereas Google Maps clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "(" + latitude + ", " + longitude + ")";
    }
}
