package com.evvebex.versi.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.fragments.TListingResults;
import com.evvebex.versi.fragments.TabSubCat;
import com.evvebex.versi.fragments.Tab_ListMoreCat;
import com.evvebex.versi.model.category.CategoryInfo;

import java.util.ArrayList;

/**
 * The home list of Tab_Listing, which holds three kinds of entries: categories (built with their
 * sub-category list), the title-only "More Categories" entry and listings. Its caller's listener
 * does nothing, so a tap also opens the next screen here, in MainActivity's mainFrame with a back
 * stack entry: a category's sub-categories or results (as Tab_ListMoreCat does), all categories,
 * or a listing's detail (as TListingResults does).
 */
public class AdapterListings extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CategoryInfo item);
    }

    private static final int TYPE_CATEGORY = 0, TYPE_MORE = 1, TYPE_LISTING = 2;

    private final ArrayList<CategoryInfo> list;
    private final Context context;
    private final OnItemClickListener listener;

    /**
     * @param context the MainActivity the screens open in
     */
    public AdapterListings(ArrayList<CategoryInfo> list, Context context, OnItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    /** Title-only row of the "More Categories" entry. */
    private static class MoreHolder extends RecyclerView.ViewHolder {
        MoreHolder(View view) {
            super(view);
        }
    }

    /**
     * Only a category carries a sub-category list, and only the "More Categories" entry has no id.
     */
    @Override
    public int getItemViewType(int position) {
        CategoryInfo item = list.get(position);
        if (item.getSubCatInfo() != null) return TYPE_CATEGORY;
        return item.getId() == null ? TYPE_MORE : TYPE_LISTING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CATEGORY) return CategoryHolder.create(parent);
        if (viewType == TYPE_LISTING) return ListingHolder.create(parent);
        return new MoreHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CategoryInfo item = list.get(position);
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_CATEGORY) {
            ((CategoryHolder) holder).bind(item);
        } else if (viewType == TYPE_LISTING) {
            ((ListingHolder) holder).bind(item, false);
        } else {
            ((TextView) holder.itemView).setText(R.string.adapter_more_categories);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
                if (viewType == TYPE_CATEGORY) {
                    openCategory(item);
                } else if (viewType == TYPE_LISTING) {
                    TListingResults.openListing((FragmentActivity) context, item);
                } else {
                    open(new Tab_ListMoreCat());
                }
            }
        });
    }

    /**
     * As Tab_ListMoreCat: a category without sub-categories opens its results, any other its
     * sub-categories, which TabSubCat finds through Utils.positionClicked.
     */
    private void openCategory(CategoryInfo item) {
        if (item.getSubCatInfo().size() == 0) {
            Utils.savePreferences("catID", item.getId(), context);
            Utils.savePreferences("view_all", "", context);
            open(new TListingResults());
        } else {
            Utils.positionClicked = Utils.listCatInfo.indexOf(item);
            open(new TabSubCat());
        }
    }

    private void open(Fragment fragment) {
        ((MainActivity) context).launchNewFragment(fragment, R.id.mainFrame, "listing");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
