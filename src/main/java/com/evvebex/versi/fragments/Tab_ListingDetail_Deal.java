/*
 * Shows one deal of a listing and lets the user save the listing offline and redeem the deal.
 * onCreateView inflates the layout, binds the views in initialization, then setDataToPage copies
 * the fragment's arguments into the many string fields and formats them for display; when a user
 * is stored it also asks the server for an existing redeem code. The save view's handler writes
 * those same fields, the categories, and the reviews and gallery held in Utils into the local
 * repositories, or deletes all four by listing id when the listing is already saved as true.
 * Tapping the redeem text shows a known code, asks the server to add a redeem, or opens the
 * account screen when no user is stored. Every network callback is registered with mCalMngr so
 * onDestroyView can cancel them together.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.db.model.Category;
import com.evvebex.versi.db.model.Gallery;
import com.evvebex.versi.db.model.Listing;
import com.evvebex.versi.db.model.Reviews;
import com.evvebex.versi.db.repo.CategoryRepo;
import com.evvebex.versi.db.repo.GalleryRepo;
import com.evvebex.versi.db.repo.ListingRepo;
import com.evvebex.versi.db.repo.ReviewRepo;
import com.evvebex.versi.fbUses.PrefUtils;
import com.evvebex.versi.fbUses.User;
import com.evvebex.versi.model.ModelSimple;
import com.evvebex.versi.retrofit.Api;
import com.evvebex.versi.retrofit.CallbacksManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the redeem text, wired in initialization, sends its taps to
 * onClick here; the save view gets its own anonymous listener in onCreateView instead.
 */
public class Tab_ListingDetail_Deal extends BaseFragment implements View.OnClickListener {

    /**
     * Set from getArguments() in setDataToPage; onClick later adds fragment_from to this same
     * Bundle and hands it on to the account screen.
     */
    Bundle args;
    View view;
    Context context;
    FragmentTransaction fragmentTransaction;
    String strItemType = "listing";
    /**
     * strImageDeal goes into the saved Listing, while strImageID is only used to build the deal
     * image URL; both are read from the image_deal argument.
     */
    String strAccountID, strImageDeal, strImageID;
    TextView title, expiresIn, save, dealPrice, savings, dealsLeft, dealCode, useCode, redeemDeal, description, termsConditions;
    ImageView overFlow, dealImage;
    /**
     * Filled from the arguments in setDataToPage and passed, in this order, to the Listing
     * constructor when saving. An empty default holds only until that method overwrites the field,
     * and a missing key then leaves it null. strDealCode starts empty so onClick treats it as
     * having no code until a redeem reply sets it.
     */
    String strThumb = "", strAddress = "", strAddress2 = "", strCountry = "", strRegion = "", strState = "",
            strCity = "", strEmail, strKeywords = "", strStatus = "", strLevel = "", strSeoTitle, strSeoKeywords, strSeoDescription
            , strTermConditions, strVideoUrl = "", strHours, strFlag, strNumberViews = "",
            strListingID, strTitle, strNameDeal, strImage, strZip, strLatitude, strLongitude, strLong, strLat, strPhone, strPhoneNumber, strFax, strDescription, strLongDescription,
            strExpires, strUrl, strDisplayUrl, strFriendlyUrl, strPromotion, strDistanceFrom
            , strDistance, strFeature, strPrice, strNeighbor, strUpdate, strRenewal, strEnter, strIP, strRating, strExpiresIn
            , strDealFlag, strConditions, strDescriptionDeal, strDealValue, strRealValue, strDealType, strRandom, strDiscount, strDealCode = "", strAvgReviews = "", strTotalReviews = "",
            strDealLeft, strTimeLeft, strDealID, strMemberID, strProfileName, strCoverID, strCode, strVideoID;

    /**
     * Local stores for a saved listing; the save handler writes and deletes their rows by
     * strListingID, so one id removes the listing with its categories, reviews and gallery.
     */
    ListingRepo listingRepo = new ListingRepo();
    CategoryRepo categoryRepo = new CategoryRepo();
    ReviewRepo reviewRepo = new ReviewRepo();
    GalleryRepo galleryRepo = new GalleryRepo();
    /**
     * Replaced in onCreateView by the stored current user; a null user is treated as logged out by
     * setDataToPage and onClick.
     */
    User user = new User();

    /**
     * Collects each callback passed through webApi so onDestroyView can cancel all of them with
     * one call.
     */
    protected CallbacksManager mCalMngr = new CallbacksManager();

    /**
     * Registers the callback before returning the shared service, so the request built from the
     * returned Api can be cancelled through mCalMngr; a request built on Api.WEB_SERVICE directly
     * would not be tracked.
     */
    protected Api webApi(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return Api.WEB_SERVICE;
    }

    /**
     * Filled at the end of setDataToPage from the category argument; the save handler writes one
     * Category row per entry.
     */
    public List<String> categoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.tab_listing_deal, container, false);
        context = getActivity();
        // Whether this returns a user decides the rest of the screen: with a user the existing
        // redeem code is fetched, without one the code views are hidden and redeem leads to the
        // account screen.
        user = PrefUtils.getCurrentUser(context);


        // Views must be bound first, because setDataToPage writes into them and may start a
        // request whose reply changes useCode, dealCode and redeemDeal.
        initialization(view);
        setDataToPage();

        // Toggles the saved state. A listing with no stored row, or one stored with a status other
        // than true, is written with flag true; one stored as true is deleted with all its child
        // rows. The label and heart icon are switched to match in both cases.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isStored = listingRepo.statusCheck(strListingID);
                if (isStored) {
                    strFlag = listingRepo.getStatus(strListingID);
                    // The stored status is a string, compared without case, so TRUE and true both
                    // count as saved.
                    if (!strFlag.equalsIgnoreCase("true")) {
                        strFlag = "true";

                        // Built from the fields as setDataToPage left them, so strAddress already
                        // joins address, address2 and country, strTitle is the translated listing
                        // title rather than the deal name, and strDescription holds the long
                        // description.
                        Listing object = new Listing(strFlag, strListingID, strTitle, strImage, strThumb, strAddress, strAddress2, strCountry,
                                strRegion, strState, strCity, strEmail, strUrl, strDisplayUrl, strZip, strLatitude, strLongitude, strPhone, strDescription,
                                strKeywords, strFeature, strLevel, strVideoUrl, strHours, strNumberViews, strAvgReviews, strTotalReviews, strDealFlag, strNameDeal,
                                strAccountID, strImageDeal, strConditions, strDealLeft, strTimeLeft, strDescriptionDeal, strDealValue, strRealValue,
                                strDealType, strExpires, strRandom);
                        save.setText(getResources().getString(R.string.remove));
                        save.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_icon_fill, 0, 0);
                        listingRepo.insert(object);

                        // One Category row per name, each flagged true under this listing id.
                        int sizeCateList = categoryList.size();
                        for (int j = 0; j < sizeCateList; j++) {
                            String cat = categoryList.get(j);
                            strFlag = "true";
                            Category category = new Category(strListingID, strFlag, cat);
                            categoryRepo.insert(category);
                        }
                        // Utils.reviewList and Utils.galleryList are static lists; whatever they
                        // hold at the moment of the tap is copied under this listing id, and an
                        // empty list simply writes no rows.
                        int sizeReviewList = Utils.reviewList.size();

                        for (int k = 0; k < sizeReviewList; k++) {

                            String revValue = Utils.reviewList.get(k).getReview_value();
                            String title = Utils.reviewList.get(k).getReview_title();
                            String review = Utils.reviewList.get(k).getReview();
                            String reviewName = Utils.reviewList.get(k).getReviewer_name();
                            String reviewLocation = Utils.reviewList.get(k).getReviewer_location();
                            String date = Utils.reviewList.get(k).getReview_date();
                            String reviewProfile = Utils.reviewList.get(k).getReview_profile();

                            // The review date is passed for two parameters of Reviews, so both get
                            // the same value.
                            Reviews reviews = new Reviews(strListingID, revValue, title, review, reviewName, reviewLocation,
                                    date, date, reviewProfile);
                            reviewRepo.insert(reviews);

                        }

                        int sizeGalleryList = Utils.galleryList.size();

                        for (int l = 0; l < sizeGalleryList; l++) {
                            String image = Utils.galleryList.get(l).getImage();
                            String thumb = Utils.galleryList.get(l).getThumb();

                            Gallery gallery = new Gallery(strListingID, image, thumb);
                            galleryRepo.insert(gallery);
                        }
                    } else {
                        // Stored as true: the flag goes to false in memory only, and the listing,
                        // its categories, reviews and gallery rows are deleted rather than kept
                        // with a false flag.
                        strFlag = "false";

                        save.setText(getResources().getString(R.string.save));
                        save.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_icon, 0, 0);
                        listingRepo.delete(strListingID);
                        categoryRepo.delete(strListingID);
                        reviewRepo.delete(strListingID);
                        galleryRepo.delete(strListingID);
                    }

                } else {

                    // No stored row yet: the same writes as the branch above, with the flag set to
                    // true.
                    strFlag = "true";
                    Listing object = new Listing(strFlag, strListingID, strTitle, strImage, strThumb, strAddress, strAddress2, strCountry,
                            strRegion, strState, strCity, strEmail, strUrl, strDisplayUrl, strZip, strLatitude, strLongitude, strPhone, strDescription,
                            strKeywords, strFeature, strLevel, strVideoUrl, strHours, strNumberViews, strAvgReviews, strTotalReviews, strDealFlag, strNameDeal,
                            strAccountID, strImageDeal, strConditions, strDealLeft, strTimeLeft, strDescriptionDeal, strDealValue, strRealValue,
                            strDealType, strExpires, strRandom);
                    save.setText(getResources().getString(R.string.remove));
                    save.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_icon_fill, 0, 0);
                    listingRepo.insert(object);

                    int sizeCateList = categoryList.size();
                    for (int j = 0; j < sizeCateList; j++) {
                        String cat = categoryList.get(j);
                        strFlag = "true";
                        Category category = new Category(strListingID, strFlag, cat);
                        categoryRepo.insert(category);
                    }
                    int sizeReviewList = Utils.reviewList.size();

                    for (int k = 0; k < sizeReviewList; k++) {

                        String revValue = Utils.reviewList.get(k).getReview_value();
                        String title = Utils.reviewList.get(k).getReview_title();
                        String review = Utils.reviewList.get(k).getReview();
                        String reviewName = Utils.reviewList.get(k).getReviewer_name();
                        String reviewLocation = Utils.reviewList.get(k).getReviewer_location();
                        String date = Utils.reviewList.get(k).getReview_date();
                        String reviewProfile = Utils.reviewList.get(k).getReview_profile();

                        Reviews reviews = new Reviews(strListingID, revValue, title, review, reviewName, reviewLocation,
                                date, date, reviewProfile);
                        reviewRepo.insert(reviews);

                    }

                    int sizeGalleryList = Utils.galleryList.size();

                    for (int l = 0; l < sizeGalleryList; l++) {
                        String image = Utils.galleryList.get(l).getImage();
                        String thumb = Utils.galleryList.get(l).getThumb();

                        Gallery gallery = new Gallery(strListingID, image, thumb);
                        galleryRepo.insert(gallery);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Alphabet for getRandomString; each output character is picked uniformly from it by index.
     */
    private static final String ALLOWED_CHARACTERS = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz";

    /**
     * Builds a string of exactly sizeOfRandomString characters, each drawn independently with a
     * new Random; zero gives an empty string, and a negative size throws from the StringBuilder
     * constructor.
     */
    private static String getRandomString(final int sizeOfRandomString) {
        final Random random = new Random();
        final StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for (int i = 0; i < sizeOfRandomString; ++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }

    /**
     * Returns between 0 and 7 characters, since nextInt(8) excludes 8; each character code is
     * nextInt(96) plus 32, so it falls between 32 and 127. A length draw of 0 returns an empty
     * string.
     */
    public static String random() {
        Random generator = new Random();
        StringBuilder randomStringBuilder = new StringBuilder();
        int randomLength = generator.nextInt(8);
        char tempChar;
        for (int i = 0; i < randomLength; i++) {
            tempChar = (char) (generator.nextInt(96) + 32);
            randomStringBuilder.append(tempChar);
        }
        return randomStringBuilder.toString();
    }

    /**
     * Copies the arguments into fields and fills the views; with no arguments it does nothing, so
     * every view keeps its layout default.
     */
    private void setDataToPage() {
        args = getArguments();
        if (args != null) {

            // strDealID must be set before requestGetRedeem, which posts it along with
            // strMemberID.
            strDealID = args.getString("deal_id");
            if (user != null) {
                strMemberID = user.account_id;
                strProfileName = user.name;
                requestGetRedeem();
            } else {
                // Logged out: the redeem label is reset and both code views are hidden, so no code
                // shows until a user exists.
                redeemDeal.setText(getResources().getString(R.string.redeem));
                useCode.setVisibility(View.GONE);
                dealCode.setVisibility(View.GONE);
            }


            // deal_flag is stored as an int; getInt gives 0 when the key is missing, so
            // strDealFlag becomes the text 0.
            int flagDeal = args.getInt("deal_flag");
            strDealFlag = String.valueOf(flagDeal);
            strNameDeal = args.getString("name_deal");
            strAccountID = args.getString("account_id");
            strImageDeal = args.getString("image_deal");
            strConditions = args.getString("condition_deal");
            strDealLeft = args.getString("deal_left");
            strTimeLeft = args.getString("time_left");
            strDescriptionDeal = args.getString("description_deal");
            strDealValue = args.getString("deal_value");
            strRealValue = args.getString("real_value");
            strDealType = args.getString("deal_type");
            strExpires = args.getString("expires");
            strRandom = args.getString("random_number");

            strThumb = args.getString("thumb");
            strAddress2 = args.getString("address2");
            strCountry = args.getString("country");
            strRegion = args.getString("region");
            strState = args.getString("state");
            strTotalReviews = args.getString("total_review");
            strCity = args.getString("city");
            strDisplayUrl = args.getString("display_url");
            strUrl = args.getString("url");
            strAvgReviews = args.getString("rating");
            strZip = args.getString("zip");
            strEmail = args.getString("email");
            strListingID = args.getString("id");

            // Only a stored row changes the save label; without one the layout's own text and icon
            // stay.
            if (listingRepo.statusCheck(strListingID)) {
                strFlag = listingRepo.getStatus(strListingID);
                if (strFlag.equalsIgnoreCase("true")) {
                    save.setText(getResources().getString(R.string.remove));
                    save.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_icon_fill, 0, 0);
                } else {
                    save.setText(getResources().getString(R.string.save));
                    save.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_icon, 0, 0);
                }
            }
            strItemType = "listing";


            strAccountID = args.getString("account_id");
            strImageID = args.getString("image_deal");
            // Picasso loads Urls.URL_image + account id + _photo_ + image id + .png; for account
            // 12 and image 5 the name ends in 12_photo_5.png. Nothing is loaded if either part is
            // null.
            if (strAccountID != null && strImageID != null)
                Picasso.with(getActivity()).load(Urls.URL_image + strAccountID + "_photo_" + strImageID + ".png")
                        .into(dealImage);

            // The deal's name stays in this local; the field strTitle gets the listing's title below.
            String dealName = args.getString("name_deal");
            if (dealName != null) {
                dealName = Utils.translateWord(dealName);
                title.setText(dealName);
            }
            // Overwrites the plain count read earlier, so the saved Listing gets the count
            // followed by a space and the deal_left label, the same text the view shows.
            strDealLeft = args.getString("deal_left") + " " + getResources().getString(R.string.deal_left);
            dealsLeft.setText(strDealLeft);
            strDescription = args.getString("description_deal");
            // Translated word by word: each space-separated piece is trimmed, translated and
            // followed by one space, so the text always ends in a space.
            if (strDescription != null) {
                String dis = "";
                String arraySplit[] = Utils.splitStringIfSpace(strDescription);
                for (String anArraySplit : arraySplit) {

                    String newFeature = Utils.translateWord(anArraySplit.trim());
                    strDescription = dis + newFeature + " ";
                    dis = strDescription;
                }

                description.setText(strDescription);
            }

            strTermConditions = args.getString("condition_deal");
            // Each piece from Utils.splitString is trimmed, translated and followed by a newline,
            // so the terms show one piece per line.
            if (strTermConditions != null) {
                String dis = "";

                String arraySplit[] = Utils.splitString(strTermConditions);
                for (String anArraySplit : arraySplit) {

                    String newFeature = Utils.translateWord(anArraySplit.trim());
                    strTermConditions = dis + newFeature + "\n";
                    dis = strTermConditions;
                }

                termsConditions.setText(strTermConditions);
            }
            strDealValue = args.getString("deal_value");
            strRealValue = args.getString("real_value");

            // Dollar signs are stripped so Double.valueOf can parse the numbers.
            strDealValue = strDealValue.replace("$", "");
            strRealValue = strRealValue.replace("$", "");
            // An empty, missing or unrecognised deal type leaves the savings view unchanged.
            if (strDealType != null && !strDealType.equalsIgnoreCase("")) {
                if (strDealType.equalsIgnoreCase("percentage")) {
                    double realV = Double.valueOf(strRealValue);
                    double dealV = Double.valueOf(strDealValue);
                    // For percentage deals the shown figure is the saving over the real value
                    // times 100, truncated toward zero by the int cast. For example, deal 25 and
                    // real 100 give 75%, and deal 2 and real 3 give 33.33, shown as 33%.
                    double discount = ((realV - dealV) / realV) * 100;
                    int dis = (int) discount;
                    strDiscount = String.valueOf(dis) + "%";
                    strDiscount = strDiscount + "\n" + getResources().getString(R.string.saving);
                    savings.setText(strDiscount);
                } else if (strDealType.equalsIgnoreCase("monetary value")) {
                    double realV = Double.valueOf(strRealValue);
                    double dealV = Double.valueOf(strDealValue);
                    // Saving is the plain difference, truncated toward zero by the int cast; real
                    // 50 and deal 29.99 give 20.01, shown as $20.
                    double discount = realV - dealV;
                    int dis = (int) discount;
                    strDiscount = "$" + String.valueOf(dis);
                    strDiscount = strDiscount + "\n" + getResources().getString(R.string.saving);
                    savings.setText(strDiscount);
                }
            }
            // Uses the raw deal_value argument with a dollar sign put in front, not the stripped
            // strDealValue.
            String dealValue = "$" + args.getString("deal_value");
            dealPrice.setText(dealValue);

            strExpiresIn = getResources().getString(R.string.expire_in) + " " + args.getString("expires");
            expiresIn.setText(strExpiresIn);

            strIP = Utils.getIPAddress(true);
            String listingTitle = args.getString("title");
            if (strDisplayUrl != null)
                strDisplayUrl = Utils.translateWord(strDisplayUrl);

            if (listingTitle != null && !listingTitle.equalsIgnoreCase(""))
                listingTitle = Utils.translateWord(listingTitle);
            // strTitle takes the listing title, not the deal name, and this is the title written
            // to the saved Listing.
            strTitle = listingTitle;

            strImage = args.getString("image");
            strAddress = args.getString("address");
            strAddress2 = args.getString("address2");
            strCountry = args.getString("country");

            if (strAddress != null)
                strAddress = Utils.translateWord(strAddress);

            // strAddress gets address2 and country each appended after a space when present, all
            // translated; address Main St, address2 Suite 2 and a country give Main St Suite 2
            // followed by the country. An empty address2 is skipped, but an empty country still
            // adds a trailing space.
            if (strAddress2 != null && !strAddress2.equalsIgnoreCase("")) {
                strAddress2 = Utils.translateWord(strAddress2);
                strAddress = strAddress + " " + strAddress2;
            }

            if (strCountry != null) {
                strCountry = Utils.translateWord(strCountry);
                strAddress = strAddress + " " + strCountry;
            }


            strRating = args.getString("total_review");
            strHours = args.getString("hours_work");
            // Pieces are split on spaces. A piece holding a newline is split again by
            // Utils.splitString, its first part kept as is and its second translated, joined by a
            // newline and followed by a space; parts past the second are dropped. A newline piece
            // with only one part ends in a newline, and other pieces are translated whole and
            // followed by a space.
            if (strHours != null && !strHours.equalsIgnoreCase("")) {

                String dis = "";
                String arraySplit[] = Utils.splitStringIfSpace(strHours);
                for (String anArraySplit : arraySplit) {

                    if (anArraySplit.contains("\n")) {
                        String nextLineHour[] = Utils.splitString(anArraySplit);

                        if (nextLineHour.length > 1) {
                            String newFeature = Utils.translateWord(nextLineHour[1]);
                            newFeature = nextLineHour[0] + "\n" + newFeature;
                            strHours = dis + newFeature + " ";
                            dis = strHours;
                        } else if (nextLineHour.length > 0) {
                            strHours = dis + nextLineHour[0] + "\n";
                            dis = strHours;
                        }

                    } else {
                        String newFeature = Utils.translateWord(anArraySplit);
                        strHours = dis + newFeature + " ";
                        dis = strHours;
                    }


                }

            }
            strFeature = args.getString("feature");
            // Each piece is translated and followed by a newline, so the stored feature text lists
            // one piece per line.
            if (strFeature != null && !strFeature.equalsIgnoreCase("")) {

                String dis = "";
                String arraySplit[] = Utils.splitString(strFeature);
                for (String anArraySplit : arraySplit) {

                    String newFeature = Utils.translateWord(anArraySplit);
                    strFeature = dis + newFeature + "\n";
                    dis = strFeature;
                }
            }

            // Replaces the deal description kept earlier, so the saved Listing gets the listing's
            // long description while the description view keeps the deal text already set.
            // Paragraph tags are removed before translating.
            strDescription = args.getString("long_description");
            if (strDescription != null && !strDescription.isEmpty()) {
                if (strDescription.contains("<p>")) {
                    strDescription = strDescription.replaceAll("<p>", "");
                    strDescription = strDescription.replaceAll("</p>", "");
                }
                strDescription = Utils.translateWord(strDescription);
            }

            strLatitude = args.getString("latitude");
            strLongitude = args.getString("longitude");
            strKeywords = args.getString("keyword");
            strPhone = args.getString("phone");
            strVideoUrl = args.getString("video");
            // Bundle.getStringArrayList returns null when the key is missing.
            categoryList = args.getStringArrayList("category");
        }
    }

    /**
     * Asks the server whether this member already has a redeem code for the deal. Only status 1
     * changes anything: the code is kept in strDealCode and the label becomes see_redeem, while
     * the code views stay hidden until onClick reveals them.
     */
    protected void requestGetRedeem() {

        try {

            // The callback is an inner class of the CallbacksManager instance, which is why it is
            // created through mCalMngr.new.
            CallbacksManager.CancelableCallback<ModelSimple> callback = Objects.requireNonNull(mCalMngr).new CancelableCallback<ModelSimple>() {

                @Override
                protected void response(Response response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        final ModelSimple object = (ModelSimple) (response.body());
                        int status = object.getStatus();
                        if (status == 1) {
                            strDealCode = object.getRedeem_code();
                            useCode.setVisibility(View.GONE);
                            dealCode.setVisibility(View.GONE);
                            redeemDeal.setText(getResources().getString(R.string.see_redeem));

                        }

                    }
                }

                @Override
                protected void failure(Response response, Throwable error) {
                    // Each branch shows the same alert; they differ only in whether an error body
                    // or a throwable came with the failure.
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else if (error != null) {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    }
                }
            };

            Map<String, String> postParam = new HashMap<String, String>();
            //Add params to Post method
            postParam.put("action", "getRedeem");
            postParam.put("account_id", strMemberID);
            postParam.put("deal_id", strDealID);

            // webApi registers the callback before the call is built; enqueue runs the request
            // asynchronously and its result arrives through response or failure.
            Call<ModelSimple> call = webApi(callback).getRedeem(Urls.redeem, postParam);
            call.enqueue(callback);

        } catch (Exception ex) {

            // Catches errors thrown while building or enqueueing the request, not network
            // failures, and shows their message.
            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));
        }
    }


    /**
     * Creates a redeem for this member and deal, also sending the profile name. On status 1 it
     * shows a snackbar and keeps the returned code with the same view state as requestGetRedeem,
     * so the next tap on redeem shows the code instead of requesting again.
     */
    protected void requestAddRedeem() {

        try {

            CallbacksManager.CancelableCallback<ModelSimple> callback = Objects.requireNonNull(mCalMngr).new CancelableCallback<ModelSimple>() {

                @Override
                protected void response(Response response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        final ModelSimple object = (ModelSimple) (response.body());
                        int status = object.getStatus();
                        object.getMessage();

                        if (status == 1) {
                            Utils.snackbarShow(view, getResources().getString(R.string.successfully),
                                    getResources().getDimension(R.dimen.sp10));
                            strDealCode = object.getRedeem_code();
                            useCode.setVisibility(View.GONE);
                            dealCode.setVisibility(View.GONE);
                            redeemDeal.setText(getResources().getString(R.string.see_redeem));
                        }

                    }
                }

                @Override
                protected void failure(Response response, Throwable error) {
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else if (error != null) {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    }
                }
            };

            Map<String, String> postParam = new HashMap<String, String>();
            //Add params to Post method
            postParam.put("action", "addRedeem");
            postParam.put("account_id", strMemberID);
            postParam.put("profile_name", strProfileName);
            postParam.put("deal_id", strDealID);

            Call<ModelSimple> call = webApi(callback).addRedeem(Urls.redeem, postParam);
            call.enqueue(callback);

        } catch (Exception ex) {

            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));
        }
    }


    /**
     * Binds every view the fragment writes to; it must run before setDataToPage. redeemDeal is the
     * only view routed to this class's onClick.
     */
    private void initialization(View view) {

        title = view.findViewById(R.id.idTitle);
        expiresIn = view.findViewById(R.id.idExpireIn);
        save = view.findViewById(R.id.idTextSave);
        dealPrice = view.findViewById(R.id.idDealPrice);
        savings = view.findViewById(R.id.idSaving);
        dealsLeft = view.findViewById(R.id.idDealsLeft);
        dealCode = view.findViewById(R.id.idCode);
        useCode = view.findViewById(R.id.idPleaseUse);
        redeemDeal = view.findViewById(R.id.idTxtDealRedeem);
        description = view.findViewById(R.id.idDescription);
        termsConditions = view.findViewById(R.id.idTermsConditions);
        overFlow = view.findViewById(R.id.idOverFlow);
        dealImage = view.findViewById(R.id.idImageDeal);
        redeemDeal.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the screen is gone is dropped.
        mCalMngr.cancelAll();
    }

    /**
     * The top bar widgets are fields of BaseFragment; the back button pops one entry from the
     * fragment back stack.
     */
    private void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.VISIBLE);
        backToolbar.setText(getResources().getString(R.string.back));
        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * For a stored user, a known code is revealed in place; otherwise a redeem is requested, and
     * its reply fills strDealCode so the next tap reveals it. Without a user the account screen
     * opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idTxtDealRedeem:
                if (user != null) {
                    if (strDealCode != null && !strDealCode.equalsIgnoreCase("")) {
                        dealCode.setText(strDealCode);
                        useCode.setVisibility(View.VISIBLE);
                        dealCode.setVisibility(View.VISIBLE);
                    } else {
                        requestAddRedeem();
                    }
                } else {
                    // Hides the main tab bar and replaces mainFrame with the account screen,
                    // passing this fragment's arguments plus fragment_from set to 1;
                    // addToBackStack lets back return to this deal.
                    MainActivity.tabLayout.setVisibility(View.GONE);
                    Tab_MyAccount fragmentAccount = new Tab_MyAccount();
                    args.putInt("fragment_from", 1);
                    fragmentAccount.setArguments(args);
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, fragmentAccount);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                break;

            default:
                break;
        }
    }

}
