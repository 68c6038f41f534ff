// Stand-in for the Google Maps SDK for Android (play-services-maps needs Google Play services on the
// device to draw anything); it keeps the state set on it and draws no map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition from);
    }

    final Move move;

    CameraUpdate(Move move) { this.move = move; }
}
