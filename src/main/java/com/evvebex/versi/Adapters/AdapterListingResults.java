package com.evvebex.versi.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvebex.versi.model.category.CategoryInfo;

import java.util.ArrayList;

/**
 * Listing results of TListingResults, one item_listing row each; the listings that are also in
 * the top list carry the featured badge. Taps and long presses go to the caller's listeners.
 */
public class AdapterListingResults extends RecyclerView.Adapter<ListingHolder> {

    public interface OnItemClickListener {
        void onItemClick(CategoryInfo item);
    }

    public interface OnItemLongClickListener {
        void onItemClick(CategoryInfo item);
    }

    private final ArrayList<CategoryInfo> top;
    private final ArrayList<CategoryInfo> list;
    private final OnItemClickListener listener;
    private final OnItemLongClickListener longClickListener;

    /**
     * @param top  the featured listings, each also in list
     * @param list every listing shown, in order
     */
    public AdapterListingResults(ArrayList<CategoryInfo> top, ArrayList<CategoryInfo> list,
            OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        this.top = top;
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
        holder.bind(item, top.contains(item));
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
