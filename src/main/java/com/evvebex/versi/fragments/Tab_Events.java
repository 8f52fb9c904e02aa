/*
 * Shows a paged, swipe-refreshable list of events fetched as XML, with a search overlay, a near-me
 * shortcut and a calendar button in the top bar. A fresh load first sends a Volley request for
 * translation data. Whatever its outcome, the callbacks build the adapter and start a DownloadLink
 * task. That task fetches one page, parses each event_info element into a CategoryEventInfo and,
 * back on the UI thread, appends and re-sorts the rows in the static listing_info. Scrolling near
 * the end raises screenNumber and runs another task, while refresh and search reset the paging
 * counters and start over. The page totals, position and search terms are instance fields read by
 * the worker thread, and setAdapter must run before any task finishes because onPostExecute
 * notifies mAdapter.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.credentials.SignInActivity;
import com.evvebex.utils.ComparatorClassEvents;
import com.evvebex.utils.GPSTracker;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.Adapters.AdapterEventResults;
import com.evvebex.versi.model.events.CategoryEventInfo;
import com.evvebex.versi.model.events.ModelEventInfo;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.xmlParser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**********************************************************************************
 * <h1>Tab_Events</h1>
 * <p>
 * Lists the events loaded from the server, with search, paging and a calendar view.
 * </p>
 *
 */

public class Tab_Events extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Root view inflated in onCreateView; it also anchors every snackbar this fragment shows.
     */
    View view;
    FragmentTransaction fragmentTransaction;
    Fragment fragment;
    /**
     * Starts as a task that is never executed, so onRefresh and onDestroy can cancel it before any
     * load has begun.
     */
    DownloadLink mTask = new DownloadLink();

    // XML Node Keys
    static final String KEY_RESULT_INFO = "results_info"; // parent node
    /**
     * Each element with this tag becomes one CategoryEventInfo. The KEY_RESULT_INFO element
     * supplies the paging totals stored in the string fields below.
     */
    static final String KEY_LISTING_INFO = "event_info"; // parent node
    static final String KEY_TOTAL = "total_results";
    static final String KEY_TITLE = "title";
    static final String KEY_PAGE = "page";
    static final String KEY_TOTAL_PAGES = "total_pages";
    static final String KEY_RESULTS_PERPAGE = "results_per_page";
    /**
     * Endpoint used by requestTranslations, chosen from the saved language each time a fresh load
     * begins.
     */
    String UrlTranslationStack;
    String URL;
    /**
     * Written on the worker thread from the latest results_info element. The scroll listener
     * parses strTotalResults, and its initial "0" keeps paging off until a page has arrived.
     */
    String strPage = "0";
    String strTotalPage = "0";
    String strTotalResults = "0";
    Context context;
    /**
     * Page number appended to the events URL. It starts at 1, returns to 1 on refresh and on every
     * button click, and is incremented just before each loadMore.
     */
    int screenNumber = 1;
    String categoryID;
    /**
     * Only "english" or "spanish", in any case, starts a load from onCreateView or onRefresh.
     */
    String checkLanguage;
    /**
     * Value of the "skip" preference. When it equals "skip" in any case, setTopBar shows the back
     * button.
     */
    String checkLogged;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeContainer;

    /**
     * ---------------------- Recycler view variable Region Start----------------------------------
     */
    ProgressBar progressBar;
    /**
     * Together with loading, this blocks a second page request until the item count has grown past
     * the count recorded when the last page arrived.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * The paging test adds this value to both sides, so it has no effect on when a page is
     * requested.
     */
    private int visibleThreshold = 7;
    int firstVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0;
    public AdapterEventResults mAdapter;
    /**
     * Static, so loaded events outlive this fragment instance. The search button and refresh
     * replace or clear it to start over, and a search's instance clears it when destroyed.
     */
    public static ArrayList<CategoryEventInfo> listing_info = new ArrayList<CategoryEventInfo>();
    public List<ModelEventInfo> modelListingInfoArrayList;
    boolean refreshing = true;
    PercentRelativeLayout searchBox; // Search box
    RelativeLayout transparentArea; // Background transparent color layer
    EditText keyword, location; // Edittext area
    FrameLayout btnSearch, btnCancel; // Search button and cancel buttons
    /**
     * Empty on an instance created by the framework or MainActivity. They are set only on the
     * fragment that onClick builds for a search, arrive already %20-encoded, and are sent as the
     * keyword and where parts of every page URL.
     */
    String strKeyword = "";
    String strLocation = "";
    int flagSearchFragment = 0;
    TextView nearToMe;
    GPSTracker gps;
    /**
     * Filled by getDirections. A value of 0.0 in either field means no position, both for the
     * near-me button and for the distance step in doInBackground.
     */
    double latitudeD = 0.0;
    double longitudeD = 0.0;
    /**
     * Scratch value reused for each event row on the worker thread and reset to 0 before each row.
     */
    double distanceFrom = 0.0;
    /**
     * Value of the "more_menu" preference. A value of 1 makes the back button visible and sends it
     * to Tab_More instead of the sign-in screen.
     */
    int moreMenu;

    public Tab_Events() {
        // Required empty public constructor
    }

    /**
     * ---------------------------------------------------------------------------------
     *
     * @onCreateView
     * Initilization and variables set up, calling functions on events
     * ---------------------------------------------------------------------------------
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_events, container, false);
        context = getActivity();
        // Preferences are read once per view creation, so later changes reach this fragment only
        // when its view is created again.
        moreMenu = Utils.getPreferencesInt("more_menu", getActivity());

        /**
         * -----------------------------Get the saved preferences
         ----------------------------------------------*/
        checkLogged = Utils.getPreferences("skip", getActivity());
        categoryID = Utils.getPreferences("catID", getActivity());
        checkLanguage = Utils.getPreferences("select_lang", getActivity());
        Utils.searchSelection = 1;
        // -----------------------------this block of code is used to get latitude and longitude of user.
        getDirections();
        /**
         * --------------------------Load the contents from the layout
         --------------------------------------------------*/
        viewInitialization(view);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.idSwipeLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.idProgressBar);

        // The first load is posted so that it runs on the UI thread after onCreateView has
        // returned the view.
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.post(new Runnable() {

            @Override
            public void run() {
                if (Utils.isOnline(getActivity())) {
                    // Events already held in the static list, left there by an earlier instance,
                    // are shown at once and nothing is fetched.
                    if (listing_info.size() != 0) {
                        setAdapter();
                    }
                    // An empty list starts a fresh load: the list is hidden and old translations
                    // are dropped before they are requested again. The translation callbacks then
                    // build the adapter and fetch page 1.
                    if (listing_info.size() == 0) {
                        swipeContainer.setRefreshing(true);
                        recyclerView.setVisibility(View.GONE);
                        Utils.transJSON = null;
                        if (checkLanguage.equalsIgnoreCase("english")) {
                            UrlTranslationStack = Urls.UrlTransEsToEn;
                            requestTranslations();
                        } else if (checkLanguage.equalsIgnoreCase("spanish")) {
                            UrlTranslationStack = Urls.UrlTransEnToEs;
                            requestTranslations();
                        }
                    }
                } else {
                    // Offline: whatever listing_info holds is shown, possibly nothing, and the
                    // refresh spinner is stopped.
                    setAdapter();
                    Utils.snackbarShow(view, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
                    swipeContainer.setRefreshing(false);
                }


            }
        });

        return view;
    }

    /**
     * RequestQueue initialized
     * JsonObjectRequest of volley
     */
    private void requestTranslations() {
        // Each call makes its own queue, and both callbacks stop it once the single request
        // completes.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(context);

        // Because the body is a non-null JSONObject, Volley's JsonObjectRequest sends a POST with
        // "{}" as its body.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                UrlTranslationStack, new JSONObject(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("tag", response.toString());
                // One request per queue: its threads end here.
                MyRequestQueue.stop();
                // Every outcome (parsed, malformed JSON or network error) ends in setAdapter then
                // xmlParse, so events load even without translations. setAdapter comes first
                // because the task's onPostExecute notifies mAdapter.
                try {
                    String status = response.getString("status");
                    // Utils.transJSON is assigned before the "restaurants_translation" lookup. If
                    // that key is missing, transJSON keeps the trans_data object while the catch
                    // branch runs.
                    Utils.transJSON = response.getJSONObject("content").getJSONObject("trans_data");
                    String trans_rest = Utils.transJSON.getString("restaurants_translation");
                    setAdapter();
                    xmlParse();
                } catch (JSONException e) {
                    e.printStackTrace();
                    setAdapter();
                    xmlParse();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("tag", "Error: " + error.getMessage());
                MyRequestQueue.stop();
                setAdapter();
                xmlParse();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the content type is added. A JsonObjectRequest needs no other header here.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // add it to the RequestQueue
        MyRequestQueue.add(jsonObjReq);
    }

    /**
     * xmlParse()
     * Parsing XML files based on URL.
     */
    protected void xmlParse() {
        // mTask always points at the newest task, which is the one onRefresh and onDestroy cancel.
        mTask = (DownloadLink) new DownloadLink()
                .execute();

    }

    /**
     * ---------------------------------------------------------------------------------
     *
     * @onRefresh
     * ---------------------------------------------------------------------------------
     */
    @Override
    public void onRefresh() {
        // Setting loading to true and previousTotal to 0 makes the scroll listener treat the next
        // growth of the list as a finished page.
        loading = true;
        progressBar.setVisibility(View.GONE);
        if (Utils.isOnline(getActivity())) {
            previousTotal = 0;
            // A new list object is assigned instead of clearing the old one. The current adapter
            // keeps showing the old rows until the translation callback calls setAdapter with the
            // new list.
            listing_info = new ArrayList<CategoryEventInfo>();
            screenNumber = 1;
            swipeContainer.setRefreshing(true);
            Utils.transJSON = null;
            if (checkLanguage.equalsIgnoreCase("english")) {
                UrlTranslationStack = Urls.UrlTransEsToEn;
                requestTranslations();
            } else if (checkLanguage.equalsIgnoreCase("spanish")) {
                UrlTranslationStack = Urls.UrlTransEnToEs;
                requestTranslations();
            }

            // The translation request is asynchronous, so no new task exists yet and this cancels
            // the previous page task. A cancelled AsyncTask skips onPostExecute, so its rows are
            // never appended to the new list.
            mTask.cancel(true);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Offline refresh keeps the current rows and only stops the spinner.
            setAdapter();
            Utils.snackbarShow(view, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
            swipeContainer.setRefreshing(false);
        }

    }

    /**
     * ---------------------------------------------------------------------------------
     *
     * @onDestroy
     * ---------------------------------------------------------------------------------
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling skips onPostExecute, so a page that is still downloading is not appended or
        // shown after this fragment is gone.
        mTask.cancel(true);
        // A search's results must not stand for the plain list the next Tab_Events reuses.
        if (!strKeyword.isEmpty() || !strLocation.isEmpty()) {
            listing_info.clear();
        }
    }

    /**
     * viewInitialization()
     * Initializing all the views and setting their click listeners
     */
    private void viewInitialization(View view) {
        // Looks up the list, the search overlay and its buttons. The search, cancel and near-me
        // clicks all go to onClick.
        recyclerView = (RecyclerView) view.findViewById(R.id.idRecycleView);

        btnSearch = (FrameLayout) view.findViewById(R.id.idSearch);
        btnCancel = (FrameLayout) view.findViewById(R.id.idCancel);


        keyword = (EditText) view.findViewById(R.id.idKeyword);
        location = (EditText) view.findViewById(R.id.idLocation);

        transparentArea = (RelativeLayout) view.findViewById(R.id.idTransLayout);

        searchBox = (PercentRelativeLayout) view.findViewById(R.id.idSearchBox);

        nearToMe = (TextView) view.findViewById(R.id.idNearMe);

        nearToMe.setOnClickListener(this);

        btnSearch.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    /**
     * @param v controller for onClick events
     * @onClick
     * Handles the cancel, search and near-me button clicks.
     */
    @Override
    public void onClick(View v) {
        // The paging counters are reset before the switch for every button, cancel included.
        Fragment fragment;
        previousTotal = 0;
        screenNumber = 1;
        loading = true;
        switch (v.getId()) { //cases for each button id
            case R.id.idCancel:
                // Restores the back button and the tab bar that the search overlay hid when it
                // opened.
                Tab_Events.backToolbar.setVisibility(View.VISIBLE);
                searchBox.setVisibility(View.GONE);
                transparentArea.setVisibility(View.GONE);
                Utils.hideKeyboard(getActivity(), keyword);
                MainActivity.tabLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.idSearch:
                // Emptying the shared list makes the new fragment's onCreateView find it empty and
                // start a fresh load for the search.
                if (listing_info.size() != 0) {
                    listing_info.clear();
                }
                // Locals: this instance (MainActivity's Events tab) keeps loading the plain list.
                String strKeyword = keyword.getText().toString();
                String strLocation = location.getText().toString();

                /*---------Replacing white space with %20 to work on particular word------------*/
                strKeyword = strKeyword.replaceAll(" ", "%20");
                strLocation = strLocation.replaceAll(" ", "%20");

                Utils.savePreferences("keyword", strKeyword, getActivity()); // Save preference information to access into different fragment.
                Utils.savePreferences("location", strLocation, getActivity());


                searchBox.setVisibility(View.GONE);
                transparentArea.setVisibility(View.GONE);
                Utils.hideKeyboard(getActivity(), keyword);
                MainActivity.tabLayout.setVisibility(View.VISIBLE);
                // Clears the saved "catID" preference that onCreateView reads into categoryID.
                Utils.savePreferences("catID", "", getActivity()); // Save preference information to access into different fragment.
                // The replacement instance carries the terms in its own fields, so its
                // DownloadLink builds every page URL with them.
                Tab_Events fragment2 = new Tab_Events(); // Set Tab_Events to the fragment
                fragment2.strKeyword = strKeyword; // the new list loads this search
                fragment2.strLocation = strLocation;

                /* Set fragment to fragment manager*/

                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainFrame, fragment2);
                fragmentTransaction.commit();
                break;

            case R.id.idNearMe:
                // If the location cannot be read, the values from earlier calls remain, so a
                // position found when the view was created still passes this test.
                getDirections(); // To get latitude and longitude and using GPSTracker class
                if (latitudeD != 0.0 && longitudeD != 0.0) // if GPS is enable
                {
                    // Near-me opens only when both coordinates are non-zero. Otherwise a snackbar
                    // asks the user to enable location.
                    fragment = new TabNearMe();
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                } else { // If GPS is disable
                    // show message to enable GPS ...
                    Utils.snackbarShow(view, getResources().getString(R.string.enable_location), getResources().getDimension(R.dimen.sp10));
                }
                break;
            default:
                break;
        }
    }

    /**
     * setAdapter()
     * Setting up the data for recyclerViewAdapter and handling onLongClick and onClick events of recyclerView.
     */
    public void setAdapter() {
        // Rebuilt on each call. A row click copies that row's fields into a Bundle, replaces the
        // main frame with Tab_EventDetail and saves two preferences.
        mAdapter = new AdapterEventResults(listing_info, new AdapterEventResults.OnItemClickListener() {

            @Override
            public void onItemClick(CategoryEventInfo item) {  // Send data to another fragment
                Tab_EventDetail fragment = new Tab_EventDetail();
                Bundle args = new Bundle();
                args.putString("id", item.getId());
                args.putString("title", item.getTitle());
                args.putString("seo_title", item.getSeo_title());
                args.putString("email", item.getEmail());

                // The title is translated with Utils.translateWord only when it is non-empty. The
                // result goes to Utils.backTitle, while the Bundle keeps the untranslated title.
                String strTransTitle = item.getTitle();
                if (strTransTitle != null && !strTransTitle.equalsIgnoreCase("")) {
                    strTransTitle = Utils.translateWord(strTransTitle);
                }

                Utils.backTitle = strTransTitle;

                args.putString("image", item.getImage());
                args.putString("thumb", item.getThumbId());
                args.putString("keyword", item.getKeywords());
                args.putString("address", item.getAddress());
                args.putString("address2", item.getAddress2());
                args.putString("zip", item.getZip_code());
                args.putString("country", item.getCountry());
                args.putString("state", item.getState());
                args.putString("city", item.getCity());
                args.putString("latitude", item.getLatitude());
                args.putString("longitude", item.getLongitude());
                args.putString("seo_description", item.getSeo_description());
                args.putString("description", item.getDescription());
                args.putString("long_description", item.getLong_description());
                args.putString("phone", item.getPhone());
                args.putString("url", item.getUrl());
                args.putString("contact_name", item.getContactName());
                args.putString("start_date", item.getStartDate());
                args.putString("start_time", item.getStartTime());
                args.putString("end_date", item.getEndDate());
                args.putString("end_time", item.getEndTime());
                args.putString("recurring", item.getRecurring());
                args.putString("location", item.getLocations());
                args.putString("region", item.getRegion());
                args.putString("update", item.getUpdated());
                args.putString("enter", item.getEntered());
                args.putString("email", item.getEmail());
                args.putString("status", item.getStatus());
                args.putString("level", item.getLevel());
                args.putString("video_url", item.getVideo_url());
                args.putString("recurring", item.getRecurring());

                // The gallery is passed through a static Utils field rather than the Bundle.
                Utils.galleryList = (ArrayList<GalleryModel>) item.getGalleryModelList();

                fragment.setArguments(args);
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainFrame, fragment);
                fragmentTransaction.commit();
                // Saved after the transaction is committed. These values are stored as
                // preferences, not passed to Tab_EventDetail.
                Utils.savePreferences("back_event", "1", getContext());
                Utils.savePreferences("event", "event_main", getContext());
            }
        }, new AdapterEventResults.OnItemLongClickListener() {
            @Override
            public void onItemClick(CategoryEventInfo item) {

            }
        });
        // The list is rebuilt on every call with a new adapter and layout manager over the same
        // static listing_info, and the paging listener of the previous layout manager goes.
        mAdapter.notifyDataSetChanged();

        // Layout Managers:
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads the counts on each scroll from this fragment's RecyclerView field, not the
                // callback parameter, and from the layout manager built in this call.
                visibleItemCount = Tab_Events.this.recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // findFirstVisibleItemPosition returns -1 when nothing is laid out. The paging
                // state is then reset so that the next rows filling the list count as a new page.
                if (firstVisibleItem < 0) {
                    firstVisibleItem = 0;
                    loading = true;
                    previousTotal = 0;
                }

                // Integer.valueOf needs strTotalResults to hold a decimal integer. Paging stops
                // once the list holds every result the server reported: with 35 reported, 30 shown
                // may page, but 35 shown never does.
                if (totalItemCount < Integer.valueOf(strTotalResults)) {
                    // A request counts as pending until the count rises above previousTotal. For
                    // example, with previousTotal 10, a page that brings the count to 20 sets
                    // loading to false and previousTotal to 20.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Since visibleThreshold cancels out, the test is totalItemCount <=
                    // firstVisibleItem + 2 * visibleItemCount. With 20 items and 6 visible, first
                    // item 8 gives 20 <= 20 and loads; first item 7 gives 20 <= 19 and waits.
                    if (!loading && (totalItemCount - visibleItemCount + visibleThreshold) <= (firstVisibleItem + visibleItemCount + visibleThreshold)) {

                        // The increment comes before loadMore because the task reads screenNumber
                        // when it builds the URL. Setting loading to true afterwards blocks
                        // further requests until the new rows arrive.
                        screenNumber++;
                        loadMore();
                        loading = true;
                    }
                }
            }
        });
    }

    /**
     * ---------------------------------------------------------------------------------
     *
     * @loadMore
     * ---------------------------------------------------------------------------------
     */
    private void loadMore() {
        // The paging bar stays up until the task's onPostExecute hides it.
        progressBar.setVisibility(View.VISIBLE);
        xmlParse();
    }

    /**
     * ---------------------------------------------------------------------------------
     *
     * @getDirections
     * uses GPSTracker to get the latitude and longitude of the user.
     * ---------------------------------------------------------------------------------
     */

    private void getDirections() {
        try {
            // A new GPSTracker is made on each call, from onCreateView and from the near-me
            // button.
            gps = new GPSTracker(getActivity());

            // check if GPS enabled
            if (gps.canGetLocation()) {

                latitudeD = gps.getLatitude();
                longitudeD = gps.getLongitude();

            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert();
            }

        } catch (Exception e) {
            // Any exception is only logged, and the stored position stays as it was.
            e.printStackTrace();
        }
    }


    /**
     * ---------------------------------------------------------------------------------
     *
     * @onResume
     * sets up the top bar and the back, calendar and search button listeners.
     * ---------------------------------------------------------------------------------
     */
    @Override
    public void onResume() {
        super.onResume();
        // The top-bar views are re-labelled and given new listeners on each resume. backToolbar is
        // static, so this listener replaces any that another screen set on it.
        setTopBar();

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTopBar shows this button only for a skipped sign-in or when moreMenu is 1. In
                // the skip case, the tap opens SignInActivity without animation and finishes the
                // current activity.
                if (moreMenu == 1) {
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragment = new Tab_More();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                } else {
                    Intent i = new Intent(getActivity(), SignInActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getActivity().startActivity(i);
                    getActivity().finish();

                }
            }
        });

        calendarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar opens only when at least one event is loaded; otherwise the tap
                // does nothing.
                if (listing_info.size() > 0) {
                    fragment = new TCalendarView();
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the overlay with empty fields and hides the tab bar and back button. The
                // cancel and search buttons in onClick restore them.
                searchBox.setVisibility(View.VISIBLE);
                searchBox.bringToFront();
                transparentArea.setVisibility(View.VISIBLE);
                keyword.setText("");
                location.setText("");
                Utils.showKeyBoard(getActivity());
                transparentArea.bringToFront();
                // A null listener still marks the layer clickable, so taps on it are consumed and
                // do nothing instead of reaching the list beneath.
                transparentArea.setOnClickListener(null);
                MainActivity.tabLayout.setVisibility(View.GONE);
                BaseFragment.backToolbar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * @setTopBar()
     * Setting the topbar layout such as back, image, and calender visibility and gone criteria.
     */
    private void setTopBar() {
        // Set calender visible

        calendarBtn.setVisibility(View.VISIBLE);
        searchBtn.setVisibility(View.VISIBLE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));

        // Back shows for a skipped sign-in or an entry from the more menu. Its destination is
        // chosen by the listener set in onResume.
        if (checkLogged.equalsIgnoreCase("skip") || moreMenu == 1) {
            backToolbar.setVisibility(View.VISIBLE);
            backToolbar.setText(getResources().getString(R.string.back));

        } else {
            // Set back gone
            backToolbar.setVisibility(View.GONE);

        }


        // The logo replaces the title on this screen.
        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);


    }

    /**
     * Downloads one page of events as XML; onPostExecute appends them to listing_info. On every
     * path, onPostExecute shows the list, hides the paging bar and stops the refresh spinner.
     */
    private class DownloadLink extends AsyncTask<Void, Void, Void> {

        /** The page's events, parsed on the worker thread. */
        ArrayList<CategoryEventInfo> rows = new ArrayList<CategoryEventInfo>();

        @Override
        protected void onPostExecute(Void aVoid) {
            // The list the adapter reads changes only here, on the UI thread.
            listing_info.addAll(rows);
            // Sort the listing array list based on distance
            final ComparatorClassEvents comp = new ComparatorClassEvents();
            // The whole list, including earlier pages, is re-sorted. New rows can land among ones
            // already shown.
            Collections.sort(listing_info, comp);
            // Notifies the adapter that setAdapter built, so that method must have run before any
            // task completes.
            mAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            swipeContainer.setRefreshing(false);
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
            // Built on the worker thread when the task runs, so it uses the screenNumber already
            // incremented by the scroll listener. For example, the first loadMore requests screen
            // 2. The result is also stored in the URL field.
            URL = Urls.URL_events + Urls.module + "event" + Urls.keyword + strKeyword + Urls.key + Urls.where + strLocation + Urls.screen + String.valueOf(screenNumber);
            URL url;
            try {
                url = new URL(URL);
            } catch (MalformedURLException e1) {
                // Each failure below logs the error and returns with no rows. The paging totals
                // from the previous page are left in place.
                e1.printStackTrace();
                refreshing = true;
                return null;
            }

            DocumentBuilderFactory doc_builder_factory = DocumentBuilderFactory.newInstance();
            // Keep external entities out of the parsed document
            try {
                doc_builder_factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                doc_builder_factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e1) {
                // feature not supported by this parser
            }
            DocumentBuilder doc_builder;
            try {
                doc_builder = doc_builder_factory.newDocumentBuilder();
            } catch (ParserConfigurationException e1) {
                e1.printStackTrace();
                refreshing = true;
                return null;

            }
            Document doc;
            // try-with-resources closes the stream whether parsing succeeds or throws.
            try (InputStream in = url.openStream()) {
                doc = doc_builder.parse(new InputSource(in));
            } catch (SAXException e1) {
                e1.printStackTrace();
                refreshing = true;
                return null;
            } catch (IOException e1) {
                e1.printStackTrace();
                refreshing = true;
                return null;
            }
            // normalize merges adjacent text nodes so that a value split across several nodes is
            // read as one string.
            doc.getDocumentElement().normalize();
            XMLParser parser = new XMLParser();

            // If several results_info elements are present, the last one's values are kept. These
            // fields are then read on the UI thread by the scroll listener.
            NodeList nl = doc.getElementsByTagName(KEY_RESULT_INFO);
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                strPage = parser.getValue(e, KEY_PAGE);
                strTotalPage = parser.getValue(e, KEY_TOTAL_PAGES);
                String strPerPage = parser.getValue(e, KEY_RESULTS_PERPAGE);
                strTotalResults = parser.getValue(e, KEY_TOTAL);

            }

            NodeList nlListingInfo = doc.getElementsByTagName(KEY_LISTING_INFO); // get node event_info
            int lengthCatInfo = nlListingInfo.getLength();

            // Each event_info element becomes one row, in document order.
            for (int i = 0; i < lengthCatInfo; i++) {

                Element e = (Element) nlListingInfo.item(i);

                /**
                 * Varibles Initialization:
                 * */
                String id = parser.getValue(e, "id");
                String title = parser.getValue(e, "title");
                String seo_title = parser.getValue(e, "seo_title");
                String friendly_url = parser.getValue(e, "friendly_url");
                String image = parser.getValue(e, "image");
                String thumb_id = parser.getValue(e, "thumb");
                String cover_id = parser.getValue(e, "cover_id");
                String country = parser.getValue(e, "country");
                String region = parser.getValue(e, "region");
                String state = parser.getValue(e, "state");
                String city = parser.getValue(e, "city");
                String neighborhood = parser.getValue(e, "neighborhood");
                String description = parser.getValue(e, "description");
                String seo_description = parser.getValue(e, "seo_description");
                String long_description = parser.getValue(e, "long_description");
                String keywords = parser.getValue(e, "keywords");
                String seo_keywords = parser.getValue(e, "seo_keywords");
                String updated = parser.getValue(e, "updated");
                String entered = parser.getValue(e, "entered");
                String start_date = parser.getValue(e, "start_date");
                String start_time = parser.getValue(e, "start_time");
                String end_date = parser.getValue(e, "end_date");
                String end_time = parser.getValue(e, "end_time");
                String locations = parser.getValue(e, "location");
                String address = parser.getValue(e, "address");
                String zip_code = parser.getValue(e, "zip_code");
                String latitude = parser.getValue(e, "latitude");
                String longitude = parser.getValue(e, "longitude");
                // Distance from the user is only computed when both coordinates are non-empty and
                // the user's position is known (0.0 counts as none, as in onClick); else it is 0,
                // none.
                distanceFrom = 0.0;
                if (!latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase("") && latitudeD != 0.0 && longitudeD != 0.0) {
                    distanceFrom = Utils.distanceFromLocDouble(latitudeD, longitudeD, latitude, longitude);
                }
                String strUrl = parser.getValue(e, "url");
                String contact_name = parser.getValue(e, "contact_name");
                String phone = parser.getValue(e, "phone");
                String email = parser.getValue(e, "email");
                String renewal_date = parser.getValue(e, "renewal_date");
                String level = parser.getValue(e, "level");
                String status = parser.getValue(e, "status");
                String number_views = parser.getValue(e, "number_views");
                String video_url = parser.getValue(e, "video_url");
                String recurring = parser.getValue(e, "recurring");

                String imageG, thumbG;

                // Reading gallery items
                ArrayList<GalleryModel> listGallery = new ArrayList<GalleryModel>();
                // getElementsByTagName searches every descendant of this event_info element, so
                // item elements at any depth become gallery entries, in document order.
                NodeList galleryItems = e.getElementsByTagName("item");
                int sizeGalleryList = galleryItems.getLength();
                for (int j = 0; j < sizeGalleryList; j++) {
                    Element elementGallery = (Element) galleryItems.item(j);
                    imageG = parser.getValue(elementGallery, "image");
                    thumbG = parser.getValue(elementGallery, "thumb");
                    GalleryModel galleryModel = new GalleryModel(imageG, thumbG);
                    listGallery.add(galleryModel);
                }

                // The distance computed above is stored in the row with the raw coordinate
                // strings.
                CategoryEventInfo objectListing = new CategoryEventInfo(id, title, seo_title,
                        friendly_url, image, thumb_id, cover_id, country, region, state, city,
                        neighborhood, description, seo_description, long_description, keywords,
                        seo_keywords, updated, entered, start_date, start_time, end_date, end_time,
                        locations, address, zip_code, latitude, longitude, distanceFrom, strUrl, contact_name,
                        phone, email, renewal_date, level, status, number_views, video_url, recurring, listGallery);

                // Rows are collected only on the worker thread and join listing_info later, in
                // onPostExecute on the UI thread.
                rows.add(objectListing);

            }
            // A normal return means onPostExecute appends whatever rows were parsed, possibly
            // none.
            return null;
        }

    }
}
