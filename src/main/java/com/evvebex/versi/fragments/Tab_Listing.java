/*
 * Shows a home list that mixes categories and listings fetched from a location-aware XML feed,
 * behind a top bar and a search overlay. onCreateView wires views and preferences, reads the
 * device position when a location provider is on, and, when online with no rows yet, posts a
 * translation request through Volley. Each reply or error of that request calls xmlParse, which
 * runs AsyncTaskLink to download and parse the feed off the UI thread. AsyncTaskLink then swaps
 * its results into mListCategory and Utils.listCatInfo. Swipe-to-refresh repeats the same chain,
 * and onStop, onStart and onDestroy cancel or rerun the task held in mTask.
 */
package com.evvebex.versi.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.evvebex.utils.GPSTracker;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.Adapters.AdapterListings;
import com.evvebex.versi.model.category.CategoryInfo;
import com.evvebex.versi.model.category.SubCatInfo;
import com.evvebex.versi.model.listing.Deal_info;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.model.listing.Listing_info;
import com.evvebex.versi.model.listing.ReviewInfoModel;
import com.evvebex.versi.retrofit.ApiTranslation;
import com.evvebex.versi.retrofit.ApiXmlParse;
import com.evvebex.versi.retrofit.CallbacksManager;
import com.evvebex.versi.xmlParser.XMLParser;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * Keeps its rows in mListCategory, the list handed to the RecyclerView adapter; a finished load
 * changes that list in place and notifies the current adapter instead of building a new list.
 */
public class Tab_Listing extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    ImageView searchImage;
    EditText keyword, location;
    FrameLayout btnSearch;
    FrameLayout btnCancel;
    android.support.v4.app.FragmentTransaction fragmentTransaction;
    android.support.v4.app.Fragment fragment;
    ListView lvListing;
    LinearLayout searchLayout;
    RelativeLayout transparentArea;
    RecyclerView recyclerView;
    android.app.AlertDialog alertDialog;
    View view;

    Context context;
    String strKeyword, strLocation;

    private SwipeRefreshLayout swipeContainer;
    /**
     * Read from the more_menu preference in onCreateView. The value 1 both shows the back button
     * in setTopBar and makes it open Tab_More; any other value makes the button open
     * SignInActivity and finish the activity.
     */
    int moreMenu;
    /**
     * Rows the RecyclerView shows. Its size tells onCreateView whether a view rebuilt on the same
     * fragment instance can reuse earlier rows instead of loading again.
     */
    ArrayList<CategoryInfo> mListCategory = new ArrayList<>();
    ArrayList<Listing_info> mListingInfo = new ArrayList<>();
    PercentRelativeLayout searchBox;
    ProgressBar progressBar;
    GPSTracker gps;
    /**
     * The device position stays 0.0 until getLocation reads it. doInBackground reads both on the
     * worker thread to build the feed URL and to compute distances; distanceFrom is scratch space
     * reused for each listing.
     */
    double latitudeD = 0.0, longitudeD = 0.0, distanceFrom = 0.0;

    /**
     * checkLogged and checkLanguage come from the skip and select_lang preferences;
     * UrlTranslationStack is chosen from checkLanguage in onCreateView and reused when onRefresh
     * calls requestTranslations again.
     */
    String checkLogged, checkLanguage, UrlTranslationStack;


    /**
     * Starts as a task that was never executed, so the first onStart finds it not cancelled and
     * starts nothing; xmlParse later replaces it with each task it starts.
     */
    private AsyncTaskLink mTask = new AsyncTaskLink();
    /**
     * Collects every callback passed to the two accessors below.
     */
    protected CallbacksManager mCalMngr = new CallbacksManager();

    /**
     * Registers the callback with mCalMngr before returning the shared ApiTranslation.WEB_SERVICE,
     * so each callback a caller passes in is recorded in the manager.
     */
    protected ApiTranslation webApiTrans(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return ApiTranslation.WEB_SERVICE;
    }

    /**
     * Same pattern as webApiTrans, for the shared ApiXmlParse.WEB_SERVICE.
     */
    protected ApiXmlParse webApiXmlParse(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return ApiXmlParse.WEB_SERVICE;
    }

    /**
     * Base address of the featured-listing feed; doInBackground appends the device position
     * directly to it as latitude,longitude.
     */
    static final String URL = Urls.url_Featured_listing;
    /**
     * Tag names read from the feed with getElementsByTagName, which matches elements at any depth
     * below the document or element it is called on.
     */
    static final String KEY_LISTING_INFO = "listing_info";
    static final String KEY_RESULT_INFO = "results_info";
    static final String KEY_TOTAL = "total_results";
    static final String KEY_CATEGORY_INFO = "category_info";
    static final String KEY_SUB_CATS = "sub_cats";
    static final String KEY_SUB_CATS_INFO = "sub_cat_info";


    /**
     * Builds the screen each time the view is created. Preferences are read before viewInitialize,
     * and viewInitialize runs before setAdapter and the click listeners because both use the view
     * fields it fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_listings, container, false);

        context = getActivity();
        progressBar = (ProgressBar) view.findViewById(R.id.idProgressBar);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.idSwipeLayout);
        swipeContainer.setOnRefreshListener(this);

        checkLogged = Utils.getPreferences("skip", getActivity());
        checkLanguage = Utils.getPreferences("select_lang", getActivity());
        moreMenu = Utils.getPreferencesInt("more_menu", getActivity());

        viewInitialize(view);
        // checkGPS is true when either the network or the GPS provider is on. Only when both are
        // off does the settings dialog appear, and then the position stays 0.0 for this load.
        if (!checkGPS()) {
            showSettingsAlert();
        } else {
            getLocation();
        }

        // When online with no rows yet, the adapter is bound to the empty list first, so a load
        // that finishes later finds an adapter to notify. The progress bar stands in for the
        // hidden list until onPostExecute swaps them back.
        if (Utils.isOnline(getActivity())) {
            if (mListCategory.size() == 0) {
                setAdapter();
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // Clearing Utils.transJSON means a failed translation reply leaves it null instead
                // of holding an earlier value, unless the reply got as far as trans_data.
                Utils.listCatInfo.clear();
                Utils.transJSON = null;

                // The language picks the translation endpoint: english uses UrlTransEsToEn and
                // spanish uses UrlTransEnToEs. Only these two values start a request, and with it
                // the listing load.
                if (checkLanguage.equalsIgnoreCase("english")) {
                    UrlTranslationStack = Urls.UrlTransEsToEn;
                    requestTranslations();

                } else if (checkLanguage.equalsIgnoreCase("spanish")) {
                    UrlTranslationStack = Urls.UrlTransEnToEs;
                    requestTranslations();
                }
            } else {
                // Rows kept from an earlier view of this same fragment instance are shown again
                // without a network call.
                setAdapter();
            }
        } else {
            // Offline, both the shown rows and the shared category list are emptied, so the screen
            // shows an empty list rather than data from an earlier load.
            if (mListCategory.size() != 0) mListCategory.clear();
            Utils.listCatInfo.clear();

            setAdapter();
        }

        // Opens the search overlay: the box and the transparent area in front of it appear, both
        // fields start empty and the keyboard opens. The tab bar and back button stay hidden until
        // Search or Cancel restores the tab bar.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setVisibility(View.VISIBLE);
                searchBox.bringToFront();

                transparentArea.setVisibility(View.VISIBLE);
                keyword.setText("");
                location.setText("");

                getActivity().getCurrentFocus();
                Utils.showKeyBoard(getActivity());

                lvListing.setOnTouchListener(null);
                transparentArea.bringToFront();
                transparentArea.setOnClickListener(null);
                MainActivity.tabLayout.setVisibility(View.GONE);
                backToolbar.setVisibility(View.GONE);
            }
        });

        // Search hides the keyboard, saves both terms to preferences, closes the overlay and opens
        // TListingResults in mainFrame under the name listing. The new fragment is built with no
        // arguments; the terms are kept only in the keyword and location preferences.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), keyword);
                strKeyword = keyword.getText().toString();
                strLocation = location.getText().toString();
                // Each space is replaced with %20 before saving, so typing pizza house stores
                // pizza%20house and a location of New York stores New%20York.
                strKeyword = strKeyword.replaceAll(" ", "%20");
                strLocation = strLocation.replaceAll(" ", "%20");
                Utils.savePreferences("keyword", strKeyword, getActivity());
                Utils.savePreferences("location", strLocation, getActivity());

                searchBox.setVisibility(View.GONE);
                transparentArea.setVisibility(View.GONE);
                MainActivity.tabLayout.setVisibility(View.VISIBLE);
                Utils.savePreferences("catID", "", getActivity());

                android.support.v4.app.Fragment fragment = new TListingResults();
                String name = "listing";
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.launchNewFragment(fragment, R.id.mainFrame, name);
                backCustom.setText(getResources().getString(R.string.listing));
            }
        });

        // Cancel closes the overlay without saving anything and brings back the tab bar and the
        // back button.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), keyword);
                searchBox.setVisibility(View.GONE);
                transparentArea.setVisibility(View.GONE);
                MainActivity.tabLayout.setVisibility(View.VISIBLE);
                backToolbar.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    /**
     * Because the body is non-null, Volley sends this as a POST with an empty JSON object. Every
     * outcome, whether success, a malformed reply or a network error, ends in xmlParse, so the
     * listing load never waits on translations succeeding. A new RequestQueue is created on each
     * call and stopped once its answer is delivered.
     */
    private void requestTranslations() {
        // The queue is local to this call, and both callbacks stop it after their single answer,
        // so each request lives in its own queue.
        final RequestQueue MyRequestQueue = Volley.newRequestQueue(context);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(UrlTranslationStack, new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyRequestQueue.stop();
                        Log.d("tag", response.toString());
                        try {
                            String status = response.getString("status");
                            // Utils.transJSON is set from content.trans_data before
                            // restaurants_translation is read. A reply missing only that last key
                            // therefore still leaves the translations stored, while a reply
                            // without content or trans_data leaves transJSON as it was.
                            Utils.transJSON = response.getJSONObject("content").getJSONObject("trans_data");
                            String translationURL = Utils.transJSON.getString("restaurants_translation");
                            // xmlParse runs only after the translations are stored, so on this
                            // path the listing load starts with Utils.transJSON already filled.
                            xmlParse();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a malformed reply the adapter is rebound to the current rows
                            // before the load starts, the same steps the error path takes.
                            setAdapter();
                            xmlParse();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyRequestQueue.stop();
                VolleyLog.d("tag", "Error: " + error.getMessage());
                // A network or HTTP error takes the same route: rebind, then load the listings
                // without new translations.
                setAdapter();
                xmlParse();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        MyRequestQueue.add(jsonObjReq);
    }

    /**
     * An AsyncTask can be executed only once, so each load builds a new AsyncTaskLink and stores
     * it in mTask, where onStop, onStart and onDestroy find the latest load.
     */
    protected void xmlParse() {
        mTask = (AsyncTaskLink) new AsyncTaskLink().execute();
    }


    /**
     * Cancels the latest load so it does not publish into a destroyed fragment. Cancelling a task
     * that already finished has no effect, and an already cancelled one is left alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner replaces the progress bar during a refresh. The list is cleared first;
        // the load's rows replace it when it ends.
        progressBar.setVisibility(View.GONE);
        if (mListCategory.size() != 0) mListCategory.clear();

        // Online, the same translation-then-load chain as onCreateView runs again and
        // onPostExecute stops the spinner. Offline, the empty list is bound, the spinner stops at
        // once and a snackbar reports the failure.
        if (Utils.isOnline(getActivity())) {
            swipeContainer.setRefreshing(true);
            recyclerView.setVisibility(View.GONE);
            Utils.listCatInfo.clear();
            requestTranslations();

        } else {
            Utils.listCatInfo.clear();
            setAdapter();
            swipeContainer.setRefreshing(false);
            Utils.snackbarShow(view, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
        }
    }

    /**
     * Binds a new LinearLayoutManager and an AdapterListings over mListCategory. A finished load
     * calls getAdapter().notifyDataSetChanged(), so this must run at least once on the current
     * view before any load ends; onCreateView calls it on each of its three paths.
     */
    public void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new AdapterListings(mListCategory, getActivity(),
                new AdapterListings.OnItemClickListener() {
                    @Override
                    public void onItemClick(CategoryInfo item) {
                    }
                }));
    }

    /**
     * Fills the view fields from the inflated tab_listings layout; findViewById returns null for
     * an id the layout lacks, leaving that field null.
     */
    private void viewInitialize(View v) {
        btnSearch = (FrameLayout) v.findViewById(R.id.idSearch);
        btnCancel = (FrameLayout) v.findViewById(R.id.idCancel);
        keyword = (EditText) v.findViewById(R.id.idKeyword);
        location = (EditText) v.findViewById(R.id.idLocation);
        transparentArea = (RelativeLayout) v.findViewById(R.id.idTransLayout);
        searchBox = (PercentRelativeLayout) v.findViewById(R.id.idSearchBox);
        searchLayout = (LinearLayout) v.findViewById(R.id.idLayoutSearch);
        searchImage = (ImageView) v.findViewById(R.id.idImageSearch);
        lvListing = (ListView) v.findViewById(R.id.lstvw_listing);
        recyclerView = (RecyclerView) v.findViewById(R.id.idRecycleView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load that onStop cancelled runs again now that the fragment is back on screen.
        if (mTask.isCancelled()) {
            // Only the feed load is repeated here. requestTranslations is not called again, so
            // Utils.transJSON keeps whatever it holds.
            xmlParse();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Interrupts a running load when the fragment leaves the screen. A cancelled AsyncTask
        // does not run onPostExecute, so it publishes nothing; onStart runs the load again.
        if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
            mTask.cancel(true);
        }
    }

    /**
     * The top bar is reset on every resume, undoing what the search overlay hid, and the back
     * button's listener is set again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTopBar();

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With moreMenu 1 the back button replaces this fragment in mainFrame with
                // Tab_More. Otherwise it opens SignInActivity without a transition animation and
                // finishes the current activity, so the activity is removed from the back stack.
                if (moreMenu == 1) {
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragment = new Tab_More();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                } else {
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Hides the calendar, the custom back label, the search button and the title, and shows the
     * logo over the topbar_bg background. A Back button appears only for a skipped sign-in
     * (checkLogged equal to skip, any case) or when moreMenu is 1.
     */
    private void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));

        if (checkLogged.equalsIgnoreCase("skip") || moreMenu == 1) {
            backToolbar.setVisibility(View.VISIBLE);
            backToolbar.setText(getResources().getString(R.string.back));
        } else {
            backToolbar.setVisibility(View.GONE);
        }

        searchBtn.setVisibility(View.GONE);
        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);
    }

    /**
     * Any failure inside GPSTracker is logged and leaves latitudeD and longitudeD at 0.0, which
     * doInBackground then treats as an unknown position. When the tracker cannot get a location it
     * shows its own settings prompt.
     */
    private void getLocation() {
        try {
            gps = new GPSTracker(getActivity());
            if (gps.canGetLocation()) {
                latitudeD = gps.getLatitude();
                longitudeD = gps.getLongitude();
            } else {
                gps.showSettingsAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the system location settings, and Cancel just dismisses. It uses context, so it can
     * run only after onCreateView has set it. This class reads the position only in onCreateView,
     * so turning location on takes effect the next time that runs.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(getResources().getString(R.string.enable_location));
        alertDialog.setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Returns true when at least one of the network and GPS providers is enabled, whether or not a
     * position fix is available yet.
     */
    private boolean checkGPS() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Fetches and parses the featured-listing XML on a background thread into categories (every
     * category) and rows (up to four categories followed by all listings); onPostExecute puts them
     * in Utils.listCatInfo and mListCategory on the UI thread and then reveals the list.
     */
    private class AsyncTaskLink extends AsyncTask<Void, Void, Void> {
        /**
         * Each task fills its own two lists on the worker thread. The shared lists change only in
         * onPostExecute on the UI thread, so the adapter never sees a half-built list.
         */
        final ArrayList<CategoryInfo> categories = new ArrayList<>(), rows = new ArrayList<>();

        @Override
        protected void onPostExecute(Void result) {
            if (isAdded()) {
                getResources().getString(R.string.app_name);
            }
            // Utils.listCatInfo is replaced wholesale by every category of this load, not merged
            // with earlier ones.
            Utils.listCatInfo.clear();
            Utils.listCatInfo.addAll(categories);
            // The list object stays the one setAdapter handed to AdapterListings; only its
            // contents change before the notify.
            mListCategory.clear();
            mListCategory.addAll(rows);
            recyclerView.getAdapter().notifyDataSetChanged();
            // The list reappears and both loading indicators end together, whichever of the
            // progress bar or the swipe spinner the load started with.
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            swipeContainer.setRefreshing(false);
            super.onPostExecute(result);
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
         * Reads the whole feed with DOM on the worker thread and builds rows in a fixed order: up
         * to four category rows, a More Categories row when there are at least four, then one row
         * per listing_info. With six categories and ten listings, rows ends with 4 + 1 + 10 = 15
         * entries.
         */
        @Override
        protected Void doInBackground(Void... params) {
            XMLParser parser;
            Element element;
            Element e;
            URL urlXml = null;
            try {
                // String.valueOf uses Java's double format, so a position of 40.4168, -3.7038
                // appends 40.4168,-3.7038 and an unknown one appends 0.0,0.0.
                urlXml = new URL(URL + String.valueOf(latitudeD) + "," + String.valueOf(longitudeD));
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations so no external entities are resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e1) {
                e1.printStackTrace();
            }
            DocumentBuilder db = null;
            try {
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException e1) {
                e1.printStackTrace();
            }
            Document doc = null;
            try {
                // The stream is read and parsed in one step, so the whole document is in memory
                // before any element is read.
                doc = db.parse(new InputSource(urlXml.openStream()));
                // Every early return leaves this load's lists empty; onPostExecute still runs and
                // shows the empty list.
                if (doc == null) return null;
            } catch (SAXException e1) {
                e1.printStackTrace();
                return null;
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            }
            // normalize merges adjacent text nodes, so each value below is read as a single
            // string.
            doc.getDocumentElement().normalize();
            ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
            parser = new XMLParser();
            NodeList nl = doc.getElementsByTagName(KEY_RESULT_INFO);

            for (int i = 0; i < nl.getLength(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                e = (Element) nl.item(i);
                parser.getValue(e, KEY_TOTAL);
            }

            NodeList nlCategoryInfo = doc.getElementsByTagName(KEY_CATEGORY_INFO);

            int lengthCatInfo = nlCategoryInfo.getLength();

            // Every category_info element goes into categories, for Utils.listCatInfo, which keeps
            // the full set while the screen shows only the first few.
            for (int i = 0; i < lengthCatInfo; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                element = (Element) nlCategoryInfo.item(i);
                String id = parser.getValue(element, "id");
                String title = parser.getValue(element, "title");
                String image = parser.getValue(element, "image_id");
                String thumb_id = parser.getValue(element, "thumb_id");
                String icon_id = parser.getValue(element, "icon_id");
                String total_sub = parser.getValue(element, "total_sub");

                ArrayList<SubCatInfo> objListSubCatInfo = new ArrayList<SubCatInfo>();
                objListSubCatInfo.clear();

                element.getElementsByTagName("sub_cat");
                // Collects every sub_cat_info beneath this category at any depth, in document
                // order, and turns each into a SubCatInfo of id and title.
                NodeList subCatInfoNodes = element.getElementsByTagName(KEY_SUB_CATS_INFO);
                int lengthSubCat = subCatInfoNodes.getLength();
                for (int i2 = 0; i2 < lengthSubCat; i2++) {
                    Element elementSub = (Element) subCatInfoNodes.item(i2);
                    String idSub = parser.getValue(elementSub, "id");
                    String titleSub = parser.getValue(elementSub, "title");
                    SubCatInfo objectSubCatInfo = new SubCatInfo(idSub, titleSub);
                    objListSubCatInfo.add(objectSubCatInfo);
                }

                // Each CategoryInfo gets its own sub-category list, created fresh for this
                // category, so no two categories share one.
                CategoryInfo categoryInfo = new CategoryInfo(id, title, image, thumb_id, icon_id, total_sub, objListSubCatInfo);
                categories.add(categoryInfo);

                // Only the first four categories go into the displayed list
                if (rows.size() < 4) {
                    rows.add(categoryInfo);
                }
            }
            // This holds whenever the feed has four or more categories, since the cap above keeps
            // the size at four.
            if (rows.size() == 4) {
                // The extra row is a CategoryInfo made from one title string. With six categories,
                // rows holds the first four followed by this row, while categories holds all six.
                CategoryInfo categoryInfo = new CategoryInfo("More Categories");
                rows.add(categoryInfo);
            }
            // Listing info
            NodeList nListingInfo = doc.getElementsByTagName(KEY_LISTING_INFO);
            int length = nListingInfo.getLength();
            mListingInfo = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                // Each listing_info element becomes one row after the category rows, its fields
                // read by tag name.
                Element el = (Element) nListingInfo.item(i);
                String idListing = parser.getValue(el, "id");
                String imageListing = parser.getValue(el, "image");
                String thumb_idListing = parser.getValue(el, "thumb");
                String cover_id = parser.getValue(el, "cover_id");
                String promotion = parser.getValue(el, "promotion");
                String country = parser.getValue(el, "country");
                String region = parser.getValue(el, "region");
                String state = parser.getValue(el, "state");
                String city = parser.getValue(el, "city");
                String neighborhood = parser.getValue(el, "neighborhood");
                String updated = parser.getValue(el, "updated");
                String entered = parser.getValue(el, "entered");
                String renewal_date = parser.getValue(el, "renewal_date");
                String title = parser.getValue(el, "title");
                String seo_title = parser.getValue(el, "seo_title");
                String friendly_url = parser.getValue(el, "friendly_url");
                String email = parser.getValue(el, "email");
                String url = parser.getValue(el, "url");
                String display_url = parser.getValue(el, "display_url");
                String address = parser.getValue(el, "address");
                String address2 = parser.getValue(el, "address2");
                String zip_code = parser.getValue(el, "zip_code");
                String latitude = parser.getValue(el, "latitude");
                String longitude = parser.getValue(el, "longitude");

                // A distance is computed only when the listing has both coordinates and the device
                // location is known; a device location of 0.0 on either axis counts as unknown and
                // gives a distance of 0, as does a listing without coordinates.
                distanceFrom = 0.000;
                // distanceFrom is a fragment field shared across iterations; the reset just above
                // gives a listing without coordinates 0 rather than the previous listing's
                // distance.
                if (!latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase("")) {
                    if (latitudeD != 0.0000 && longitudeD != 0.0000) {
                        // Utils.distanceFromLocation takes the device position as doubles and the
                        // listing's coordinates as the strings read from the feed.
                        distanceFrom = Utils.distanceFromLocation(latitudeD, longitudeD, latitude, longitude);
                    } else {
                        distanceFrom = 0.000;
                    }
                }

                String phone = parser.getValue(el, "phone");
                String fax = parser.getValue(el, "fax");
                String description = parser.getValue(el, "description");
                String tv = parser.getValue(el, "tv");
                String seo_description = parser.getValue(el, "seo_description");
                String long_description = parser.getValue(el, "long_description");
                String keywords = parser.getValue(el, "keywords");
                String seo_keywords = parser.getValue(el, "seo_keywords");
                String attachment_file = parser.getValue(el, "attachment_file");
                String attachment_caption = parser.getValue(el, "attachment_caption");
                String features = parser.getValue(el, "features");
                String price = parser.getValue(el, "price");
                String facebook_page = parser.getValue(el, "facebook_page");
                String status = parser.getValue(el, "status");
                String level = parser.getValue(el, "level");
                String level_id = parser.getValue(el, "level_id");
                String video_snippet = parser.getValue(el, "video_snippet");
                String video_url = parser.getValue(el, "video_url");
                String video_description = parser.getValue(el, "video_description");
                String hours_work = parser.getValue(el, "hours_work");
                String locations = parser.getValue(el, "locations");
                String number_views = parser.getValue(el, "number_views");
                String avg_review = parser.getValue(el, "avg_review");
                String backlink_url = parser.getValue(el, "backlink_url");
                String clicktocall_number = parser.getValue(el, "clicktocall_number");
                String category_1 = parser.getValue(el, "category_1");
                String category_2 = parser.getValue(el, "category_2");
                String category_3 = parser.getValue(el, "category_3");
                String category_4 = parser.getValue(el, "category_4");
                String category_5 = parser.getValue(el, "category_5");
                String category_6 = parser.getValue(el, "category_6");
                String category_7 = parser.getValue(el, "category_7");
                String category_8 = parser.getValue(el, "category_8");
                String category_9 = parser.getValue(el, "category_9");
                String category_10 = parser.getValue(el, "category_10");
                String category_11 = parser.getValue(el, "category_11");
                String category_12 = parser.getValue(el, "category_12");
                String category_13 = parser.getValue(el, "category_13");
                String category_14 = parser.getValue(el, "category_14");
                String category_15 = parser.getValue(el, "category_15");
                String category_16 = parser.getValue(el, "category_16");
                String category_17 = parser.getValue(el, "category_17");
                String category_18 = parser.getValue(el, "category_18");
                String category_19 = parser.getValue(el, "category_19");
                String category_20 = parser.getValue(el, "category_20");
                String totalReviews = parser.getValue(el, "total_reviews");

                NodeList dealInfo = el.getElementsByTagName("deal_info");
                // With no deal_info the empty Deal_info built here is kept. With several, each
                // pass overwrites deal_info, so the row carries the last deal while dealInfoLength
                // counts them all; three deal_info elements give a count of 3 and the third deal.
                Deal_info deal_info = new Deal_info();
                int dealInfoLength = dealInfo.getLength();
                for (int j1 = 0; j1 < dealInfoLength; j1++) {
                    Element element1 = (Element) dealInfo.item(j1);
                    String idDeal = parser.getValue(element1, "id");
                    String account_id = parser.getValue(element1, "account_id");
                    String image_id = parser.getValue(element1, "image_id");
                    String thumb_idD = parser.getValue(element1, "thumb_id");
                    String cover_idD = parser.getValue(element1, "cover_id");
                    String updatedD = parser.getValue(element1, "updated");
                    String enteredD = parser.getValue(element1, "entered");
                    String name = parser.getValue(element1, "name");
                    String seo_name = parser.getValue(element1, "seo_name");
                    String descriptionD = parser.getValue(element1, "description");
                    String long_descriptionD = parser.getValue(element1, "long_description");
                    String seo_descriptionD = parser.getValue(element1, "seo_description");
                    String keywordsD = parser.getValue(element1, "keywords");
                    String seo_keywordsD = parser.getValue(element1, "seo_keywords");
                    String fulltextsearch_keyword = parser.getValue(element1, "fulltextsearch_keyword");
                    String fulltextsearch_where = parser.getValue(element1, "fulltextsearch_where");
                    String start_date = parser.getValue(element1, "start_date");
                    String end_date = parser.getValue(element1, "end_date");
                    String random_number = parser.getValue(element1, "random_number");
                    String conditions = parser.getValue(element1, "conditions");
                    String number_viewsD = parser.getValue(element1, "number_views");
                    String visibility_start = parser.getValue(element1, "visibility_start");
                    String visibility_end = parser.getValue(element1, "visibility_end");
                    String realvalue = parser.getValue(element1, "realvalue");
                    String dealvalue = parser.getValue(element1, "dealvalue");
                    String deal_type = parser.getValue(element1, "deal_type");
                    String amount = parser.getValue(element1, "amount");
                    String avg_reviewD = parser.getValue(element1, "avg_review");
                    String friendly_urlD = parser.getValue(element1, "friendly_url");
                    String listing_id = parser.getValue(element1, "listing_id");
                    String listing_status = parser.getValue(element1, "listing_status");
                    String listing_level = parser.getValue(element1, "listing_level");
                    String listing_location = parser.getValue(element1, "listing_location");
                    String listing_location2 = parser.getValue(element1, "listing_location2");
                    String listing_location3 = parser.getValue(element1, "listing_location3");
                    String listing_location4 = parser.getValue(element1, "listing_location4");
                    String listing_location5 = parser.getValue(element1, "listing_location5");
                    String listing_address = parser.getValue(element1, "listing_address");
                    String listing_address2 = parser.getValue(element1, "listing_address2");
                    String listing_zipcode = parser.getValue(element1, "listing_zipcode");
                    String listing_zip5 = parser.getValue(element1, "listing_zip5");
                    String listing_latitude = parser.getValue(element1, "listing_latitude");
                    String listing_longitude = parser.getValue(element1, "listing_longitude");
                    String sold = parser.getValue(element1, "sold");
                    String left = parser.getValue(element1, "left");
                    String timeleft = parser.getValue(element1, "timeleft");

                    deal_info = new Deal_info(idDeal, account_id, image_id, thumb_idD, cover_idD,
                            updatedD, enteredD, name, seo_name, descriptionD, long_descriptionD,
                            seo_descriptionD, keywordsD, seo_keywordsD, fulltextsearch_keyword, fulltextsearch_where,
                            start_date, end_date, random_number, conditions, number_viewsD, visibility_start,
                            visibility_end, realvalue, dealvalue, deal_type, amount, avg_reviewD, friendly_urlD,
                            listing_id, listing_status, listing_level, listing_location, listing_location2,
                            listing_location3, listing_location4, listing_location5, listing_address, listing_address2,
                            listing_zipcode, listing_zip5, listing_latitude, listing_longitude, sold, left, timeleft);
                }

                //Category Info
                NodeList category = el.getElementsByTagName("category");
                //Gallery Info
                NodeList galleryItems = el.getElementsByTagName("item");
                //Review Info
                NodeList review_info = el.getElementsByTagName("review_info");

                // The three lookups above match descendants at any depth of this listing element,
                // so an item, category or review_info nested inside a child element is collected
                // too.
                ArrayList<String> listCategory = new ArrayList<>();
                ArrayList<GalleryModel> listGallery = new ArrayList<>();
                ArrayList<ReviewInfoModel> listReviews = new ArrayList<>();
                int sizeCategoryList = category.getLength();
                int sizeGalleryList = galleryItems.getLength();
                int sizeReviewList = review_info.getLength();

                for (int i1 = 0; i1 < sizeCategoryList; i1++) {
                    Element elementCate = (Element) category.item(i1);
                    // Each category element adds one string to listCategory, read with
                    // getElementValue rather than from a child tag, in document order.
                    String cat = parser.getElementValue(elementCate);
                    listCategory.add(cat);
                }
                for (int i1 = 0; i1 < sizeGalleryList; i1++) {
                    Element elementGallery = (Element) galleryItems.item(i1);
                    // Each gallery item yields a GalleryModel built from its image and thumb
                    // children.
                    String image = parser.getValue(elementGallery, "image");
                    String thumb = parser.getValue(elementGallery, "thumb");
                    GalleryModel galleryModel = new GalleryModel(image, thumb);
                    listGallery.add(galleryModel);
                }
                for (int i1 = 0; i1 < sizeReviewList; i1++) {
                    Element elementReview = (Element) review_info.item(i1);
                    String review_value = parser.getValue(elementReview, "review_value");
                    String review_title = parser.getValue(elementReview, "review_title");
                    String review = parser.getValue(elementReview, "review");
                    String reviewer_name = parser.getValue(elementReview, "reviewer_name");
                    String reviewer_location = parser.getValue(elementReview, "reviewer_location");
                    // Only review_date is reformatted, through Utils.changeDateFormat, before it
                    // is stored; the other review fields are kept as read.
                    String review_date = Utils.changeDateFormat(parser.getValue(elementReview, "review_date"));
                    String review_profile = parser.getValue(elementReview, "review_image");
                    ReviewInfoModel reviewInfoModel = new ReviewInfoModel(review_value, review_title,
                            review, reviewer_name, reviewer_location, review_date, review_profile);
                    listReviews.add(reviewInfoModel);
                }
                // The listing row carries the distance computed above, the deal count and last
                // deal, and the three lists just built.
                CategoryInfo objectListing = new CategoryInfo(idListing, title, imageListing, thumb_idListing,
                        cover_id, address, address2, promotion, country, region, state, city, neighborhood, updated,
                        entered, renewal_date, seo_title, friendly_url, email, url, display_url, zip_code, latitude,
                        longitude, distanceFrom, phone, fax, description, seo_description, long_description, keywords,
                        seo_keywords, attachment_file, attachment_caption, features, price, facebook_page, status,
                        level, video_snippet, video_url, video_description, hours_work, locations, number_views,
                        avg_review, backlink_url, clicktocall_number, totalReviews, dealInfoLength, deal_info,
                        listGallery, listReviews, listCategory);
                // Listing rows are appended after the category rows and the More Categories row,
                // never interleaved with them.
                rows.add(objectListing);
            }
            return null;
        }
    }
}
