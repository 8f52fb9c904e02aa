package com.evvebex.versi.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.model.category.CategoryInfo;

/**
 * One item_listing row, shared by AdapterListings, AdapterListingResults and AdapterFavListings:
 * picture, title, address, rating, review count, distance and the deal and featured badges.
 */
class ListingHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView featured, title, address, reviews, distance, deal;
    private final RatingBar rating;

    private ListingHolder(View view) {
        super(view);
        image = (ImageView) view.findViewById(R.id.idImage);
        featured = (TextView) view.findViewById(R.id.idFeatured);
        title = (TextView) view.findViewById(R.id.idTitle);
        address = (TextView) view.findViewById(R.id.idAddress);
        rating = (RatingBar) view.findViewById(R.id.idRating);
        reviews = (TextView) view.findViewById(R.id.idReviews);
        distance = (TextView) view.findViewById(R.id.idDistance);
        deal = (TextView) view.findViewById(R.id.idDeal);
    }

    static ListingHolder create(ViewGroup parent) {
        return new ListingHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_listing, parent, false));
    }

    /**
     * Fills the row from a listing. The thumb is shown, or the full image when there is no thumb;
     * the distance (km) only when it is known (above 0).
     */
    void bind(CategoryInfo item, boolean isFeatured) {
        Context context = itemView.getContext();
        featured.setVisibility(isFeatured ? View.VISIBLE : View.GONE);
        title.setText(item.getTitle());
        address.setText(item.getAddress());
        rating.setRating(toFloat(item.getAvg_review()));
        String total = item.getTotalReviews();
        reviews.setText(Utils.isEmpty(total) ? "" : context.getString(R.string.adapter_reviews, total));
        distance.setText(item.getDistanceFrom() > 0
                ? context.getString(R.string.adapter_distance, item.getDistanceFrom()) : "");
        deal.setVisibility(item.getDealFlag() > 0 ? View.VISIBLE : View.GONE);
        String picture = Utils.isEmpty(item.getThumb()) ? item.getImage() : item.getThumb();
        Glide.with(context).load(picture).into(image);
    }

    /** The rating text as a number; 0 when it is empty or not a number. */
    private static float toFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
