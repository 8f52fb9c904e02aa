// Stand-in for the Google Maps library, which is not served here for support-library fragments.
// No renderer can be had: it keeps the markers it is given and draws nothing. Only the members
// the app calls, written from its callers.
package com.google.android.gms.maps;

/**
 * A camera move made by CameraUpdateFactory; with nothing drawn it carries nothing.
 */
public final class CameraUpdate {

    CameraUpdate() {
    }
}
