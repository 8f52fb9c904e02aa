package com.evvebex.versi.Adapters;

import com.evvebex.versi.model.events.CategoryEventInfo;

import java.util.ArrayList;

/**
 * Saved events of TFavEvent: the same item_event rows and listeners as AdapterEventResults.
 */
public class AdapterFavEvent extends AdapterEventResults {

    public AdapterFavEvent(ArrayList<CategoryEventInfo> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        super(list, listener, longClickListener);
    }
}
