/*
 * Shows events near the device both as a list and as map markers, switched by two buttons over a
 * ViewFlipper. onCreateView reads the device position through GPSTracker, sets an adapter over
 * listing_info and, when online with no events loaded, starts DownloadLink. That AsyncTask builds
 * a query URL carrying the coordinates, parses the returned XML into CategoryEventInfo rows and
 * ModelLocation entries, and sorts the rows; on the UI thread it then appends them to
 * listing_info, refreshes the adapter and only then requests the map. onMapReady puts a marker at
 * every location that has coordinates and centres on the device. Tapping an event opens its detail
 * screen with the event's fields in a Bundle.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evvebex.R;
import com.evvebex.utils.ComparatorClassEvents;
import com.evvebex.utils.GPSTracker;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.Adapters.AdapterEventResults;
import com.evvebex.versi.model.events.CategoryEventInfo;
import com.evvebex.versi.model.events.ModelLocation;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.xmlParser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TabNearMe extends BaseFragment implements OnMapReadyCallback {

    View view;
    ////VALUES TO HOLD ALL EVENTS
    public ArrayList<CategoryEventInfo> listing_info = new ArrayList<CategoryEventInfo>();
    /**
     * Filled on the background thread, one entry per parsed event in download order, including
     * entries with empty coordinates; read only in onMapReady, which is requested after the
     * download ends.
     */
    public ArrayList<ModelLocation> listLatLong = new ArrayList<ModelLocation>();

    TextView eventNotFound;
    Button map, eventList;
    private RecyclerView recyclerView;
    public AdapterEventResults mAdapter;
    SupportMapFragment mapFragment;
    private GoogleMap mMap;
    GPSTracker gps;
    Context context;
    ProgressBar progressBar;
    ViewFlipper viewFlipper;

    Fragment fragment;
    FragmentTransaction fragmentTransaction;

    /**
     * Device coordinates set by getLocation; they stay 0 when no fix is available, and the query
     * then sends coords=0.0,0.0.
     */
    double latitudeD, longitudeD;
    /**
     * strLatitude and strLongitude are overwritten as loop variables in onMapReady; strAddress
     * stays empty and becomes every marker's title; URL holds the last query built.
     */
    String UrlTranslationStack, strAddress = "", URL, strLatitude = "31.520879",
            strLongitude = "74.352031", checkLanguage;

    /**
     * Starts as a never-executed task so onDestroy can cancel it even when no download began;
     * xmlParse replaces it with the running one.
     */
    DownloadLink mTask = new DownloadLink();


    //*********TAG NAMES OF THE PARSED XML *********//
    static final String KEY_LISTING_INFO = "event_info";
    static final String KEY_RESULT_INFO = "results_info";
    static final String KEY_TITLE = "title";
    static final String KEY_TOTAL = "total_results";
    static final String KEY_RESULTS_PERPAGE = "results_per_page";
    static final String KEY_PAGE = "page";
    static final String KEY_TOTAL_PAGES = "total_pages";

    String strKeyword = "", strLocation = "";


    /**
     * Sent as the screen value of the query; nothing in this class changes it from 1.
     */
    int screenNumber = 1;
    /**
     * Scratch value for the event being parsed, reset before each one so an event without
     * coordinates does not keep the previous event's distance.
     */
    double distanceFrom = 0.0;
    private static final float MIN_DISTANCE = 1000;
    private static final long MIN_TIME = 400;

    private LocationManager locationManager;

    public TabNearMe() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_near_me, container, false);
        context = getActivity();
        checkLanguage = Utils.getPreferences("select_lang", getActivity());
        viewInitialize(view);
        // The location is read before any download starts so the query built in doInBackground
        // carries the device coordinates.
        getLocation();
        //Check the network
        if (Utils.isOnline(getActivity())) {
            // When online, an adapter over listing_info is set in every branch; if the list is
            // empty the progress bar shows and the download starts, and onPostExecute later
            // appends to that same list.
            if (listing_info.size() != 0)
                setAdapter();
            if (listing_info.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
                setAdapter();
                xmlParse();
            } else setAdapter();
        } else {
            // Offline, an adapter over the current list is still set so the recycler has one, and
            // a snackbar reports the fetch error.
            setAdapter();
            Utils.snackbarShow(view, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
        }
        // The map fragment is only looked up here; its map is requested from onPostExecute once a
        // download has finished.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map button shows flipper child 0 and the list button child 1; each swaps
                // both backgrounds so the pressed one shows as selected.
                viewFlipper.setDisplayedChild(0);
                map.setBackgroundResource(R.drawable.location_select_org);
                eventList.setBackgroundResource(R.drawable.menu_org);
            }
        });
        eventList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.setDisplayedChild(1);
                map.setBackgroundResource(R.drawable.location_org);
                eventList.setBackgroundResource(R.drawable.menu_select_org);
            }
        });
        return view;
    }

    protected void xmlParse() {
        // The running task is kept in mTask for onDestroy; an AsyncTask can run only once, so each
        // call makes a new one.
        mTask = (DownloadLink) new DownloadLink().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A download still running when the screen goes must not call back into it.
        mTask.cancel(true);
    }

    /**
     * Builds a new adapter over listing_info, the list onPostExecute appends to, and binds it to
     * the recycler. A click opens Tab_EventDetail in the main frame with the clicked event's
     * fields as strings; the long-click listener does nothing.
     */
    public void setAdapter() {
        mAdapter = new AdapterEventResults(listing_info, new AdapterEventResults.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryEventInfo item) {
                Tab_EventDetail fragment = new Tab_EventDetail();
                Bundle args = new Bundle();
                args.putString("id", item.getId());
                args.putString("title", item.getTitle());
                args.putString("seo_title", item.getSeo_title());
                args.putString("email", item.getEmail());
                String strTransTitle = item.getTitle();
                // The title is translated only when non-null and non-empty, and the result becomes
                // the back-button title kept in Utils.
                if (strTransTitle != null && !strTransTitle.equalsIgnoreCase("")) strTransTitle = Utils.translateWord(strTransTitle);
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

                // Adds "update", "enter", "status", "level" and "video_url"; "email" and
                // "recurring" are put again with the same values set above.
                String updated = item.getUpdated();
                String entered = item.getEntered();
                String email = item.getEmail();
                String status = item.getStatus();
                String level = item.getLevel();
                String video_url = item.getVideo_url();
                String recurring = item.getRecurring();

                args.putString("update", updated);
                args.putString("enter", entered);
                args.putString("email", email);
                args.putString("status", status);
                args.putString("level", level);
                args.putString("video_url", video_url);
                args.putString("recurring", recurring);

                // The gallery travels through a static field in Utils, not the Bundle, so the
                // detail screen sees the list stored by the most recent click.
                Utils.galleryList = (ArrayList<GalleryModel>) item.getGalleryModelList();

                fragment.setArguments(args);
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainFrame, fragment);
                fragmentTransaction.commit();
                Utils.savePreferences("event", "NearMe", getContext());
            }
        }, new AdapterEventResults.OnItemLongClickListener() {
            @Override
            public void onItemClick(CategoryEventInfo item) {

            }
        });
        mAdapter.notifyDataSetChanged();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTopBar();

        // Back replaces this screen with Tab_Events; set here on each resume, since setTopBar only
        // sets the bar's looks and text.
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new Tab_Events();
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainFrame, fragment);
                fragmentTransaction.commit();
            }
        });
    }

    private void viewInitialize(View v) {
        eventNotFound = (TextView) v.findViewById(R.id.idNotFound);
        // Found through the view field instead of the parameter; both refer to the same layout
        // because onCreateView assigns view before calling this.
        recyclerView = (RecyclerView) view.findViewById(R.id.idRecycleView);
        map = (Button) v.findViewById(R.id.idMap);
        eventList = (Button) v.findViewById(R.id.idListEvents);
        viewFlipper = (ViewFlipper) v.findViewById(R.id.idViewFlipper);
        progressBar = (ProgressBar) v.findViewById(R.id.idProgressBar);
    }

    private void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));
        backToolbar.setVisibility(View.VISIBLE);
        backToolbar.setText(getResources().getString(R.string.events));
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);
    }

    /**
     * Runs the request and XML parse off the UI thread; results travel through rows and
     * listLatLong, not the return value. A failure building the URL, the parser or the document
     * ends the task early with a printed stack trace and rows empty, yet onPostExecute still runs,
     * hides the progress bar and requests the map.
     */
    private class DownloadLink extends AsyncTask<Void, Void, Void> {

        /** The parsed events, handed to the adapter's list on the UI thread in onPostExecute. */
        ArrayList<CategoryEventInfo> rows = new ArrayList<CategoryEventInfo>();

        @Override
        protected Void doInBackground(Void... params) {
            // Joins the Urls pieces with keyword and location (both empty in this class), the page
            // number and the device coordinates; latitudeD and longitudeD of 0 give
            // coords=0.0,0.0.
            URL = Urls.URL_events + Urls.module + "event" + Urls.keyword + strKeyword + Urls.key + Urls.where + strLocation + Urls.screen + String.valueOf(screenNumber) + "&coords=" + String.valueOf(latitudeD) + "," + String.valueOf(longitudeD);
////////// URL FETCH///////////
            URL urlXml = null;
            try {
                urlXml = new URL(URL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
//////// GETTING XML DOCUMENT ////////
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Keep external entities of the downloaded XML from being resolved
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // A parser that rejects these features only logs the error, and parsing goes on
                // without them.
                e.printStackTrace();
            }
            // Entity references stay as nodes instead of being replaced by their text.
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = null;
            try {
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                return null;
            }
            Document doc = null;

            // try-with-resources closes the stream whether parsing succeeds or throws.
            try (InputStream in = urlXml.openStream()) {
                doc = db.parse(new InputSource(in));
            } catch (SAXException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // normalize merges adjacent text nodes, so each field's text sits in a single node.
            doc.getDocumentElement().normalize();
////////////Parsing XML from here////////////////
            XMLParser parser = new XMLParser();
            NodeList nl = doc.getElementsByTagName(KEY_RESULT_INFO);
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
            }
            // One CategoryEventInfo per event_info element, read in document order.
            NodeList nlListingInfo = doc.getElementsByTagName(KEY_LISTING_INFO);
            int lengthCatInfo = nlListingInfo.getLength();
            for (int i = 0; i < lengthCatInfo; i++) {
                Element e = (Element) nlListingInfo.item(i);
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

                // Distance is computed only when both coordinates are non-empty; else it is 0, none.
                distanceFrom = 0.0;
                if (!latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase(""))
                    distanceFrom = Utils.distanceFromLocDouble(latitudeD, longitudeD, latitude, longitude);

                ModelLocation modelLocation = new ModelLocation(latitude, longitude);
                // Added for every event, even with empty coordinates; onMapReady skips those.
                listLatLong.add(modelLocation);

                String url = parser.getValue(e, "url");
                String contact_name = parser.getValue(e, "contact_name");
                String phone = parser.getValue(e, "phone");
                String email = parser.getValue(e, "email");
                String renewal_date = parser.getValue(e, "renewal_date");
                String level = parser.getValue(e, "level");
                String status = parser.getValue(e, "status");
                String number_views = parser.getValue(e, "number_views");
                String video_url = parser.getValue(e, "video_url");
                String recurring = parser.getValue(e, "recurring");

                // Each event's gallery holds one entry, built from its own image and thumb.
                ArrayList<GalleryModel> listGallery = new ArrayList<GalleryModel>();
                GalleryModel galleryModel = new GalleryModel(image, thumb_id);
                listGallery.add(galleryModel);


                CategoryEventInfo objectListing = new CategoryEventInfo(id, title, seo_title, friendly_url, image,
                        thumb_id, cover_id, country, region,
                        state, city, neighborhood, description, seo_description, long_description, keywords, seo_keywords,
                        updated, entered, start_date, start_time, end_date, end_time, locations, address, zip_code,
                        latitude, longitude, distanceFrom, url, contact_name, phone, email, renewal_date, level, status, number_views, video_url, recurring, listGallery);

                rows.add(objectListing);
            }
            ComparatorClassEvents comparatorClass = new ComparatorClassEvents();
            // rows is sorted once, after the page is read, so it ends up in comparator order.
            // listLatLong keeps download order, so indexes of the two lists need not match.
            Collections.sort(rows, comparatorClass);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Requesting the map only now means onMapReady sees every parsed location.
            // onPostExecute runs on the UI thread, so the adapter's list changes here.
            listing_info.addAll(rows);
            mAdapter.notifyDataSetChanged();
            mapFragment.getMapAsync(TabNearMe.this);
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
    }

    /**
     * Runs after the download, so listLatLong is complete. Markers and the my-location layer are
     * added only when fine or coarse location permission is held; with neither, nothing is drawn
     * and the not-found text stays hidden.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            int sizeList = listLatLong.size();
            // An empty location list means no events came back, so the not-found message is shown.
            if (sizeList == 0) {
                eventNotFound.setText(getResources().getString(R.string.not_event));
                eventNotFound.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < sizeList; i++) {
                strLatitude = listLatLong.get(i).getLatitude();
                strLongitude = listLatLong.get(i).getLongitude();
                // Events without coordinates get no marker
                if (strLatitude.equalsIgnoreCase("") || strLongitude.equalsIgnoreCase(""))
                    continue;

                // The text coordinates are parsed with Double.valueOf; each marker uses the
                // location drawable and the empty strAddress as its title.
                LatLng position = new LatLng(Double.valueOf(strLatitude), Double.valueOf(strLongitude));
                mMap.addMarker(new MarkerOptions().position(position)
                        .title(strAddress).icon(BitmapDescriptorFactory.fromResource(R.drawable.location)));
            }
            // Called only inside the permission test above, which this map layer requires.
            mMap.setMyLocationEnabled(true);
            // The camera moves only when both device coordinates are non-zero, so 0 and 0 from a
            // missing fix leaves the default view; zoom level 13 is fixed.
            if (latitudeD != 0 && longitudeD != 0) {
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(latitudeD, longitudeD), 13);
                mMap.animateCamera(center);
            }
        }
    }

    /**
     * When GPSTracker reports it can give a location, its coordinates are copied; otherwise
     * showSettingsAlert is called and the coordinates keep their earlier values, 0 on first use.
     * Any exception is printed and also leaves them unchanged.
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
}
