/*
 * Delegates both row creation and binding to EventHolder, so every event list built on this class
 * looks the same. AdapterEventCalendar and AdapterFavEvent reuse it unchanged.
 */
package com.evvebex.versi.Adapters;

import android.view.ViewGroup;

import com.evvebex.versi.model.events.CategoryEventInfo;

import java.util.ArrayList;

/**
 * Events of Tab_Events and TabNearMe, one item_event row each.
 * Taps and long presses go to the caller's listeners.
 */
public class AdapterEventResults extends ItemAdapter<CategoryEventInfo, EventHolder> {

    /**
     * Nested here so the subclasses take the same listener types in their constructors.
     */
    public interface OnItemClickListener extends ItemListener<CategoryEventInfo> {
    }

    public interface OnItemLongClickListener extends ItemListener<CategoryEventInfo> {
    }

    public AdapterEventResults(ArrayList<CategoryEventInfo> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        super(list, listener, longClickListener);
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // EventHolder inflates the item_event row itself.
        return EventHolder.create(parent);
    }

    @Override
    void bind(EventHolder holder, CategoryEventInfo item) {
        holder.bind(item);
    }
}
