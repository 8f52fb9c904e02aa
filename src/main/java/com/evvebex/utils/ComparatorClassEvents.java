package com.evvebex.utils;

import com.evvebex.versi.model.events.CategoryEventInfo;

import java.util.Comparator;

/**
 * Orders events nearest first by their numeric distance. The three event lists that sort with it
 * (events, near me, calendar) offer no order choice and sort "based on distance".
 */
public class ComparatorClassEvents implements Comparator<CategoryEventInfo> {

    @Override
    public int compare(CategoryEventInfo a, CategoryEventInfo b) {
        return Double.compare(a.getDistanceF(), b.getDistanceF());
    }
}
