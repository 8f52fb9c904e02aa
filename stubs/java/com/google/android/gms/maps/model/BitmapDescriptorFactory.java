// Stand-in for the Google Maps library, which is not served here for support-library fragments.
// No renderer can be had: it keeps the markers it is given and draws nothing. Only the members
// the app calls, written from its callers.
package com.google.android.gms.maps.model;

/**
 * Makes marker icons.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
