// Stand-in for the Google Maps SDK for Android (play-services-maps needs Google Play services on the
// device to draw anything); it keeps the state set on it and draws no map.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {}
}
