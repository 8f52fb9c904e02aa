package com.evvebex.utils;

import com.evvebex.versi.model.listing.CheckInInfo;

import java.util.Comparator;

/**
 * Orders check-ins newest first. Dates come from the server as "yyyy-MM-dd" (optionally with a
 * time "HH:mm:ss"), so comparing the text orders them by time; a missing date sorts last.
 */
public class ComparatorCheckIn implements Comparator<CheckInInfo> {

    @Override
    public int compare(CheckInInfo a, CheckInInfo b) {
        String dateA = a.getDate() == null ? "" : a.getDate();
        String dateB = b.getDate() == null ? "" : b.getDate();
        return dateB.compareTo(dateA);
    }
}
