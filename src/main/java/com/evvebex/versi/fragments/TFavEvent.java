/*
 * Lists the events saved on the device as favourites, read from the local database, and lets the
 * user sort them, search them and open one in detail. onCreateView reads two preferences, takes a
 * device position, binds the views and calls xmlParse. xmlParse builds one CategoryEventInfo per
 * stored event, keeps those whose flag is set and that match the search, and hands the list to a
 * fresh adapter through setAdapter. The sort menu, the search box and item taps all work on the
 * same listing_info list and on static state in Utils: searchSelection names the sort order, and
 * galleryList carries the tapped event's gallery to the detail screen. A search does not filter in
 * place; it launches a new instance of this fragment that carries the keyword and location.
 */
package com.evvebex.versi.fragments;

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
import com.evvebex.versi.Adapters.AdapterFavEvent;
import com.evvebex.versi.db.model.Events;
import com.evvebex.versi.db.repo.CategoryEventRepo;
import com.evvebex.versi.db.repo.EventsRepo;
import com.evvebex.versi.db.repo.GalleryEventRepo;
import com.evvebex.versi.db.repo.ReviewEventRepo;
import com.evvebex.versi.model.events.CategoryEventInfo;
import com.evvebex.versi.model.events.ModelEventInfo;
import com.evvebex.versi.model.listing.GalleryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each instance keeps its own search terms and device position; the shown list is rebuilt from the
 * database each time xmlParse runs.
 */
public class TFavEvent extends BaseFragment implements View.OnClickListener {
    String URL;
    String checkLogged;

    String strPage, strTotalResults, strTotalPage, categoryID;

    /**
     * The events on screen. xmlParse replaces this list on each call, and sortList reorders it in
     * place, so it always holds the current filtered set.
     */
    ArrayList<CategoryEventInfo> listing_info = new ArrayList<>();
    int screenNumber = 1;
    public List<ModelEventInfo> modelListingInfoArrayList;
    static final String KEY_RESULTS_PERPAGE = "results_per_page";
    static final String KEY_TOTAL_PAGES = "total_pages";
    static final String KEY_TOTAL = "total_results";

    static final String KEY_PAGE = "page";

    static final String KEY_RESULT_INFO = "results_info";
    static final String KEY_LISTING_INFO = "listing_info";
    static final String KEY_TITLE = "title";


    View view;
    /**
     * Paging counters for a scrolling load. Within this class they are only reset, at the start of
     * every click in onClick.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 4;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    boolean refreshing = true;
    ProgressBar progressBar;
    TextView orderBy, level, alphabetically, popular, rating, distance;
    ImageView levelImage, alphaImage, popularImage, ratingImage, distanceImage;
    LinearLayout layoutOrderBy;
    RelativeLayout layoutLevel, layoutAlpha, layoutPopular, layoutRating, layoutDistance;
    Fragment fragment;

    public AdapterFavEvent mAdapter;

    FrameLayout btnSearch, btnCancel;
    EditText keyword, location;

    RelativeLayout transparentArea;
    PercentRelativeLayout searchBox;
    String strKeyword, strLocation;
    /**
     * Chooses what the back button set in onResume pops: 1 pops back to the "listingResult" entry,
     * inclusive, and any other value pops one entry.
     */
    int flagSearchFragment = 0;


    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeContainer;

    GPSTracker gps;
    /**
     * A value of 0 for both means no device position is known, and xmlParse then skips the
     * distance for every event.
     */
    double latitudeD = 0, longitudeD = 0;
    FragmentTransaction fragmentTransaction;
    /**
     * Scratch value reused for each event in xmlParse. It is reset before each event so that an
     * event without coordinates does not inherit the previous event's distance.
     */
    double distanceFrom = 0;

    CategoryEventRepo categoryRepo = new CategoryEventRepo();
    ReviewEventRepo reviewRepo = new ReviewEventRepo();
    GalleryEventRepo galleryRepo = new GalleryEventRepo();

    /**
     * Order matters here. getDirections must run before xmlParse so that distances can be
     * computed, and viewInitialization must bind recyclerView before xmlParse reaches setAdapter.
     * Utils.searchSelection is reset to 1, but the first list appears in the order the repository
     * returns it, because nothing sorts until a sort option is tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_fav_listing, container, false);
        checkLogged = Utils.getPreferences("skip", getActivity());
        categoryID = Utils.getPreferences("catID", getActivity());
        Utils.searchSelection = 1;
        getDirections();
        viewInitialization(view);

        progressBar = (ProgressBar) view.findViewById(R.id.idProgressBar);
        // Loads the saved events and shows them at once; strKeyword and strLocation are already
        // set if a search launched this instance.
        xmlParse();
        // Opens the search overlay with empty fields and the keyboard up. The tab bar and back
        // toolbar are hidden while it is open; search or cancel in onClick brings the tab bar
        // back.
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
                // A null listener still marks the overlay clickable, so taps on it are absorbed
                // instead of reaching the list behind it.
                transparentArea.setOnClickListener(null);
                MainActivity.tabLayout.setVisibility(View.GONE);
                backToolbar.setVisibility(View.GONE);

            }
        });

        return view;
    }


    /**
     * Reads every saved event from EventsRepo and builds the display list from it. Each call
     * starts a new listing_info, so running it again replaces the list rather than adding to it.
     * It always ends in setAdapter, which builds a new adapter over the result.
     */
    protected void xmlParse() {
        listing_info = new ArrayList<>();
        EventsRepo eventsRepo = new EventsRepo();
        ArrayList<Events> list = eventsRepo.getAllFavEvent();

        int sizeList = list.size();

        for (int p = 0; p < sizeList; p++) {
            String id = list.get(p).getId();
            String title = list.get(p).getTitle();
            String image = list.get(p).getImage();
            String thumb_id = list.get(p).getThumb();
            String cover_id = list.get(p).getCover_id();
            String address = list.get(p).getAddress();
            String country = list.get(p).getCountry();
            String region = list.get(p).getRegion();
            String state = list.get(p).getState();
            String city = list.get(p).getCity();
            String neighborhood = list.get(p).getNeighborhood();
            String updated = list.get(p).getUpdated();
            String entered = list.get(p).getEntered();
            String start_date = list.get(p).getStartDate();
            String start_time = list.get(p).getStartTime();
            String end_date = list.get(p).getEndDate();
            String end_time = list.get(p).getEndTime();
            String renewal_date = list.get(p).getRenewal_date();
            String seo_title = list.get(p).getSeo_title();
            String friendly_url = list.get(p).getFriendly_url();
            String email = list.get(p).getEmail();
            String url = list.get(p).getUrl();
            String display_url = list.get(p).getDisplay_url();
            String zip_code = list.get(p).getZip_code();
            String latitude = list.get(p).getLatitude();
            String longitude = list.get(p).getLongitude();
            // Distance is computed only when the event has both coordinates and the device a
            // position (getDirections leaves 0, 0 when it has none); otherwise it is 0, shown as
            // none.
            distanceFrom = 0;
            if (latitude != null && longitude != null && latitudeD != 0 && longitudeD != 0) {
                distanceFrom = Utils.distanceFromLocDouble(latitudeD, longitudeD, latitude, longitude);
            }
            String phone = list.get(p).getPhone();
            String fax = list.get(p).getFax();
            String description = list.get(p).getDescription();
            String seo_description = list.get(p).getSeo_description();
            String long_description = list.get(p).getLong_description();
            String keywords = list.get(p).getKeywords();
            String seo_keywords = list.get(p).getSeo_keywords();
            String status = list.get(p).getStatus();

            String level = list.get(p).getLevel();
            String locations = list.get(p).getLocations();
            String number_views = list.get(p).getNumber_views();
            String contact_name = list.get(p).getContactName();
            String video_url = list.get(p).getVideo_url();
            String recurring = list.get(p).getRecurring();

            categoryRepo.getAllCategory(id);
            reviewRepo.getAllReviews(id);



            // Each event's gallery is read by its id and stored on the item, so a later tap can
            // hand it to the detail screen without another query.
            ArrayList<GalleryModel> listGallery = galleryRepo.getGallery(id);


            CategoryEventInfo objectListing = new CategoryEventInfo(id, title, seo_title, friendly_url, image,
                    thumb_id, cover_id, country, region, state, city, neighborhood, description,
                    seo_description, long_description, keywords, seo_keywords, updated, entered,
                    start_date, start_time, end_date, end_time, locations, address, zip_code,
                    latitude, longitude, distanceFrom, url, contact_name, phone, email, renewal_date,
                    level, status, number_views, video_url, recurring, listGallery);
            // An event is shown only when its flag equals "true" in any letter case and it matches
            // the search this list was opened with, if any; every other event is read and dropped.
            String flag = list.get(p).getFlag();
            if (flag.equalsIgnoreCase("true") && matches(strKeyword, title, description, keywords, locations)
                    && matches(strLocation, address, city, state, zip_code, locations)) {
                listing_info.add(objectListing);
            }

        }
        // The adapter is created only after filtering finishes, so an empty database or a search
        // with no matches gives an empty list, not an error.
        setAdapter();
    }

    /**
     * Whether the search term is empty or found, in any letter case, in one of the fields.
     */
    private static boolean matches(String term, String... fields) {
        // The keyword is checked against title, description, keywords and locations; the location
        // term is checked against address, city, state, zip code and locations. Example: the term
        // " Jazz " and the fields "Summer jazz night" and null give "jazz", which is found in
        // "summer jazz night", so the result is true. Null fields are skipped, so a non-empty term
        // checked against all-null fields gives false.
        if (Utils.isEmpty(term)) {
            return true;
        }
        for (String field : fields) {
            if (field != null && field.toLowerCase().contains(term.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-sorts the list by the order Utils.searchSelection names: 1 level, lowest number first,
     * 2 title A-Z, 5 nearest first. Saved events keep no views or rating, so 3 and 4 keep the
     * saved order.
     */
    private void sortList() {
        // Collections.sort is stable, so equal keys, and the 0 returned for options 3 and 4, leave
        // the current order unchanged. Example for option 2: "beta" and "Alpha" become "Alpha",
        // "beta". String.valueOf turns a missing title into the word "null", which then sorts
        // among the n's.
        Collections.sort(listing_info, new Comparator<CategoryEventInfo>() {
            @Override
            public int compare(CategoryEventInfo a, CategoryEventInfo b) {
                switch (Utils.searchSelection) {
                    case 1:
                        return Double.compare(ComparatorClass.number(a.getLevel(), Double.MAX_VALUE),
                                ComparatorClass.number(b.getLevel(), Double.MAX_VALUE));
                    case 2:
                        return String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle()));
                    case 5:
                        return Double.compare(a.getDistanceF(), b.getDistanceF());
                    default:
                        return 0;
                }
            }
        });
        // The list is sorted in place, so the adapter built in setAdapter must be told to redraw.
        // This means sortList can only run after setAdapter has set mAdapter.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the sort menu, the search box and its buttons. All their click listeners route to this
     * fragment's onClick, and recyclerView must be bound here before setAdapter attaches an
     * adapter to it.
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
        // Every click, even a cancel, first resets the paging counters to the first page.
        previousTotal = 0;
        screenNumber = 1;
        loading = true;

        switch (v.getId()) {

            // The order-by label only opens or closes the sort menu; it does not sort.
            case R.id.idOrderBy:
                orderByMethod();
                break;
            case R.id.idLevelLayout:
                // Each sort option shows its own check mark, stores its number (1 level, 2
                // alphabetical, 3 popular, 4 rating, 5 distance) both in Utils.searchSelection and
                // in the "selection_search" preference, re-sorts the list and closes the menu.
                selectionControlled(1);
                Utils.searchSelection = 1;
                sortList();
                Utils.savePreferences("selection_search", 1, getContext());

                orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
                layoutOrderBy.setVisibility(View.GONE);
                break;
            case R.id.idAlphaLayout:
                selectionControlled(2);
                Utils.searchSelection = 2;
                sortList();
                Utils.savePreferences("selection_search", 2, getContext());

                orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
                layoutOrderBy.setVisibility(View.GONE);
                break;
            case R.id.idPopularLayout:
                selectionControlled(3);
                Utils.searchSelection = 3;
                sortList();
                Utils.savePreferences("selection_search", 3, getContext());
                orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
                layoutOrderBy.setVisibility(View.GONE);
                break;
            case R.id.idRatingLayout:
                selectionControlled(4);
                Utils.searchSelection = 4;
                sortList();
                Utils.savePreferences("selection_search", 4, getContext());

                orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
                layoutOrderBy.setVisibility(View.GONE);
                break;
            case R.id.idDistanceLayout:
                selectionControlled(5);
                Utils.searchSelection = 5;
                sortList();
                Utils.savePreferences("selection_search", 5, getContext());
                orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
                layoutOrderBy.setVisibility(View.GONE);
                break;
            case R.id.idSearch:
                // Clears this list before starting the search; it is cleared only when it is
                // non-null and has items.
                if (modelListingInfoArrayList != null && modelListingInfoArrayList.size() != 0) {
                    modelListingInfoArrayList.clear();
                }

                strKeyword = keyword.getText().toString();
                strLocation = location.getText().toString();

                // Keyword and location are kept in preferences and handed to the new fragment,
                // which lists only the saved events that match them.
                Utils.savePreferences("keyword", strKeyword, getActivity());
                Utils.savePreferences("location", strLocation, getActivity());
                searchBox.setVisibility(View.GONE);
                transparentArea.setVisibility(View.GONE);
                Utils.hideKeyboard(getActivity(), keyword);
                MainActivity.tabLayout.setVisibility(View.VISIBLE);
                // The category preference is cleared before the new fragment starts, so its
                // onCreateView reads an empty category.
                Utils.savePreferences("catID", "", getActivity());

                // The search terms go straight into fields of the new instance, not into its
                // arguments. Its xmlParse then shows only the saved events that match them.
                TFavEvent fragment = new TFavEvent();
                fragment.strKeyword = strKeyword;
                fragment.strLocation = strLocation;
                ((MainActivity) getActivity()).launchFragment(fragment, R.id.mainFrame);

                break;
            // Cancel only closes the overlay; the current list and the stored search terms stay as
            // they were.
            case R.id.idCancel:
                searchBox.setVisibility(View.GONE);
                transparentArea.setVisibility(View.GONE);
                Utils.hideKeyboard(getActivity(), keyword);
                MainActivity.tabLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Toggles the sort menu. The arrow icon points down when the menu is closed and up when it is
     * open. On opening, the check mark is redrawn from the static Utils.searchSelection, so it
     * shows the sort in force even if another screen changed it.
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

    /*==========================SETTING RECYCLERVIEW ADAPTER METHOD===================*/
    public void setAdapter() {
        // Builds a new adapter over listing_info on each call, along with a new layout manager and
        // item animator, and attaches them to recyclerView. Tapping a row opens that event's
        // detail screen, and long presses do nothing.
        mAdapter = new AdapterFavEvent(listing_info, new AdapterFavEvent.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryEventInfo item) {
                // While the sort menu is open, the first tap on a row only closes it, and a second
                // tap is needed to open the event.
                if (layoutOrderBy.getVisibility() == View.VISIBLE) {
                    orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
                    layoutOrderBy.setVisibility(View.GONE);
                } else {

                    Tab_EventDetailFav fragment = new Tab_EventDetailFav();

                    Bundle bundle = new Bundle();

                    bundle.putString("id", item.getId());
                    bundle.putString("title", item.getTitle());
                    bundle.putString("seo_title", item.getSeo_title());
                    bundle.putString("email", item.getEmail());
                    bundle.putString("image", item.getImage());
                    bundle.putString("thumb", item.getThumbId());
                    bundle.putString("keyword", item.getKeywords());
                    bundle.putString("address", item.getAddress());
                    bundle.putString("address2", item.getAddress2());
                    bundle.putString("zip", item.getZip_code());
                    bundle.putString("country", item.getCountry());
                    bundle.putString("state", item.getState());
                    bundle.putString("city", item.getCity());
                    bundle.putString("latitude", item.getLatitude());
                    bundle.putString("longitude", item.getLongitude());
                    bundle.putString("seo_description", item.getSeo_description());
                    bundle.putString("description", item.getDescription());
                    bundle.putString("long_description", item.getLong_description());
                    bundle.putString("phone", item.getPhone());
                    bundle.putString("url", item.getUrl());
                    bundle.putString("contact_name", item.getContactName());

                    bundle.putString("start_date", item.getStartDate());
                    bundle.putString("start_time", item.getStartTime());
                    bundle.putString("end_date", item.getEndDate());
                    bundle.putString("end_time", item.getEndTime());
                    bundle.putString("recurring", item.getRecurring());

                    bundle.putString("location", item.getLocations());
                    bundle.putString("region", item.getRegion());
                    bundle.putString("update", item.getUpdated());
                    bundle.putString("enter", item.getEntered());
                    bundle.putString("email", item.getEmail());
                    bundle.putString("status", item.getStatus());
                    bundle.putString("level", item.getLevel());
                    bundle.putString("video_url", item.getVideo_url());
                    bundle.putString("recurring", item.getRecurring());

                    // The gallery goes to the detail screen through the static Utils.galleryList
                    // rather than the bundle, so that list always holds the gallery of the last
                    // tapped event.
                    Utils.galleryList = (ArrayList<GalleryModel>) item.getGalleryModelList();

                    fragment.setArguments(bundle);
                    // replace is committed without addToBackStack, so this transaction leaves no
                    // back-stack entry that would restore the list.
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                    // Records the value "2" under "back_event" only after the detail transaction
                    // is committed.
                    Utils.savePreferences("back_event", "2", getContext());
                }

            }
        }, new AdapterFavEvent.OnItemLongClickListener() {
            @Override
            public void onItemClick(CategoryEventInfo item) {

            }
        });


        mAdapter.notifyDataSetChanged();

        // A fresh LinearLayoutManager is made on each call because setAdapter runs again whenever
        // xmlParse reloads.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

    }


    /**
     * Shows the progress bar and rebuilds the whole list from the database rather than adding a
     * page.
     */
    private void loadMore() {
        progressBar.setVisibility(View.VISIBLE);
        xmlParse();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The back handler is set again on every resume, so it replaces whatever handler another
        // screen set on the shared back button.
        backCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBtn.setVisibility(View.GONE);
                // With flagSearchFragment at 1 the pop goes past the search result screens to the
                // "listingResult" entry; otherwise only the top entry is popped.
                if (flagSearchFragment == 1) {
                    getFragmentManager().popBackStack("listingResult", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    getFragmentManager().popBackStack();
                }
                // Leaving clears the stored keyword and location, so the next list opens without a
                // search.
                Utils.savePreferences("keyword", "", getActivity());
                Utils.savePreferences("location", "", getActivity());


            }
        });


    }


    /**
     * Styles the top bar for this list: it hides the calendar, logo, title and back toolbar, shows
     * the custom back button, and shows the search button only when no category is set.
     */
    private void setTopBar() {

        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.VISIBLE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));
        backToolbar.setVisibility(View.GONE);
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);

        // The catID preference was read in onCreateView; a search clears it before launching a new
        // instance, so search results show the search button again.
        if (categoryID.equalsIgnoreCase("")) {
            searchBtn.setVisibility(View.VISIBLE);
        } else {
            searchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the check mark of the given sort option, numbered as in sortList, and hides the other
     * four, so exactly one mark is visible.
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
            // Any number outside 1 to 5 marks the level option, which matches the reset to 1 in
            // onCreateView.
            default:
                levelImage.setVisibility(View.VISIBLE);
                alphaImage.setVisibility(View.GONE);
                popularImage.setVisibility(View.GONE);
                ratingImage.setVisibility(View.GONE);
                distanceImage.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Reads the device position once per view creation. If GPSTracker reports no location, or
     * throws, latitudeD and longitudeD keep their previous values, which are 0 on a fresh
     * instance, so no distances are computed.
     */
    private void getDirections() {
        try {
            gps = new GPSTracker(getActivity());
            // check if GPS enabled
            if(gps.canGetLocation()){

                latitudeD = gps.getLatitude();
                longitudeD = gps.getLongitude();

            }
        } catch (Exception e) {

            // The failure is only printed; the fragment goes on and shows the list without
            // distances.
            e.printStackTrace();

        }
    }
}
