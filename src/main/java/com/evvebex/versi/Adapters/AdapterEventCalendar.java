package com.evvebex.versi.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvebex.versi.model.events.CategoryEventInfo;

import java.util.ArrayList;

/**
 * Events of the day chosen in Tab_EventCalendar, one item_event row each.
 * Taps and long presses go to the caller's listeners.
 */
public class AdapterEventCalendar extends RecyclerView.Adapter<EventHolder> {

    public interface OnItemClickListener {
        void onItemClick(CategoryEventInfo item);
    }

    public interface OnItemLongClickListener {
        void onItemClick(CategoryEventInfo item);
    }

    private final ArrayList<CategoryEventInfo> list;
    private final OnItemClickListener listener;
    private final OnItemLongClickListener longClickListener;

    public AdapterEventCalendar(ArrayList<CategoryEventInfo> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        this.list = list;
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EventHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        final CategoryEventInfo item = list.get(position);
        holder.bind(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemClick(item);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
