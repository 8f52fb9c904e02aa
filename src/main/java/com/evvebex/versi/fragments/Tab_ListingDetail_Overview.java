/*
 * Fills the listing page from the argument bundle in onCreateView. initialization binds the views
 * and the click listener before setDataToPage writes into them, and setDataToPage sets
 * strListingID, which toggleFavourite and the click handlers read afterwards. The saved state is
 * read from ListingRepo by that id, and a toggle rewrites the rows of four repositories keyed by
 * it. The static helpers keep no state and take all their input as arguments, so the same
 * rendering rules can be applied from other classes of the package.
 */
package com.evvebex.versi.fragments;

import static com.evvebex.utils.Utils.isEmpty;
import static com.evvebex.utils.Utils.joinNonEmpty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evvebex.R;
import com.evvebex.utils.GPSTracker;
import com.evvebex.utils.Utils;
import com.evvebex.versi.db.model.Category;
import com.evvebex.versi.db.model.Gallery;
import com.evvebex.versi.db.model.Listing;
import com.evvebex.versi.db.model.Reviews;
import com.evvebex.versi.db.repo.CategoryRepo;
import com.evvebex.versi.db.repo.GalleryRepo;
import com.evvebex.versi.db.repo.ListingRepo;
import com.evvebex.versi.db.repo.ReviewRepo;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.model.listing.ReviewInfoModel;

import java.util.ArrayList;

/**
 * Overview page (page 0) of TabListingDetail. It shows the listing of its argument bundle and the
 * gallery of Utils.galleryList, opens the e-mail form, the web site or video, and the check-ins of
 * the listing, and saves or removes the listing as a favourite.
 */
public class Tab_ListingDetail_Overview extends BaseFragment implements View.OnClickListener {

    View view;
    /**
     * Set from getActivity in onCreateView; the GPS lookup, the gallery thumbnails and the
     * preference writes all use it.
     */
    Context context;
    /**
     * The listing's bundle; when the fragment has no arguments the page stays unfilled and
     * strListingID stays null.
     */
    Bundle args;
    ImageView image;
    LinearLayout gallery;
    RatingBar ratingBar;
    /**
     * save is the heart label that toggles the favourite, and phone doubles as the dial button.
     */
    TextView title, distance, address, category, hours, features, description, phone, save;
    Button btnEmail, btnWebsite, btnVideo, btnCheckIn;
    /**
     * Key of every repository row of this listing, read from the "id" argument in setDataToPage.
     */
    String strListingID;

    /**
     * One repository per stored table; toggleFavourite deletes from all four by the listing id and
     * refills them together.
     */
    ListingRepo listingRepo = new ListingRepo();
    CategoryRepo categoryRepo = new CategoryRepo();
    ReviewRepo reviewRepo = new ReviewRepo();
    GalleryRepo galleryRepo = new GalleryRepo();

    /**
     * Binding must come before filling, because setDataToPage writes to the fields that
     * initialization assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_listing_overview, container, false);
        context = getActivity();
        args = getArguments();
        initialization(view);
        if (args != null) {
            setDataToPage();
        }
        return view;
    }

    /**
     * The value of "overview_fav" the opened screen's back reads: TListingWebView pops on 2,
     * TListing_CheckIn pops on 0 (it reads 2 as a favourite event).
     */
    protected int overviewFav(boolean webView) {
        return webView ? 2 : 0;
    }

    /**
     * Looks up the views of tab_listing_overview and registers this fragment as listener of the
     * six clickable ones, which onClick tells apart by view id.
     */
    private void initialization(View v) {
        image = (ImageView) v.findViewById(R.id.idImage);
        gallery = (LinearLayout) v.findViewById(R.id.idGallery);
        ratingBar = (RatingBar) v.findViewById(R.id.idRatingBar);
        title = (TextView) v.findViewById(R.id.idTitle);
        distance = (TextView) v.findViewById(R.id.idDistance);
        address = (TextView) v.findViewById(R.id.idAddress);
        category = (TextView) v.findViewById(R.id.idCategory);
        hours = (TextView) v.findViewById(R.id.idHours);
        features = (TextView) v.findViewById(R.id.idFeatures);
        description = (TextView) v.findViewById(R.id.idDescription);
        phone = (TextView) v.findViewById(R.id.idPhone);
        save = (TextView) v.findViewById(R.id.idTextSave);
        btnEmail = (Button) v.findViewById(R.id.idBtnEmail);
        btnWebsite = (Button) v.findViewById(R.id.idBtnWebsite);
        btnVideo = (Button) v.findViewById(R.id.idBtnVideo);
        btnCheckIn = (Button) v.findViewById(R.id.idBtnCheckIn);
        phone.setOnClickListener(this);
        save.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        btnWebsite.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        btnCheckIn.setOnClickListener(this);
    }

    /**
     * Reads each field from args and hides the views whose value is empty, so a bundle missing a
     * key gives a shorter page rather than blank rows.
     */
    private void setDataToPage() {
        strListingID = args.getString("id");
        title.setText(translateWords(args.getString("title")));
        loadImage(args.getString("image"), image);
        addGallery(context, gallery);

        try {
            // getString returns null for a missing key and Float.parseFloat(null) throws
            // NullPointerException, so both exceptions are caught; "4.5" gives four and a half
            // stars.
            ratingBar.setRating(Float.parseFloat(args.getString("rating")));
        } catch (NumberFormatException | NullPointerException e) {
            // a listing without a number shows no stars
        }

        // Kilometres from the device, shown only with a fix and both coordinates.
        String lat = args.getString("latitude");
        String lng = args.getString("longitude");
        GPSTracker gps = new GPSTracker(context);
        // A location of exactly 0.0, 0.0 counts as no fix; only when both coordinates are zero
        // does this test fail, so a point on the equator alone still shows a distance.
        if (gps.canGetLocation() && (gps.getLatitude() != 0.0 || gps.getLongitude() != 0.0)
                && !isEmpty(lat) && !isEmpty(lng)) {
            distance.setText(getString(R.string.adapter_distance,
                    Utils.distanceFromLocation(gps.getLatitude(), gps.getLongitude(), lat, lng)));
        } else {
            distance.setVisibility(View.GONE);
        }

        // Only the two street lines and the country are passed through Utils.translateWord; city,
        // state and zip are shown as received.
        setText(address, joinNonEmpty(", ", Utils.translateWord(args.getString("address")),
                Utils.translateWord(args.getString("address2")), args.getString("city"), args.getString("state"),
                args.getString("zip"), Utils.translateWord(args.getString("country"))));

        // A missing category list leaves strCategories empty, and setLabelled then hides the
        // category view, label included.
        ArrayList<String> categoryList = args.getStringArrayList("category");
        String strCategories = "";
        if (categoryList != null) {
            for (String cat : categoryList) {
                // Each pass appends one translated category to the running string, which starts
                // empty.
                strCategories = joinNonEmpty(", ", strCategories, Utils.translateWord(cat));
            }
        }
        setLabelled(category, R.string.detail_categories, strCategories);

        // Hours are translated word by word, features line by line, the description whole, as
        // Tab_ListingDetail_Deal does.
        setLabelled(hours, R.string.detail_hours, translateWords(args.getString("hours_work")));
        String strFeatures = "";
        if (!isEmpty(args.getString("feature"))) {
            for (String line : Utils.splitString(args.getString("feature"))) {
                // Each line is trimmed before it is translated, and the results are joined one per
                // line.
                strFeatures = joinNonEmpty("\n", strFeatures, Utils.translateWord(line.trim()));
            }
        }
        setLabelled(features, R.string.detail_features, strFeatures);
        // The text is chosen by descriptionOf, stripped of paragraph tags and then translated as a
        // single string.
        setText(description, Utils.translateWord(stripParagraphs(descriptionOf(args))));
        setText(phone, args.getString("phone"));

        // Each button is shown only when its target value is present, so its click handler only
        // runs when the bundle holds that value.
        btnEmail.setVisibility(isEmpty(args.getString("email")) ? View.GONE : View.VISIBLE);
        btnWebsite.setVisibility(isEmpty(args.getString("url")) ? View.GONE : View.VISIBLE);
        btnVideo.setVisibility(isEmpty(args.getString("video")) ? View.GONE : View.VISIBLE);

        // The stored status is compared to "true" without regard to case; any other value, null
        // included, shows "save".
        showSaved(save, "true".equalsIgnoreCase(listingRepo.getStatus(strListingID)));
    }

    /**
     * Removes every stored row of the listing, and when it was not saved stores it again with its
     * categories, Utils.reviewList and Utils.galleryList. Latitude/longitude are kept non-null and
     * deal_flag numeric, as TFavListing reads them so.
     */
    private void toggleFavourite() {
        // The state is read before the deletes, since reading it afterwards would make every
        // listing look unsaved.
        boolean saved = "true".equalsIgnoreCase(listingRepo.getStatus(strListingID));
        // All four tables are cleared on both paths, so a save starts from no rows and a remove
        // leaves none behind.
        listingRepo.delete(strListingID);
        categoryRepo.delete(strListingID);
        reviewRepo.delete(strListingID);
        galleryRepo.delete(strListingID);
        // Only the save path inserts again.
        if (!saved) {
            // The first argument marks the row as saved, the value that getStatus is compared
            // with; Bundle.getInt returns 0 for a missing deal_flag, so it is stored as "0".
            listingRepo.insert(new Listing("true", strListingID, args.getString("title"), args.getString("image"),
                    args.getString("thumb"), args.getString("address"), args.getString("address2"), args.getString("country"),
                    args.getString("region"), args.getString("state"), args.getString("city"), args.getString("email"),
                    args.getString("url"), args.getString("display_url"), args.getString("zip"),
                    nonNull(args.getString("latitude")), nonNull(args.getString("longitude")), args.getString("phone"),
                    descriptionOf(args), args.getString("keyword"), args.getString("feature"), args.getString("level"),
                    args.getString("video"), args.getString("hours_work"), args.getString("number_views"),
                    args.getString("rating"), args.getString("total_review"), String.valueOf(args.getInt("deal_flag")),
                    args.getString("name_deal"), args.getString("account_id"), args.getString("image_deal"),
                    args.getString("condition_deal"), args.getString("deal_left"), args.getString("time_left"),
                    args.getString("description_deal"), args.getString("deal_value"), args.getString("real_value"),
                    args.getString("deal_type"), args.getString("expires"), args.getString("random_number")));
            // Categories are stored as received, untranslated, one row each, marked "true".
            ArrayList<String> categoryList = args.getStringArrayList("category");
            if (categoryList != null) {
                for (String cat : categoryList) {
                    categoryRepo.insert(new Category(strListingID, "true", cat));
                }
            }
            // Reviews and gallery come from the shared Utils lists, not from the bundle, so they
            // are stored as those lists stand at the moment of the tap.
            if (Utils.reviewList != null) {
                for (ReviewInfoModel r : Utils.reviewList) {
                    reviewRepo.insert(new Reviews(strListingID, r.getReview_value(), r.getReview_title(), r.getReview(),
                            r.getReviewer_name(), r.getReviewer_location(), r.getReview_date(), r.getReview_date(),
                            r.getReview_profile()));
                }
            }
            if (Utils.galleryList != null) {
                for (GalleryModel g : Utils.galleryList) {
                    galleryRepo.insert(new Gallery(strListingID, g.getImage(), g.getThumb()));
                }
            }
        }
        // The label flips to the new state without reading the repository again.
        showSaved(save, !saved);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idTextSave:
                toggleFavourite();
                break;
            case R.id.idPhone:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + args.getString("phone"))));
                break;
            case R.id.idBtnEmail:
                // TListingEmail's back always pops.
                Bundle mail = new Bundle();
                // The e-mail form gets only the id and the title, not the whole listing.
                mail.putString("id", strListingID);
                mail.putString("title", args.getString("title"));
                openScreen(getActivity(), new TListingEmail(), mail);
                break;
            case R.id.idBtnWebsite:
            case R.id.idBtnVideo:
                // The whole bundle goes on: TListingWebView rebuilds TabListingDetailFav from it.
                Bundle web = new Bundle(args);
                // For the video button the "url" key carries the video address, so the web view
                // reads a single key for both buttons.
                web.putString("url", args.getString(v.getId() == R.id.idBtnWebsite ? "url" : "video"));
                // Written before the screen opens, so the value is in place when that screen's
                // back handling reads it; subclasses change it only through overviewFav.
                Utils.savePreferences("overview_fav", overviewFav(true), context);
                openScreen(getActivity(), new TListingWebView(), web);
                break;
            case R.id.idBtnCheckIn:
                Bundle checkIn = new Bundle(args);
                // item_id and item_type tell the check-in screen what is checked into; here it is
                // always this listing.
                checkIn.putString("item_id", strListingID);
                checkIn.putString("item_type", "listing");
                Utils.savePreferences("overview_fav", overviewFav(false), context);
                openScreen(getActivity(), new TListing_CheckIn(), checkIn);
                break;
            default:
                break;
        }
    }

    /** Replaces the main frame with the screen, with a back-stack entry. */
    static void openScreen(FragmentActivity activity, Fragment fragment, Bundle bundle) {
        // Arguments are set before the transaction adds the fragment, as Android requires for
        // setArguments.
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mainFrame, fragment);
        fragmentTransaction.addToBackStack(null);
        // commit schedules the swap on the main thread rather than running it at once.
        fragmentTransaction.commit();
    }

    /** The heart of a saved item shows "remove", of any other "save". */
    static void showSaved(TextView save, boolean saved) {
        // The R.string ids go through setText(int), which loads the text from the app's resources.
        save.setText(saved ? R.string.remove : R.string.save);
        // The icon is placed above the text; the zeros leave the left, right and bottom sides
        // without a drawable.
        save.setCompoundDrawablesWithIntrinsicBounds(0, saved ? R.drawable.heart_icon_fill : R.drawable.heart_icon, 0, 0);
    }

    /**
     * The long description when the bundle has one (the list feeds), else the short one
     * (favourites).
     */
    static String descriptionOf(Bundle args) {
        // An empty long_description counts as absent, so a blank long text falls back to the short
        // one.
        String text = args.getString("long_description");
        return isEmpty(text) ? args.getString("description") : text;
    }

    /** Sets the text, or hides the view when there is none. */
    static void setText(TextView view, String text) {
        // The text is set even when the view is about to be hidden, so a hidden view never keeps
        // an older value.
        view.setText(text);
        view.setVisibility(isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Sets the label's string and the text below it, or hides the view when there is no text. */
    static void setLabelled(TextView view, int label, String text) {
        // For example label "Hours" and text "9-5" give "Hours\n9-5"; an empty text passes null,
        // which hides the view, label included.
        setText(view, isEmpty(text) ? null : view.getResources().getString(label) + "\n" + text);
    }

    /** Loads a picture URL with Picasso; an empty URL loads nothing. */
    static void loadImage(String url, ImageView into) {
        // Picasso rejects an empty path, so empty URLs are skipped; otherwise the image is fetched
        // in the background and set when it arrives.
        if (!isEmpty(url)) {
            Picasso.with(into.getContext()).load(url).into(into);
        }
    }

    /** One thumbnail per Utils.galleryList entry, in order. */
    static void addGallery(Context context, LinearLayout gallery) {
        // Without a gallery list the strip stays empty.
        if (Utils.galleryList == null) {
            return;
        }
        // 80 dp in pixels: at a density of 2.0 each thumbnail is 160 px square, and the cast drops
        // any fraction.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        for (GalleryModel g : Utils.galleryList) {
            ImageView thumb = new ImageView(context);
            thumb.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumbnail URL is used when present, with the full image as the fallback.
            loadImage(isEmpty(g.getThumb()) ? g.getImage() : g.getThumb(), thumb);
            gallery.addView(thumb);
        }
    }

    /** Translates word by word with Utils.translateWord, keeping the line breaks; null stays null. */
    static String translateWords(String text) {
        if (text == null) {
            return null;
        }
        String result = "";
        for (String line : Utils.splitString(text)) {
            String words = "";
            for (String word : Utils.splitStringIfSpace(line)) {
                words = joinNonEmpty(" ", words, Utils.translateWord(word));
            }
            // Lines after the first get a "\n" before them; while result is still empty, an empty
            // line adds nothing, so "a" and "b" give "a\nb".
            result = result.isEmpty() ? words : result + "\n" + words;
        }
        return result;
    }

    static String stripParagraphs(String text) {
        // Only the literal <p> and </p> tags are removed and other markup stays as text;
        // replaceAll takes a regular expression, but these patterns hold no special characters.
        return text == null ? null : text.replaceAll("<p>", "").replaceAll("</p>", "");
    }



    /**
     * Used for the coordinates when the listing is saved.
     */
    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
