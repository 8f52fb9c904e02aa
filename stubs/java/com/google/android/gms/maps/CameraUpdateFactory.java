// Stand-in for the Google Maps library, which is not served here for support-library fragments.
// No renderer can be had: it keeps the markers it is given and draws nothing. Only the members
// the app calls, written from its callers.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Makes camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate();
    }
}
