/*
 * Shows one day's events as a list that grows page by page as the user scrolls, with a search
 * overlay and links to event details and the calendar view. onCreateView reads the date argument,
 * tries to read a GPS position and starts a DownloadLink task. The task builds a URL from that
 * date and screenNumber and parses the XML into CategoryEventInfo rows on a worker thread;
 * onPostExecute then appends them to listing_info, sorts the whole list and calls setAdapter.
 * setAdapter rebuilds the adapter and a scroll listener that raises screenNumber and starts the
 * next download near the list's end, with loading and previousTotal keeping one request open at a
 * time. Tapping an event hands its fields to Tab_EventDetail in a Bundle, and its gallery and
 * translated title through static Utils fields.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.ComparatorClassEvents;
import com.evvebex.utils.GPSTracker;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.Adapters.AdapterEventCalendar;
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
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Tab_EventCalendar extends BaseFragment implements View.OnClickListener {
    View view;
    ProgressBar progressBar;
    Context context;
    FragmentTransaction fragmentTransaction;
    String URL;
    String checkLanguage;
    String UrlTranslationStack;
    String checkLogged;
    Fragment fragment;
    String categoryID;
    /**
     * These hold numbers as text; strTotalResults is parsed with Integer.valueOf on every scroll,
     * which throws NumberFormatException unless it is a plain integer string.
     */
    String strPage = "0";
    String strTotalPage = "0";
    String strTotalResults = "0";
    /**
     * Page number sent with each request; starts at 1, is raised before each loadMore and reset to
     * 1 whenever a search overlay button is clicked.
     */
    int screenNumber = 1;
    /**
     * previousTotal is the item count seen when the last page arrived, and loading is true while a
     * page is awaited; together they keep the scroll listener from requesting the next page again
     * before the awaited one arrives.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * Margin in items used in the near-end test of the scroll listener.
     */
    private int visibleThreshold = 7;
    int firstVisibleItem = 0;
    int visibleItemCount = 0;
    int totalItemCount = 0;
    GPSTracker gps;
    boolean refreshing = true;
    String strKeyword = "";
    String strLocation = "";
    EditText keyword;
    EditText location;
    PercentRelativeLayout searchBox;
    FrameLayout btnSearch;
    FrameLayout btnCancel;
    RelativeLayout transparentArea;

    int flagSearchFragment = 0;
    /**
     * Device position from getDirections; 0.0 means no position was read, and doInBackground then
     * leaves each event's distance at 0.
     */
    double latitudeD = 0.00;
    double longitudeD = 0.00;
    double distanceFrom = 0.00;

    public List<ModelEventInfo> modelListingInfoArrayList;
    public AdapterEventCalendar mAdapter;
    /**
     * Events of every loaded page collect here; it is cleared on a fresh load from onCreateView or
     * a search and passed to each new adapter.
     */
    public ArrayList<CategoryEventInfo> listing_info = new ArrayList<>();

    // xml node keys (static)
    static final String KEY_RESULT_INFO = "results_info";
    static final String KEY_TOTAL = "total_results";
    static final String KEY_PAGE = "page";
    static final String KEY_RESULTS_PERPAGE = "results_per_page";
    static final String KEY_TOTAL_PAGES = "total_pages";
    /**
     * Tag of each event element in the feed; doInBackground builds one CategoryEventInfo per
     * element.
     */
    static final String KEY_LISTING_INFO = "event_info";
    //XML node keys (Dynamic)
    static final String KEY_TITLE = "title";

    private RecyclerView recyclerView;
    Bundle args;
    /**
     * Replaced by the running task each time xmlParse starts a download.
     */
    DownloadLink mTask = new DownloadLink();
    /**
     * Day to load, from the date argument; stays null when the fragment is created without
     * arguments, as on a search, and is then concatenated into the request as is.
     */
    String date;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_event_calendar, container, false);
        context = getActivity();
        args = getArguments();
        // The date argument, when present, is what doInBackground puts in the request.
        if(args != null){
          date = args.getString("date");
        }
        checkLogged = Utils.getPreferences("skip", getActivity());
        categoryID = Utils.getPreferences("catID", getActivity());
        checkLanguage = Utils.getPreferences("select_lang", getActivity());
        Utils.searchSelection = 1;
        // Runs synchronously before any download, so latitudeD and longitudeD are set before
        // doInBackground computes distances.
        getDirections();
        viewInitialization(view);
        progressBar = (ProgressBar) view.findViewById(R.id.idProgressBar);
        if (Utils.isOnline(getActivity())) {
            // listing_info is a field and may still hold events if the view is created again;
            // after the clear the size check below holds, so a fresh download always starts when
            // online.
            if (listing_info.size() != 0) {
                listing_info.clear();
            }
            if (listing_info.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
                xmlParse();
            }
        } else {
            // Offline, the adapter is built over whatever listing_info holds, which is empty for a
            // new fragment, and a snackbar reports the fetch error.
            setAdapter();
            Utils.snackbarShow(view, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
        }


        //On Search Button Clicked
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search overlay with cleared fields and the keyboard up, and hides the
                // tab layout and back button; both overlay buttons in onClick show the tab layout
                // again.
                searchBox.setVisibility(View.VISIBLE);
                searchBox.bringToFront();
                transparentArea.setVisibility(View.VISIBLE);
                keyword.setText("");
                location.setText("");
                Utils.showKeyBoard(getActivity());
                transparentArea.bringToFront();
                // Removes any earlier click listener from the overlay background.
                transparentArea.setOnClickListener(null);

                MainActivity.tabLayout.setVisibility(View.GONE);
                BaseFragment.backToolbar.setVisibility(View.GONE);

            }
        });

        return view;
    }

    /**
     * An AsyncTask instance can execute only once, so each page gets a new DownloadLink, which
     * reads screenNumber when it runs.
     */
    protected void xmlParse() {
        //start AsyncTask
        mTask = (DownloadLink) new DownloadLink().execute();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void viewInitialization(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.idRecycleView);
        btnSearch = (FrameLayout) view.findViewById(R.id.idSearch);
        btnCancel = (FrameLayout) view.findViewById(R.id.idCancel);
        keyword = (EditText) view.findViewById(R.id.idKeyword);
        location = (EditText) view.findViewById(R.id.idLocation);
        transparentArea = (RelativeLayout) view.findViewById(R.id.idTransLayout);
        searchBox = (PercentRelativeLayout) view.findViewById(R.id.idSearchBox);

        btnSearch.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Paging state is reset for both buttons before the switch, so the next load starts from
        // page 1 with the guard reopened.
        previousTotal = 0;
        screenNumber = 1;
        loading = true;

        switch (view.getId()) {

            case R.id.idSearch:

                if (listing_info.size() != 0) {
                    listing_info.clear();
                }

                strKeyword = keyword.getText().toString();
                strLocation = location.getText().toString();


                Utils.savePreferences("keyword", strKeyword, getActivity());
                Utils.savePreferences("location", strLocation, getActivity());

                searchBox.setVisibility(View.GONE);
                transparentArea.setVisibility(View.GONE);
                Utils.hideKeyboard(getActivity(), keyword);

                MainActivity.tabLayout.setVisibility(View.VISIBLE);
                // catID is cleared in preferences, and a new instance of this fragment replaces
                // this one without arguments, so its date stays null.
                Utils.savePreferences("catID", "", getActivity());
                Tab_EventCalendar fragment = new Tab_EventCalendar();
                ((MainActivity) getActivity()).launchFragment(fragment, R.id.mainFrame);
                break;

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
     * Called after every finished page, so each call builds a new adapter over listing_info and a
     * new layout manager, and puts back a scroll listener bound to that layout manager.
     */
    public void setAdapter() {

        //Adapter
        mAdapter = new AdapterEventCalendar(listing_info, new AdapterEventCalendar.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryEventInfo item) {

                Tab_EventDetail fragment = new Tab_EventDetail();
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                bundle.putString("title", item.getTitle());
                bundle.putString("seo_title", item.getSeo_title());
                bundle.putString("email", item.getEmail());

                //Splitting the title
                String title = item.getTitle();
                // Each element from Utils.splitStringIfSpace goes through Utils.translateWord and
                // is joined with a trailing space, so words A and B give "A' B' " ending in a
                // space; a null or empty title reaches Utils.backTitle unchanged.
                if (title != null && !title.equalsIgnoreCase("")) {
                    String temp = "";
                    String[] array = Utils.splitStringIfSpace(title);
                    for (String word : array) {
                        String translatedWord = Utils.translateWord(word);
                        temp = temp + translatedWord + " ";
                        title = temp;
                    }
                }
                Utils.backTitle = title;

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
                // The list's date goes along with the event, so the detail screen gets the day
                // being browsed.
                bundle.putString("date", date);
                //sharing the gallery list of the item
                Utils.galleryList = (ArrayList<GalleryModel>) item.getGalleryModelList();

                //passing values to the detail fragment
                fragment.setArguments(bundle);
                // The replace is committed without addToBackStack, so this transaction adds no
                // back stack entry.
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainFrame, fragment);
                fragmentTransaction.commit();
                Utils.savePreferences("event", "calendar", getContext());
            }
        }, new AdapterEventCalendar.OnItemLongClickListener() {

            @Override
            public void onItemClick(CategoryEventInfo item) {

            }
        });

        mAdapter.notifyDataSetChanged();

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        // Infinite scroll. More pages are requested only while the adapter holds fewer items than
        // strTotalResults. The listener of the previous layout manager goes.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Child count of the attached views; the field and the parameter refer to the same
                // RecyclerView, since the listener is added to the field.
                visibleItemCount = Tab_EventCalendar.this.recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();


                // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing
                // is shown, as with an empty list; the guard is then reopened so a page can be
                // requested once items appear.
                if (firstVisibleItem < 0) {
                    firstVisibleItem = 0;

                    loading = true;
                    previousTotal = 0;
                }

                if (totalItemCount < Integer.valueOf(strTotalResults)) {
                    if (loading) {
                        // A count above previousTotal means the awaited page has arrived; e.g. 10
                        // items after a first page of 10 with previousTotal 0 sets loading false
                        // and previousTotal 10.
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }

                    // visibleThreshold is added on both sides, so the test reduces to
                    // totalItemCount <= firstVisibleItem + 2 * visibleItemCount; e.g. 20 items
                    // with 6 visible from position 8 gives 14 + 7 <= 14 + 7, so the next page is
                    // requested.
                    if (!loading && (totalItemCount - visibleItemCount) + visibleThreshold <= (firstVisibleItem + visibleItemCount + visibleThreshold)) {

                        // screenNumber is raised first because the new task reads it when building
                        // the URL; loading is set afterwards so later scroll events wait for that
                        // page.
                        screenNumber++;
                        loadMore();
                        loading = true;
                    }
                }

            }

        });

    }

    private void loadMore() {
        progressBar.setVisibility(View.VISIBLE);
        xmlParse();
    }

    /**
     * Reads one position from GPSTracker when it can get one; otherwise it shows the tracker's
     * settings alert and the coordinates keep their values, 0.0 on a new fragment. Any exception
     * is printed and leaves the coordinates unchanged.
     */
    private void getDirections() {
        try {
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

            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        setTopBar();


        // Listeners are set again on each resume because the top bar views are shared; both
        // replace this fragment with TCalendarView without adding a back stack entry.
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new TCalendarView();
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainFrame, fragment);
                fragmentTransaction.commit();
            }
        });

        calendarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the calendar only once at least one event has loaded.
                if (listing_info.size() > 0) {
                    fragment = new TCalendarView();
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                }
            }
        });
    }

    private void setTopBar() {
        // Shows the default top bar background, the logo and a back button labelled with the
        // calendar string, and hides the other top bar controls.
        calendarBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));
        backToolbar.setVisibility(View.VISIBLE);
        backToolbar.setText(getResources().getString(R.string.calendar));
        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);
    }

    /**
     * Downloads and parses the event feed off the main thread. onPostExecute then adds the page's
     * events to listing_info and rebuilds the adapter on the main thread.
     */
    class DownloadLink extends AsyncTask<Void, Void, Void> {

        /** The page's events, parsed on the worker thread. */
        ArrayList<CategoryEventInfo> rows = new ArrayList<>();

        /**
         * Runs on the main thread after doInBackground, also when that returned early with rows
         * empty, so the list is then only re-sorted and redrawn. The whole of listing_info is
         * sorted with ComparatorClassEvents, so a new page's events can land among earlier ones
         * rather than only at the end.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            listing_info.addAll(rows);
            ComparatorClassEvents comparatorClass = new ComparatorClassEvents();
            Collections.sort(listing_info, comparatorClass);
            setAdapter();
            // The progress bar is hidden only here, so it stays up until the page's task finishes.
            progressBar.setVisibility(View.GONE);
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

        /**
         * Builds the request from date and screenNumber as they are when the task runs on the
         * worker thread, writing the URL field from that thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // The request always asks for the event module with the key, the date and the page.
            // The URL field keeps the last address that was built.
            URL = Urls.URL_events + Urls.module + "event" + Urls.key+ "&date="+ date + Urls.screen + String.valueOf(screenNumber);
            URL url;
            // A malformed address, a parser setup failure or any SAX or IO error ends the task
            // with no rows, so that page adds nothing to the list.
            try {
                url = new URL(URL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so no external entities get resolved
            try {
                // If the parser does not support this feature, the error is printed and parsing
                // goes on without it.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            DocumentBuilder db;

            try {
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                return null;
            }
            Document doc;
            // try-with-resources closes the network stream whether parsing succeeds or throws.
            try (InputStream in = url.openStream()) {
                doc = db.parse(new InputSource(in));
            } catch (SAXException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // Puts the DOM in normal form, merging adjacent text nodes, before values are read
            // from it.
            doc.getDocumentElement().normalize();

            XMLParser parser = new XMLParser();

            //getting the value of node_result_info
            NodeList nl = doc.getElementsByTagName(KEY_RESULT_INFO);

            // looping through all item nodes <item>
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
            }

            NodeList nlListingInfo = doc.getElementsByTagName(KEY_LISTING_INFO);

            // looping through all item nodes <item>
            int lengthCatInfo = nlListingInfo.getLength();

            for (int i = 0; i < lengthCatInfo; i++) {

                // Each event element's child values are read by tag name through
                // XMLParser.getValue and passed to the CategoryEventInfo constructor below in that
                // order, together with the computed distance.
                Element e = (Element) nlListingInfo.item(i);

                //Retreiving id and title and adding them in list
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

                // Distance is computed only when the event has both coordinates and getDirections
                // read a position (0.0 counts as none), else it is 0, none. It is measured from the
                // position read in getDirections.
                distanceFrom = 0.00;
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


                //creating the list object in loop
                ArrayList<GalleryModel> listGallery = new ArrayList<>();
                // Each event gets a gallery list holding one GalleryModel built from its image and
                // thumb values.
                GalleryModel galleryModel;
                galleryModel = new GalleryModel(image, thumb_id);
                listGallery.add(galleryModel);

                //Adding values of Title and id to the object of List
                CategoryEventInfo objectListing = new CategoryEventInfo(id, title, seo_title, friendly_url, image, thumb_id, cover_id, country, region, state, city, neighborhood, description, seo_description, long_description, keywords, seo_keywords, updated, entered, start_date, start_time, end_date, end_time, locations, address, zip_code, latitude, longitude, distanceFrom, strUrl, contact_name, phone, email, renewal_date, level, status, number_views, video_url,recurring, listGallery);

                // Rows go to the task's own list; listing_info is changed only in onPostExecute on
                // the main thread.
                rows.add(objectListing);
            }

            return null;
        }

    }

}
