// Stand-in for the Google Maps library, which is not served here for support-library fragments.
// No renderer can be had: it keeps what it is given and draws nothing. Only the members the app
// calls, written from its callers.
package com.google.android.gms.maps.model;

/**
 * A marker GoogleMap holds: its position and title.
 */
public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
