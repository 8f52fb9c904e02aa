package com.evvebex.versi.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvebex.versi.model.category.CategoryInfo;

import java.util.ArrayList;

/**
 * Saved listings of TFavListing, one item_listing row each.
 * Taps and long presses go to the caller's listeners.
 */
public class AdapterFavListings extends RecyclerView.Adapter<ListingHolder> {

    public interface OnItemClickListener {
        void onItemClick(CategoryInfo item);
    }

    public interface OnItemLongClickListener {
        void onItemClick(CategoryInfo item);
    }

    private final ArrayList<CategoryInfo> list;
    private final OnItemClickListener listener;
    private final OnItemLongClickListener longClickListener;

    public AdapterFavListings(ArrayList<CategoryInfo> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        this.list = list;
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    @Override
    public ListingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ListingHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ListingHolder holder, int position) {
        final CategoryInfo item = list.get(position);
        holder.bind(item, false);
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
