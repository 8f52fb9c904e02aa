package com.evvebex.versi.Adapters;

import android.view.ViewGroup;

import com.evvebex.versi.model.category.CategoryInfo;

import java.util.ArrayList;

/**
 * Listing results of TListingResults, one item_listing row each; the listings that are also in
 * the top list carry the featured badge. Taps and long presses go to the caller's listeners.
 */
public class AdapterListingResults extends ItemAdapter<CategoryInfo, ListingHolder> {

    public interface OnItemClickListener extends ItemListener<CategoryInfo> {
    }

    public interface OnItemLongClickListener extends ItemListener<CategoryInfo> {
    }

    private final ArrayList<CategoryInfo> top;

    /**
     * @param top  the featured listings, each also in list
     * @param list every listing shown, in order
     */
    public AdapterListingResults(ArrayList<CategoryInfo> top, ArrayList<CategoryInfo> list,
            OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(list, listener, longClickListener);
        this.top = top;
    }

    @Override
    public ListingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ListingHolder.create(parent);
    }

    @Override
    void bind(ListingHolder holder, CategoryInfo item) {
        holder.bind(item, top.contains(item));
    }
}
