// Stand-in for the Google Maps SDK for Android (play-services-maps needs Google Play services on the
// device to draw anything); it keeps the state set on it and draws no map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;

    Marker(LatLng position) { this.position = position; }

    public static Marker of(MarkerOptions options) { return new Marker(options.getPosition()); }

    public LatLng getPosition() { return position; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
}
