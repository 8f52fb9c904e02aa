package com.evvebex.versi.Adapters;

import com.evvebex.versi.model.events.CategoryEventInfo;

import java.util.ArrayList;

/**
 * Events of the day chosen in Tab_EventCalendar: the same item_event rows and listeners as AdapterEventResults.
 */
public class AdapterEventCalendar extends AdapterEventResults {

    public AdapterEventCalendar(ArrayList<CategoryEventInfo> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        super(list, listener, longClickListener);
    }
}
