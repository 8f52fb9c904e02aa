package com.evvebex.versi.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.fragments.TListingResults;
import com.evvebex.versi.fragments.TabListingDetail;
import com.evvebex.versi.fragments.TabSubCat;
import com.evvebex.versi.fragments.Tab_ListMoreCat;
import com.evvebex.versi.model.category.CategoryInfo;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.model.listing.ReviewInfoModel;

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
                    openListing(item);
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

    /** Opens the listing's detail with the bundle and Utils fields that TListingResults hands it. */
    private void openListing(CategoryInfo item) {
        TabListingDetail fragment = new TabListingDetail();
        Bundle bundleExtra = new Bundle();
        bundleExtra.putString("id", item.getId());
        bundleExtra.putString("email", item.getEmail());
        bundleExtra.putString("title", item.getTitle());
        String temp = "";
        // The title is translated word by word, and the result keeps a trailing space.
        String title = item.getTitle();
        if (title != null && !title.equalsIgnoreCase("")) {
            for (String word : Utils.splitStringIfSpace(title)) {
                temp += Utils.translateWord(word) + " ";
                title = temp;
            }
        }
        Utils.backTitle = title;
        bundleExtra.putString("image", item.getImage());
        bundleExtra.putString("thumb", item.getThumb());
        bundleExtra.putString("keyword", item.getKeywords());
        bundleExtra.putString("rating", item.getAvg_review());
        bundleExtra.putString("hours_work", item.getHours_work());
        bundleExtra.putString("address", item.getAddress());
        bundleExtra.putString("address2", item.getAddress2());
        bundleExtra.putString("zip", item.getZip_code());
        bundleExtra.putString("country", item.getCountry());
        bundleExtra.putString("state", item.getState());
        bundleExtra.putString("city", item.getCity());
        bundleExtra.putString("display_url", item.getDisplay_url());
        bundleExtra.putString("feature", item.getFeatures());
        bundleExtra.putString("latitude", item.getLatitude());
        bundleExtra.putString("longitude", item.getLongitude());
        bundleExtra.putString("v_description", item.getVideo_description());
        bundleExtra.putString("description", item.getDescription());
        bundleExtra.putString("long_description", item.getLong_description());
        bundleExtra.putString("phone", item.getPhone());
        bundleExtra.putString("video", item.getVideo_url());
        bundleExtra.putString("url", item.getUrl());
        bundleExtra.putStringArrayList("category", (ArrayList<String>) item.getListCategory());
        bundleExtra.putString("total_review", item.getTotalReviews());
        bundleExtra.putString("deal_id", item.getDeal_info().getId());
        bundleExtra.putInt("deal_flag", item.getDealFlag());
        bundleExtra.putString("name_deal", item.getDeal_info().getName());
        bundleExtra.putString("account_id", item.getDeal_info().getAccount_id());
        bundleExtra.putString("image_deal", item.getDeal_info().getImage_id());
        bundleExtra.putString("condition_deal", item.getDeal_info().getConditions());
        bundleExtra.putString("deal_left", item.getDeal_info().getLeft());
        bundleExtra.putString("time_left", item.getDeal_info().getTimeleft());
        bundleExtra.putString("description_deal", item.getDeal_info().getDescription());
        bundleExtra.putString("deal_value", item.getDeal_info().getDealvalue());
        bundleExtra.putString("real_value", item.getDeal_info().getRealvalue());
        bundleExtra.putString("deal_type", item.getDeal_info().getDeal_type());
        bundleExtra.putString("expires", item.getDeal_info().getTimeleft());
        bundleExtra.putString("random_number", item.getDeal_info().getRandom_number());
        // Gallery and reviews go to the detail screen through Utils, not the bundle.
        Utils.galleryList = (ArrayList<GalleryModel>) item.getGalleryModelList();
        Utils.reviewList = (ArrayList<ReviewInfoModel>) item.getListReview();
        fragment.setArguments(bundleExtra);
        open(fragment);
    }

    private void open(Fragment fragment) {
        ((MainActivity) context).launchNewFragment(fragment, R.id.mainFrame, "listing");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
