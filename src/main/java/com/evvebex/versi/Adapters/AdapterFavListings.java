package com.evvebex.versi.Adapters;

import com.evvebex.versi.model.category.CategoryInfo;

import java.util.ArrayList;

/**
 * Saved listings of TFavListing: the same item_listing rows and listeners as
 * AdapterListingResults, none of them featured.
 */
public class AdapterFavListings extends AdapterListingResults {

    public AdapterFavListings(ArrayList<CategoryInfo> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        super(new ArrayList<CategoryInfo>(), list, listener, longClickListener);
    }
}
