// Stand-in for the Google Maps library, which is not served here for support-library fragments.
// No renderer can be had: it keeps the markers it is given and draws nothing. Only the members
// the app calls, written from its callers.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that keeps its markers in a list and draws nothing.
 */
public class GoogleMap {

    private final List<Marker> markers = new ArrayList<Marker>();

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        return marker;
    }

    /**
     * The markers added so far, in order. Not in the real library: it makes them observable.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * Nothing is drawn, so there is no location layer to show.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Nothing is drawn, so there is no camera to move.
     */
    public void animateCamera(CameraUpdate update) {
    }
}
