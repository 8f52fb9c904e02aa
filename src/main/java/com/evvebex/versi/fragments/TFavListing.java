/*
 * Shows the stored listings whose flag reads "true" in a vertical list. Each one carries its deal
 * data, categories, reviews, gallery and its distance from the device's last GPS fix. onCreateView
 * reads the position first, binds the views, then builds listing_info through xmlParse, which ends
 * by calling setAdapter to attach a fresh adapter. Sort choices in the order-by menu write
 * Utils.searchSelection and re-sort listing_info with ComparatorClass, so mAdapter must exist
 * before a sort row is tapped. The search overlay saves keyword and location preferences and
 * starts a new instance of this fragment, and tapping an item opens TabListingDetailFav.
 */
package com.evvebex.versi.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.ComparatorClass;
import com.evvebex.utils.GPSTracker;
import com.evvebex.utils.Utils;
import com.evvebex.versi.Adapters.AdapterFavListings;
import com.evvebex.versi.db.model.Listing;
import com.evvebex.versi.db.repo.CategoryRepo;
import com.evvebex.versi.db.repo.GalleryRepo;
import com.evvebex.versi.db.repo.ListingRepo;
import com.evvebex.versi.db.repo.ReviewRepo;
import com.evvebex.versi.model.category.CategoryInfo;
import com.evvebex.versi.model.listing.Deal_info;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.model.listing.ModelListingInfo;
import com.evvebex.versi.model.listing.ReviewInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that is also the click listener for the order-by header, the five sort rows and the
 * search and cancel buttons, all wired in viewInitialization.
 */
public class TFavListing extends BaseFragment implements View.OnClickListener {


    View view;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every setAdapter call and null until xmlParse first runs, so
     * sortList depends on onCreateView having finished.
     */
    public AdapterFavListings mAdapter;
    public List<ModelListingInfo> modelListingInfoArrayList;
    /**
     * The favourites being displayed. xmlParse and DownloadLink.doInBackground each replace it
     * with a new list rather than appending to it, and sortList reorders it in place.
     */
    ArrayList<CategoryInfo> listing_info = new ArrayList<CategoryInfo>();
    /**
     * Created along with the fragment and cancelled in onDestroy; an AsyncTask instance can be
     * executed at most once.
     */
    DownloadLink mTask = new DownloadLink();
    static final String KEY_RESULT_INFO = "results_info";
    static final String KEY_TOTAL = "total_results";
    static final String KEY_RESULTS_PERPAGE = "results_per_page";
    static final String KEY_PAGE = "page";
    static final String KEY_TOTAL_PAGES = "total_pages";
    static final String KEY_TITLE = "title";
    static final String KEY_LISTING_INFO = "listing_info";
    /**
     * Paging state; onClick puts screenNumber, previousTotal and loading back to 1, 0 and true on
     * every click.
     */
    int screenNumber = 1;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 4;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    ProgressBar progressBar;
    boolean refreshing = true;
    String URL;
    private SwipeRefreshLayout swipeContainer;
    String strTotalResults;
    String strTotalPage;
    String strPage;
    /**
     * Copies of the "skip" and "catID" preferences taken in onCreateView; setTopBar shows the
     * search button only when categoryID is empty.
     */
    String checkLogged;
    String categoryID;
    TextView orderBy,level,alphabetically,popular,rating,distance;
    RelativeLayout layoutLevel,layoutAlpha,layoutPopular,layoutRating,layoutDistance;
    ImageView levelImage,alphaImage,popularImage,ratingImage,distanceImage;
    LinearLayout layoutOrderBy;

    PercentRelativeLayout searchBox;
    RelativeLayout transparentArea;
    FrameLayout btnSearch,btnCancel;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    EditText keyword,location;
    String strKeyword,strLocation;
    /**
     * Chooses how the back button set in onResume pops: 1 pops up to and including the
     * "listingResult" entry, and any other value pops a single entry. It starts at 0.
     */
    int flagSearchFragment = 0;
    /**
     * Device position filled by getDirections. It stays at 0 when no fix is available or the
     * tracker throws, and every listing distance is measured from it.
     */
    double latitudeD = 0;
    double longitudeD = 0;
    /**
     * Scratch value set back to 0 for each listing before its distance is computed, then copied
     * into that listing's CategoryInfo.
     */
    double distanceFrom = 0;
    GPSTracker gps;
    /**
     * Shared by xmlParse and DownloadLink; each repository is queried once per listing id.
     */
    CategoryRepo categoryRepo = new CategoryRepo();
    ReviewRepo reviewRepo = new ReviewRepo();
    GalleryRepo galleryRepo = new GalleryRepo();

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_fav_listing, container, false);

        // categoryID read here later decides the search button's visibility in setTopBar.
        checkLogged = Utils.getPreferences("skip",getActivity());
        categoryID = Utils.getPreferences("catID",getActivity());
        // Resets the sort choice to 1 (level) each time the view is created, so the order-by menu
        // marks the level row even if another choice was saved under "selection_search".
        Utils.searchSelection = 1;
        // The position must be known before xmlParse, because each listing's distance is computed
        // from latitudeD and longitudeD during the parse.
        getDirections();
        // Views must be bound before xmlParse, whose closing setAdapter call needs recyclerView.
        viewInitialization(view);

        progressBar = (ProgressBar) view.findViewById(R.id.idProgressBar);
        // Builds listing_info on the main thread and attaches the adapter.
        xmlParse();
        // Opens the search overlay with empty fields and the keyboard up, and hides the tab bar
        // and back toolbar; the cancel and search cases in onClick make the tab bar visible again.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setVisibility(View.VISIBLE);
                searchBox.bringToFront();
                transparentArea.setVisibility(View.VISIBLE);
                keyword.setText("");
                location.setText("");
                getActivity().getCurrentFocus();
                Utils.showKeyBoard(getActivity());
                transparentArea.bringToFront();
                // A null listener still leaves the overlay clickable, so taps land on it and do
                // nothing instead of reaching the views underneath.
                transparentArea.setOnClickListener(null);
                MainActivity.tabLayout.setVisibility(View.GONE);
                backToolbar.setVisibility(View.GONE);


            }
        });


        return view;
    }

    /**
     * Rebuilds listing_info from every row ListingRepo.getAllFavListing returns, keeps only rows
     * whose flag equals "true" in any letter case, then calls setAdapter. For example, three rows
     * flagged "true", "TRUE" and "false" yield a list of two. Every row costs three extra
     * repository queries, even when its flag later drops it.
     */
    protected void xmlParse() {
        // A new list on each call, so repeated parses never duplicate entries.
        listing_info = new ArrayList<CategoryInfo>();
        String idDeal, account_id, image_id, name, description, left, dealvalue, realvalue, deal_type, condition, timeleft;
        ListingRepo listingRepo = new ListingRepo();
        ArrayList<Listing> listing = listingRepo.getAllFavListing();
        int sizeList = listing.size();

        for (int p = 0; p < sizeList; p++) {

            String id = listing.get(p).getId();
            String title = listing.get(p).getTitle();
            String image = listing.get(p).getImage();
            String thumb_id = listing.get(p).getThumb();
            String cover_id = listing.get(p).getCover_id();
            String address = listing.get(p).getAddress();
            String address2 = listing.get(p).getAddress2();
            String promotion = listing.get(p).getPromotion();
            String country = listing.get(p).getCountry();
            String region = listing.get(p).getRegion();
            String state = listing.get(p).getState();
            String city = listing.get(p).getCity();
            String neighborhood = listing.get(p).getNeighborhood();
            String updated = listing.get(p).getUpdated();
            String entered = listing.get(p).getEntered();
            String renewal_date = listing.get(p).getRenewal_date();
            String seo_title = listing.get(p).getSeo_title();
            String friendly_url = listing.get(p).getFriendly_url();
            String email = listing.get(p).getEmail();
            String url = listing.get(p).getUrl();
            String display_url = listing.get(p).getDisplay_url();
            String zip_code = listing.get(p).getZip_code();
            String latitude = listing.get(p).getLatitude();
            String longitude = listing.get(p).getLongitude();

            //Get distance value from latitude and longitude;
            distanceFrom = 0;
            // Because distanceFrom was reset just above, a row with an empty latitude or longitude
            // gets 0 rather than the previous row's distance. Both strings must be non-null, since
            // equalsIgnoreCase is called on them.
            if (!latitude.equalsIgnoreCase("")&&!longitude.equalsIgnoreCase("")) {
                 distanceFrom = Utils.distanceFromLocation(latitudeD, longitudeD, latitude, longitude);
            }

            String phone = listing.get(p).getPhone();
            String fax = listing.get(p).getFax();
            String description2 = listing.get(p).getDescription();
            String seo_description = listing.get(p).getSeo_description();
            String long_description = listing.get(p).getLong_description();
            String keywords = listing.get(p).getKeywords();
            String seo_keywords = listing.get(p).getSeo_keywords();
            String attachment_file = listing.get(p).getAttachment_file();
            String attachment_caption = listing.get(p).getAttachment_caption();
            String features = listing.get(p).getFeatures();
            String price = listing.get(p).getPrice();
            String facebook_page = listing.get(p).getFacebook_page();
            String status = listing.get(p).getStatus();
            String level = listing.get(p).getLevel();
            String video_snippet = listing.get(p).getVideo_snippet();
            String video_url = listing.get(p).getVideo_url();
            String video_description = listing.get(p).getVideo_description();
            String hours_work = listing.get(p).getHours_work();
            String locations = listing.get(p).getLocations();
            String number_views = listing.get(p).getNumber_views();
            String avg_review = listing.get(p).getAvg_review();
            String backlink_url = listing.get(p).getBacklink_url();
            String clicktocall_number = listing.get(p).getClicktocall_number();
            String totalReviews = listing.get(p).getTotalReviews();
            // The deal flag is parsed with Integer.valueOf just below, so it must be integer text;
            // null or non-numeric text throws and stops the whole parse.
            String dealFlag = listing.get(p).getStrDealFlag();

            //Deal constructor
            int flagDealInt = Integer.valueOf(dealFlag);
            idDeal = listing.get(p).getDealID();
            account_id = listing.get(p).getStrAccountID();
            image_id = listing.get(p).getStrImageDeal();
            String thumb_idD = listing.get(p).getDealID();
            String cover_idD = listing.get(p).getDealID();
            String updatedD = listing.get(p).getDealID();
            String enteredD = listing.get(p).getDealID();
            name = listing.get(p).getStrNameDeal();
            String seo_name = listing.get(p).getDealID();
            description = listing.get(p).getStrDescriptionDeal();
            String long_descriptionD = listing.get(p).getDealID();
            String seo_descriptionD = listing.get(p).getDealID();
            String keywordsD = listing.get(p).getDealID();
            String seo_keywordsD = listing.get(p).getDealID();
            String fulltextsearch_keyword = listing.get(p).getDealID();
            String fulltextsearch_where = listing.get(p).getDealID();
            String start_date = listing.get(p).getDealID();
            String end_date = listing.get(p).getDealID();
            String random_number = listing.get(p).getStrRandom();
            condition = listing.get(p).getStrConditions();
            String number_viewsD = listing.get(p).getDealID();
            String visibility_start = listing.get(p).getDealID();
            String visibility_end = listing.get(p).getDealID();
            realvalue = listing.get(p).getStrRealValue();
            dealvalue = listing.get(p).getStrDealValue();
            deal_type = listing.get(p).getStrDealType();
            String amount = listing.get(p).getDealID();
            String avg_reviewD = listing.get(p).getDealID();
            String friendly_urlD = listing.get(p).getDealID();
            String listing_id = listing.get(p).getDealID();
            String listing_status = listing.get(p).getDealID();
            String listing_level = listing.get(p).getDealID();
            String listing_location = listing.get(p).getDealID();
            String listing_location2 = listing.get(p).getDealID();
            String listing_location3 = listing.get(p).getDealID();
            String listing_location4 = listing.get(p).getDealID();
            String listing_location5 = listing.get(p).getDealID();
            String listing_address = listing.get(p).getDealID();
            String listing_address2 = listing.get(p).getDealID();
            String listing_zipcode = listing.get(p).getDealID();
            String listing_zip5 = listing.get(p).getDealID();
            String listing_latitude = listing.get(p).getDealID();
            String listing_longitude = listing.get(p).getDealID();
            String sold = listing.get(p).getDealID();
            left = listing.get(p).getStrDealLeft();
            timeleft = listing.get(p).getStrTimeLeft();

            Deal_info deal_info;
            // From this object the item click in setAdapter later passes the name, account id,
            // image, conditions, left, time left, description, deal and real values and type to
            // the detail screen.
            deal_info = new Deal_info(idDeal, account_id, image_id, thumb_idD, cover_idD, updatedD, enteredD, name, seo_name, description,
                    long_descriptionD, seo_descriptionD, keywordsD, seo_keywordsD, fulltextsearch_keyword, fulltextsearch_where, start_date, end_date, random_number,
                    condition, number_viewsD, visibility_start, visibility_end, realvalue, dealvalue, deal_type, amount, avg_reviewD, friendly_urlD,
                    listing_id, listing_status, listing_level, listing_location, listing_location2, listing_location3, listing_location4, listing_location5,
                    listing_address, listing_address2, listing_zipcode, listing_zip5, listing_latitude, listing_longitude, sold, left, timeleft);

            ArrayList<String> listCategory;
            ArrayList<ReviewInfoModel> listReviews;
            ArrayList<GalleryModel> listGallery;

            // Three lookups keyed by the listing id; the resulting lists travel inside the
            // CategoryInfo and reach the detail screen through Utils.galleryList and
            // Utils.reviewList.
            listCategory = categoryRepo.getAllCategory(id);
            listReviews = reviewRepo.getAllReviews(id);
            listGallery = galleryRepo.getGallery(id);

            CategoryInfo objectListing = new CategoryInfo(id, title, image, thumb_id, cover_id, address, address2, promotion, country, region, state, city, neighborhood, updated,
                    entered, renewal_date, seo_title, friendly_url, email, url, display_url, zip_code, latitude, longitude, distanceFrom, phone, fax, description2, seo_description, long_description,
                    keywords, seo_keywords, attachment_file, attachment_caption, features, price, facebook_page, status, level, video_snippet, video_url, video_description, hours_work, locations,
                    number_views, avg_review, backlink_url, clicktocall_number,  totalReviews,  flagDealInt, deal_info, listGallery, listReviews, listCategory);


            // Rows are filtered only after their CategoryInfo is built; a null flag throws here.
            String flag = listing.get(p).getFlag();
            if(flag.equalsIgnoreCase("true")){
                listing_info.add(objectListing);

            }


        }
        // A fresh adapter is attached after every parse, replacing whatever the RecyclerView
        // showed before.
        setAdapter();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled task gets onCancelled instead of onPostExecute, so setAdapter is not called
        // on a destroyed fragment.
        mTask.cancel(true);
    }

    /**
     * Binds the order-by menu, its five rows with their check images, and the search overlay, and
     * routes every one of their clicks to onClick. It must run before xmlParse and before any of
     * these clicks.
     */
    private void viewInitialization(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.idRecycleView);
        orderBy = (TextView) view.findViewById(R.id.idOrderBy);
        layoutOrderBy = (LinearLayout) view.findViewById(R.id.idLayoutOrderBy);
        level = (TextView) view.findViewById(R.id.idLevel);
        alphabetically = (TextView) view.findViewById(R.id.idAlpha);
        popular = (TextView) view.findViewById(R.id.idPopular);
        rating = (TextView) view.findViewById(R.id.idRating);
        distance = (TextView) view.findViewById(R.id.idDistance);
        layoutLevel = (RelativeLayout) view.findViewById(R.id.idLevelLayout);
        layoutAlpha = (RelativeLayout) view.findViewById(R.id.idAlphaLayout);
        layoutPopular = (RelativeLayout) view.findViewById(R.id.idPopularLayout);
        layoutRating = (RelativeLayout) view.findViewById(R.id.idRatingLayout);
        layoutDistance = (RelativeLayout) view.findViewById(R.id.idDistanceLayout);

        levelImage = (ImageView) view.findViewById(R.id.idLevelS);
        alphaImage = (ImageView) view.findViewById(R.id.idAlphaS);
        popularImage = (ImageView) view.findViewById(R.id.idPopularS);
        ratingImage = (ImageView) view.findViewById(R.id.idRatingS);
        distanceImage = (ImageView) view.findViewById(R.id.idDistanceS);

        btnSearch = (FrameLayout) view.findViewById(R.id.idSearch);
        btnCancel = (FrameLayout) view.findViewById(R.id.idCancel);
        keyword = (EditText) view.findViewById(R.id.idKeyword);
        location = (EditText) view.findViewById(R.id.idLocation);

        transparentArea = (RelativeLayout) view.findViewById(R.id.idTransLayout);
        searchBox = (PercentRelativeLayout) view.findViewById(R.id.idSearchBox);

        orderBy.setOnClickListener(this);
        layoutLevel.setOnClickListener(this);
        layoutAlpha.setOnClickListener(this);
        layoutPopular.setOnClickListener(this);
        layoutRating.setOnClickListener(this);
        layoutDistance.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click, cancel and sort rows included, puts the paging counters back to their
        // first-page values before the switch runs.
        previousTotal = 0;
        screenNumber = 1;
        loading = true;
        switch(v.getId()){
            // Cancel closes the overlay and keyboard and shows the tab bar again, without touching
            // the list or any saved preference.
            case R.id.idCancel:
                searchBox.setVisibility(View.GONE);
                transparentArea.setVisibility(View.GONE);
                Utils.hideKeyboard(getActivity(),keyword);
                MainActivity.tabLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.idSearch:
                // The field starts null, so the check avoids a NullPointerException before
                // clearing.
                if(modelListingInfoArrayList != null && modelListingInfoArrayList.size()!=0){
                    modelListingInfoArrayList.clear();
                }
                strKeyword = keyword.getText().toString();
                strLocation = location.getText().toString();
                // The typed text is kept in preferences because the fragment started below builds
                // its state in its own onCreateView, not from these fields.
                Utils.savePreferences("keyword",strKeyword,getActivity());
                Utils.savePreferences("location",strLocation,getActivity());
                searchBox.setVisibility(View.GONE);
                transparentArea.setVisibility(View.GONE);
                Utils.hideKeyboard(getActivity(),keyword);
                MainActivity.tabLayout.setVisibility(View.VISIBLE);
                // Clearing "catID" means the new instance reads an empty categoryID in
                // onCreateView.
                Utils.savePreferences("catID","",getActivity());
                // A new instance of this fragment goes to MainActivity.launchFragment for the main
                // frame, so the list is rebuilt from the database rather than refreshed in place.
                TFavListing fragment = new TFavListing();
                ((MainActivity)getActivity()).launchFragment(fragment, R.id.mainFrame);
                break;
            case R.id.idOrderBy:
                // The header only toggles the menu; nothing is re-sorted here.
                orderByMethod();
                break;
            // Each sort option follows the same steps. It moves the check mark, stores the choice
            // both in Utils.searchSelection and the "selection_search" preference, re-sorts the
            // list, and closes the menu with the arrow pointing down.
            case R.id.idLevelLayout:
                selectionControlled(1);
                Utils.searchSelection = 1;
                sortList();
                Utils.savePreferences("selection_search",1,getContext());
                orderBy.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_order_down,0);
                layoutOrderBy.setVisibility(View.GONE);
                break;
            case R.id.idAlphaLayout:
                selectionControlled(2);
                Utils.searchSelection = 2;
                sortList();
                Utils.savePreferences("selection_search",2,getContext());
                orderBy.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_order_down,0);
                layoutOrderBy.setVisibility(View.GONE);
                break;
            case R.id.idPopularLayout:
                selectionControlled(3);
                Utils.searchSelection = 3;
                sortList();
                Utils.savePreferences("selection_search",3,getContext());
                orderBy.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_order_down,0);
                layoutOrderBy.setVisibility(View.GONE);
                break;
            case R.id.idRatingLayout:
                selectionControlled(4);
                Utils.searchSelection = 4;
                sortList();
                Utils.savePreferences("selection_search",4,getContext());
                orderBy.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_order_down,0);
                layoutOrderBy.setVisibility(View.GONE);
                break;
            case R.id.idDistanceLayout:
                selectionControlled(5);
                Utils.searchSelection = 5;
                sortList();
                Utils.savePreferences("selection_search",5,getContext());
                orderBy.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_order_down,0);
                layoutOrderBy.setVisibility(View.GONE);
                break;

        }
    }

    /** Re-sorts the list by the order Utils.searchSelection names, as ComparatorClass reads it. */
    private void sortList() {
        Collections.sort(listing_info, new ComparatorClass());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the sort menu. Closing turns the arrow down, and opening first marks the row for the
     * current Utils.searchSelection and then turns the arrow up.
     */
    private void orderByMethod() {
        if (layoutOrderBy.getVisibility() == View.VISIBLE) {
            orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
            layoutOrderBy.setVisibility(View.GONE);
        } else {
            selectionControlled(Utils.searchSelection);
            orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_up, 0);
            layoutOrderBy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new AdapterFavListings over listing_info with click and long-click handlers, then
     * gives recyclerView a vertical LinearLayoutManager, a default animator and the adapter. It is
     * called from xmlParse and from DownloadLink.onPostExecute.
     */
    public void setAdapter() {

        mAdapter = new AdapterFavListings( listing_info,new AdapterFavListings.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryInfo item) {
                // While the sort menu is open, a tap on an item only closes the menu; a second tap
                // is needed to open the detail screen.
                if (layoutOrderBy.getVisibility() == View.VISIBLE) {
                    orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
                    layoutOrderBy.setVisibility(View.GONE);
                } else {
                    TabListingDetailFav fragment = new TabListingDetailFav();
                    // Listing and deal fields go to the detail screen as Bundle entries; "expires"
                    // and "time_left" both carry the deal's time left.
                    Bundle bundleExtra = new Bundle();
                    bundleExtra.putString("id",item.getId());
                    bundleExtra.putString("email",item.getEmail());
                    bundleExtra.putString("title",item.getTitle());
                    bundleExtra.putString("image",item.getImage());
                    bundleExtra.putString("keyword",item.getKeywords());
                    bundleExtra.putString("rating",item.getAvg_review());
                    bundleExtra.putString("hours_work",item.getHours_work());
                    bundleExtra.putString("address",item.getAddress());
                    bundleExtra.putString("address2",item.getAddress2());
                    bundleExtra.putString("zip",item.getZip_code());
                    bundleExtra.putString("country",item.getCountry());
                    bundleExtra.putString("feature",item.getFeatures());
                    bundleExtra.putString("latitude",item.getLatitude());
                    bundleExtra.putString("longitude",item.getLongitude());
                    bundleExtra.putString("v_description",item.getVideo_description());
                    bundleExtra.putString("description",item.getDescription());
                    bundleExtra.putString("phone",item.getPhone());
                    bundleExtra.putString("video",item.getVideo_url());
                    bundleExtra.putString("url",item.getUrl());
                    bundleExtra.putString("display_url",item.getDisplay_url());
                    // The cast needs the category list to be an ArrayList; any other List type
                    // throws ClassCastException at tap time.
                    bundleExtra.putStringArrayList("category",(ArrayList<String>)item.getListCategory());
                    bundleExtra.putString("total_review",item.getTotalReviews());

                    // deal_flag is the integer parsed in xmlParse; rows built by DownloadLink
                    // carry 0 together with an empty Deal_info.
                    bundleExtra.putInt("deal_flag",item.getDealFlag());
                    bundleExtra.putString("name_deal",item.getDeal_info().getName());
                    bundleExtra.putString("account_id",item.getDeal_info().getAccount_id());
                    bundleExtra.putString("image_deal",item.getDeal_info().getImage_id());
                    bundleExtra.putString("condition_deal",item.getDeal_info().getConditions());
                    bundleExtra.putString("deal_left",item.getDeal_info().getLeft());
                    bundleExtra.putString("time_left",item.getDeal_info().getTimeleft());
                    bundleExtra.putString("description_deal",item.getDeal_info().getDescription());
                    bundleExtra.putString("deal_value",item.getDeal_info().getDealvalue());
                    bundleExtra.putString("real_value",item.getDeal_info().getRealvalue());
                    bundleExtra.putString("deal_type",item.getDeal_info().getDeal_type());
                    bundleExtra.putString("expires",item.getDeal_info().getTimeleft());

                    // Gallery and reviews are passed through static Utils fields instead of the
                    // Bundle, so each click overwrites the lists left by the previous one.
                    Utils.galleryList = (ArrayList<GalleryModel>) item.getGalleryModelList();
                    Utils.reviewList = (ArrayList<ReviewInfoModel>)item.getListReview();

                    fragment.setArguments(bundleExtra);
                    // replace swaps out whatever is in mainFrame, and this transaction is not
                    // added to the back stack.
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                    // Records in preferences that the detail screen was opened from the favourites
                    // list.
                    Utils.savePreferences("back_fav_listing","1",getActivity());
                }
            }
        }, new AdapterFavListings.OnItemLongClickListener() {
            // Long presses are accepted and ignored.
            @Override
            public void onItemClick(CategoryInfo item) {
            }
        } );

        mAdapter.notifyDataSetChanged();

        
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Shows the progress bar and rebuilds the whole list synchronously through xmlParse, which
     * attaches a new adapter rather than appending a page.
     */
    private void loadMore() {
        progressBar.setVisibility(View.VISIBLE);
        xmlParse();
    }

    /**
     * Background variant of xmlParse. doInBackground rebuilds listing_info with the same field
     * copy, distance rule and "true" flag filter, but gives every row an empty Deal_info and deal
     * flag 0. onPostExecute then runs on the main thread, shows the list, attaches a new adapter
     * and hides the progress bar.
     */
    private class DownloadLink extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            recyclerView.setVisibility(View.VISIBLE);
            setAdapter();
            // isShown is true only when the bar and all its ancestors are visible, so the bar is
            // hidden only if it is actually on screen.
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            refreshing = true;
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }


        @Override
        protected Void doInBackground(Void... params) {
            // Replaced with a new list, not appended to, so the result reflects only the current
            // database rows.
            listing_info= new ArrayList<CategoryInfo>();
            ListingRepo listingRepo = new ListingRepo();
            ArrayList<Listing> listing = listingRepo.getAllFavListing();
            int sizeList = listing.size();
            for (int p=0;p<sizeList;p++){
                String id = listing.get(p).getId();
                String title = listing.get(p).getTitle();
                String image = listing.get(p).getImage();
                String thumb_id = listing.get(p).getThumb();
                String cover_id = listing.get(p).getCover_id();
                String address = listing.get(p).getAddress();
                String address2 = listing.get(p).getAddress2();
                String promotion = listing.get(p).getPromotion();
                String country = listing.get(p).getCountry();
                String region = listing.get(p).getRegion();
                String state = listing.get(p).getState();
                String city = listing.get(p).getCity();
                String neighborhood = listing.get(p).getNeighborhood();
                String updated = listing.get(p).getUpdated();
                String entered = listing.get(p).getEntered();
                String renewal_date = listing.get(p).getRenewal_date();
                String seo_title = listing.get(p).getSeo_title();
                String friendly_url = listing.get(p).getFriendly_url();
                String email = listing.get(p).getEmail();
                String url = listing.get(p).getUrl();
                String display_url = listing.get(p).getDisplay_url();
                String zip_code = listing.get(p).getZip_code();
                String latitude = listing.get(p).getLatitude();
                String longitude = listing.get(p).getLongitude();

                //Get distance value from latitude and longitude;
                distanceFrom = 0;
                // Same rule as in xmlParse: a row missing either coordinate keeps a distance of 0.
                if (!latitude.equalsIgnoreCase("")&&!longitude.equalsIgnoreCase("")) {
                    distanceFrom = Utils.distanceFromLocation(latitudeD, longitudeD, latitude, longitude);
                }

                String phone = listing.get(p).getPhone();
                String fax = listing.get(p).getFax();
                String description = listing.get(p).getDescription();
                String seo_description = listing.get(p).getSeo_description();
                String long_description = listing.get(p).getLong_description();
                String keywords = listing.get(p).getKeywords();
                String seo_keywords = listing.get(p).getSeo_keywords();
                String attachment_file = listing.get(p).getAttachment_file();
                String attachment_caption = listing.get(p).getAttachment_caption();
                String features = listing.get(p).getFeatures();
                String price = listing.get(p).getPrice();
                String facebook_page = listing.get(p).getFacebook_page();
                String status = listing.get(p).getStatus();
                String level = listing.get(p).getLevel();
                String video_snippet = listing.get(p).getVideo_snippet();
                String video_url = listing.get(p).getVideo_url();
                String video_description = listing.get(p).getVideo_description();
                String hours_work = listing.get(p).getHours_work();
                String locations = listing.get(p).getLocations();
                String number_views = listing.get(p).getNumber_views();
                String avg_review = listing.get(p).getAvg_review();
                String backlink_url = listing.get(p).getBacklink_url();
                String clicktocall_number = listing.get(p).getClicktocall_number();
                String totalReviews = listing.get(p).getTotalReviews();

                // No deal data is read here; every row gets a default-constructed Deal_info and,
                // in the constructor call below, a deal flag of 0.
                Deal_info deal_info = new Deal_info();
                ArrayList<String> listCategory;
                ArrayList<ReviewInfoModel> listReviews;
                ArrayList<GalleryModel> listGallery;

                listCategory = categoryRepo.getAllCategory(id);
                listReviews = reviewRepo.getAllReviews(id);
                listGallery = galleryRepo.getGallery(id);

                CategoryInfo objectListing = new CategoryInfo(id, title, image, thumb_id, cover_id, address, address2, promotion, country, region, state, city, neighborhood, updated,
                        entered, renewal_date, seo_title, friendly_url, email, url, display_url, zip_code, latitude, longitude, distanceFrom, phone, fax, description, seo_description, long_description,
                        keywords, seo_keywords, attachment_file, attachment_caption, features, price, facebook_page, status, level, video_snippet, video_url, video_description, hours_work, locations,
                        number_views, avg_review, backlink_url, clicktocall_number,  totalReviews,  0, deal_info, listGallery, listReviews, listCategory);

                String flag = listing.get(p).getFlag();
                // Only rows whose flag equals "true" in any letter case are kept.
                if(flag.equalsIgnoreCase("true")){
                    listing_info.add(objectListing);

                }
            }

            return null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The back button is rebound on every resume. It hides the search button and pops the back
        // stack, then clears the saved keyword and location. It pops up to and including
        // "listingResult" when flagSearchFragment is 1, and one entry otherwise.
        backCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBtn.setVisibility(View.GONE);
                if(flagSearchFragment==1) {
                    getFragmentManager().popBackStack("listingResult", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }else{
                    getFragmentManager().popBackStack();
                }
                Utils.savePreferences("keyword","",getActivity());
                Utils.savePreferences("location","",getActivity());
            }
        });

    }

    /**
     * Sets the top bar for this screen: back button shown, calendar, toolbar, logo and title
     * hidden, and the search button shown only when the stored catID preference was empty.
     */
    private void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.VISIBLE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));
        backToolbar.setVisibility(View.GONE);
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);
        if(categoryID.equalsIgnoreCase("")) {
            searchBtn.setVisibility(View.VISIBLE);
        }else{
            searchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the check image of exactly one sort row: 1 level, 2 alphabetical, 3 popular, 4 rating,
     * 5 distance. Any other value, such as 0 or 6, falls to default and marks the level row, the
     * same as 1.
     */
    private void selectionControlled(int position) {
        switch (position) {
            case 1:
                levelImage.setVisibility(View.VISIBLE);
                alphaImage.setVisibility(View.GONE);
                popularImage.setVisibility(View.GONE);
                ratingImage.setVisibility(View.GONE);
                distanceImage.setVisibility(View.GONE);
                break;
            case 2:
                levelImage.setVisibility(View.GONE);
                alphaImage.setVisibility(View.VISIBLE);
                popularImage.setVisibility(View.GONE);
                ratingImage.setVisibility(View.GONE);
                distanceImage.setVisibility(View.GONE);
                break;
            case 3:
                levelImage.setVisibility(View.GONE);
                alphaImage.setVisibility(View.GONE);
                popularImage.setVisibility(View.VISIBLE);
                ratingImage.setVisibility(View.GONE);
                distanceImage.setVisibility(View.GONE);
                break;
            case 4:
                levelImage.setVisibility(View.GONE);
                alphaImage.setVisibility(View.GONE);
                popularImage.setVisibility(View.GONE);
                ratingImage.setVisibility(View.VISIBLE);
                distanceImage.setVisibility(View.GONE);
                break;
            case 5:
                levelImage.setVisibility(View.GONE);
                alphaImage.setVisibility(View.GONE);
                popularImage.setVisibility(View.GONE);
                ratingImage.setVisibility(View.GONE);
                distanceImage.setVisibility(View.VISIBLE);
                break;
            default:
                levelImage.setVisibility(View.VISIBLE);
                alphaImage.setVisibility(View.GONE);
                popularImage.setVisibility(View.GONE);
                ratingImage.setVisibility(View.GONE);
                distanceImage.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the device position once through GPSTracker. Without a location, the settings alert is
     * shown and latitudeD and longitudeD keep their values, 0 on first use, so distances are then
     * measured from 0, 0. Any exception is printed and swallowed, so onCreateView goes on to the
     * parse either way.
     */
    private void getDirections(){
        try{
            gps = new GPSTracker(getActivity());
            if(gps.canGetLocation()){

                // check if GPS enabled
                latitudeD = gps.getLatitude();
                longitudeD = gps.getLongitude();
            } else {
                gps.showSettingsAlert();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
