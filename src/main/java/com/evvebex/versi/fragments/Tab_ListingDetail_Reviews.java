package com.evvebex.versi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.model.listing.ReviewInfoModel;

/**
 * Reviews page of TabListingDetail and TabListingDetailFav. It lists Utils.reviewList (dates were
 * already passed through Utils.changeDateFormat when the feed was read) and opens
 * Tab_Listing_AddReviews for the listing in the arguments.
 */
public class Tab_ListingDetail_Reviews extends BaseFragment {

    View view;
    Context context;
    Bundle args;
    LinearLayout reviewList;
    Button btnAddReview;
    FragmentTransaction fragmentTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_listing_reviews, container, false);
        context = getActivity();
        args = getArguments();

        reviewList = (LinearLayout) view.findViewById(R.id.idReviewList);
        btnAddReview = (Button) view.findViewById(R.id.idBtnAddReview);

        // One row per review, in feed order.
        if (Utils.reviewList != null) {
            for (ReviewInfoModel review : Utils.reviewList) {
                View row = inflater.inflate(R.layout.tab_listing_review_item, reviewList, false);
                ((TextView) row.findViewById(R.id.idTitle)).setText(review.getReview_title());
                ((TextView) row.findViewById(R.id.idText)).setText(review.getReview());
                ((TextView) row.findViewById(R.id.idName)).setText(review.getReviewer_name());
                ((TextView) row.findViewById(R.id.idLocation)).setText(review.getReviewer_location());
                ((TextView) row.findViewById(R.id.idDate)).setText(review.getReview_date());
                try {
                    ((RatingBar) row.findViewById(R.id.idRatingBar)).setRating(Float.parseFloat(review.getReview_value()));
                } catch (NumberFormatException | NullPointerException e) {
                    // a review without a number shows no stars
                }
                reviewList.addView(row);
            }
        }

        btnAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "review" = 2 reopens the detail on this page. Tab_Listing_AddReviews' back goes
                // to TabListingDetailFav on "overview_fav" = 1 and pops the back stack otherwise.
                Utils.savePreferences("review", 2, context);
                Utils.savePreferences("overview_fav", getParentFragment() instanceof TabListingDetailFav ? 1 : 0, context);

                // The whole listing bundle goes on (it holds "id"), since TabListingDetailFav is
                // rebuilt from it on the favourite path.
                Tab_Listing_AddReviews fragment = new Tab_Listing_AddReviews();
                fragment.setArguments(args != null ? new Bundle(args) : null);
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainFrame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return view;
    }
}
