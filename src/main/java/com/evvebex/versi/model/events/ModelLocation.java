package com.evvebex.versi.model.events;

/**
 * One event's coordinates as text, as read from the feed; either may be "".
 */
public class ModelLocation {

    private String latitude;
    private String longitude;

    public ModelLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
