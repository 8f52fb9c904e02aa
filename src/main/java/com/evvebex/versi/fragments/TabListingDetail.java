/*
 * Shows one business listing as a tabbed screen with an overview page, a reviews page and, when
 * the listing has a deal, a deal page. When the "businessName" preference is set, the listing is
 * fetched as XML from a deep-link URL on a background task and flattened into the shared arg
 * Bundle, and the tabs are built once the task ends. Otherwise the fragment's own arguments supply
 * that Bundle straight away. Before the download, the device position is read if a location
 * provider is on, so each listing's distance can be worked out. setUpData must run after arg is
 * filled, because the tab count, the pager adapter and every page's arguments come from it.
 */
package com.evvebex.versi.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.GPSTracker;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.model.category.CategoryInfo;
import com.evvebex.versi.model.listing.Deal_info;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.model.listing.ReviewInfoModel;
import com.evvebex.versi.xmlParser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TabListingDetail extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener{
    /**
     * Page fragments created in setupTabLayout and handed out by PagerAdapter.getItem, which gives
     * each one the shared arg Bundle.
     */
    private Tab_ListingDetail_Overview tabOverView;
    private Tab_ListingDetail_Reviews tabReviews;
    private Tab_ListingDetail_Deal tabDeal;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Only KEY_RESULT_INFO and KEY_LISTING_INFO are looked up in the parsed document.
     */
    static final String KEY_PAGE = "page";
    static final String KEY_TOTAL_PAGES = "total_pages";
    static final String KEY_TOTAL = "total_results";
    static final String KEY_RESULTS_PERPAGE = "results_per_page";
    static final String KEY_RESULT_INFO = "results_info";
    /**
     * Each element with this name is parsed as one listing, and each later match overwrites the
     * keys that an earlier one put into arg.
     */
    static final String KEY_LISTING_INFO = "listing_info";
    /**
     * Full request address, built in doInBackground by appending businessName directly to
     * Urls.deepLinkBaseURL with no separator.
     */
    String URL;
    ProgressDialog progressDialogFragment;
    /**
     * Deal count read back from arg under "deal_flag". A value above zero adds the third tab, and
     * it must stay the same between setupTabLayout and setupTabIcons so that getTabAt(2) exists
     * when it is used.
     */
    int flagDeal = 0;
    String businessName;
    /**
     * Bundle shared by the whole screen. It is filled by the background task or taken from
     * getArguments(), read by setUpData, and passed unchanged to every page.
     */
    Bundle arg;
    View view;
    /**
     * Starts as an instance that has never been executed, so onDestroy always has a task to
     * cancel, even when no download was started.
     */
    DownloadLink mTask = new DownloadLink();
    GPSTracker gps;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    /**
     * Device coordinates from getDirections. They stay 0.0 when no position could be read, and the
     * distance step treats that as "unknown".
     */
    double latitudeD = 0.0;
    double longitudeD = 0.0;
    /**
     * Kept as a field across listings, so a listing without coordinates reuses the value left by
     * the previous listing (0.0 for the first one).
     */
    double distanceFrom = 0.0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_listing_detail, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        businessName = Utils.getPreferences("businessName",getActivity());
        // A non-empty stored business name means deep-link mode: the listing must be downloaded.
        // An empty one means the caller passed the listing in the fragment's arguments.
        if(!businessName.contentEquals("")){
            // A local dialog is shown only when MainActivity.isShowingOrNot() returns false.
            // Either way, both this dialog and the activity's own dialog are closed when loading
            // ends.
            if (!((MainActivity)getActivity()).isShowingOrNot()) {
                progressDialogFragment = new ProgressDialog(getActivity());
                progressDialogFragment.setMessage(getResources().getString(R.string.loading));
                progressDialogFragment.setCancelable(false);
                progressDialogFragment.show();
            }
            // A fresh empty Bundle. If the download fails or finds no listing, it stays empty,
            // which onPostExecute detects with isEmpty().
            arg = new Bundle();
            // The position is read here, before the task starts, because doInBackground uses
            // latitudeD and longitudeD to compute distances. With every provider off, the user
            // gets the settings prompt and distances come out as 0.0.
            if (!checkGPS()) {
                showSettingsAlert();
            }else{
                getDirections();
            }
            if (Utils.isOnline(getActivity())) {
                // Runs asynchronously. setUpData is called from onPostExecute rather than here, so
                // the tabs are built only after arg is filled.
                xmlParse();
            }else{
                Utils.snackbarShow(view,getResources().getString(R.string.fetch_data_error),
                        getResources().getDimension(R.dimen.sp10));
                if(progressDialogFragment != null){
                    progressDialogFragment.dismiss();
                }
                ((MainActivity)getActivity()).closeProgressDialog();
                // Offline, arg is still the empty Bundle, so setUpData reads deal_flag as 0 and
                // builds only the overview and reviews tabs, with no listing data.
                setUpData();
            }
        }else{
            setUpData();
        }

        return view;
    }

    protected void xmlParse(){
        // The executed task replaces the placeholder in mTask, so onDestroy cancels the running
        // download.
        mTask = (DownloadLink) new DownloadLink().execute();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Downloads and parses the listing off the main thread, then builds the tabs on the main
     * thread. Nothing is passed through its type parameters: all results go into arg and the
     * static Utils fields.
     */
    private class DownloadLink extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the main thread after doInBackground returns, whether it succeeded or took an
         * early return. It does not run if onDestroy cancelled the task, because a cancelled
         * AsyncTask calls onCancelled instead.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            if(progressDialogFragment != null){
                progressDialogFragment.dismiss();
            }
            ((MainActivity)getActivity()).closeProgressDialog();
            // Refreshes the toolbar with the title the parser stored in Utils.backTitle, since
            // setTopBar may already have shown the value that was there before.
            backToolbar.setText(Utils.backTitle);
            // Nothing was read (no answer, or no listing in it)
            if (arg.isEmpty()) {
                Utils.snackbarShow(view,getResources().getString(R.string.fetch_data_error),
                        getResources().getDimension(R.dimen.sp10));
            }
            // The tabs are built even after a failure. In that case arg is empty, flagDeal becomes
            // 0, and only two tabs appear.
            setUpData();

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
         * Builds the URL, parses the whole response as a DOM, and flattens each listing_info
         * element into arg. Every failure (bad URL, parser setup, malformed XML, I/O) is printed
         * and returns null early, leaving arg empty.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            URL = Urls.deepLinkBaseURL+businessName;
            URL urlXml = null;
            try {
                urlXml = new URL(URL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = null;
            try {
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                return null;
            }
            Document doc = null;
            // try-with-resources closes the network stream after parsing, including when parsing
            // throws.
            try (InputStream in = urlXml.openStream()) {
                doc = db.parse(new InputSource(in));
            } catch (SAXException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // Normalising joins adjacent text nodes, so each element's text is read as one string.
            doc.getDocumentElement().normalize();

            XMLParser xmlParser = new XMLParser();

            Element e;
            doc.getElementsByTagName(KEY_RESULT_INFO);

            // getElementsByTagName searches the whole document at any depth and returns matches in
            // document order.
            NodeList nlListingInfo = doc.getElementsByTagName(KEY_LISTING_INFO);
            int lengthListingInfo = nlListingInfo.getLength();
            for (int i = 0; i < lengthListingInfo; i++) {

                 e = (Element) nlListingInfo.item(i);
                 String id = xmlParser.getValue(e, "id");
                 String title = xmlParser.getValue(e, "title");
                    // Raw title kept for the toolbar. It is replaced by the translated title
                    // further down in the same iteration.
                    Utils.backTitle = title;
                 String image = xmlParser.getValue(e, "image");
                 String thumb_id = xmlParser.getValue(e, "thumb");
                 String cover_id = xmlParser.getValue(e, "cover_id");
                 String address = xmlParser.getValue(e, "address");
                 String address2 = xmlParser.getValue(e, "address2");
                 String promotion = xmlParser.getValue(e, "promotion");
                 String country = xmlParser.getValue(e, "country");
                 String region = xmlParser.getValue(e, "region");
                 String state = xmlParser.getValue(e, "state");
                 String city = xmlParser.getValue(e, "city");
                 String neighborhood = xmlParser.getValue(e, "neighborhood");
                 String updated = xmlParser.getValue(e, "updated");
                 String entered = xmlParser.getValue(e, "entered");
                 String renewal_date = xmlParser.getValue(e, "renewal_date");
                 String seo_title = xmlParser.getValue(e, "seo_title");
                 String friendly_url = xmlParser.getValue(e, "friendly_url");
                 String email = xmlParser.getValue(e, "email");
                 String url = xmlParser.getValue(e, "url");
                 String display_url = xmlParser.getValue(e, "display_url");
                 String zip_code = xmlParser.getValue(e, "zip_code");
                 String latitude = xmlParser.getValue(e, "latitude");
                 String longitude = xmlParser.getValue(e, "longitude");
                // A distance is computed only when the listing has both coordinates and the device
                // position is known. For example, latitude "" leaves distanceFrom unchanged, and a
                // device position whose latitude or longitude is exactly 0.0 gives 0.0.
                if(!latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase("")){
                    if(latitudeD != 0.0 && longitudeD != 0.0){
                        distanceFrom = Utils.distanceFromLocation(latitudeD,longitudeD,latitude,longitude);
                    }else{
                        distanceFrom = 0.0;
                    }
                }
                 String phone = xmlParser.getValue(e, "phone");
                 String fax = xmlParser.getValue(e, "fax");
                 String description = xmlParser.getValue(e, "tv");
                 String seo_description = xmlParser.getValue(e, "seo_description");
                 String long_description = xmlParser.getValue(e, "long_description");
                 String keywords = xmlParser.getValue(e, "keywords");
                 String seo_keywords = xmlParser.getValue(e, "seo_keywords");
                 String attachment_file = xmlParser.getValue(e, "attachment_file");
                 String attachment_caption = xmlParser.getValue(e, "attachment_caption");
                 String features = xmlParser.getValue(e, "features");
                 String price = xmlParser.getValue(e, "price");
                 String facebook_page = xmlParser.getValue(e, "facebook_page");
                 String status = xmlParser.getValue(e, "status");
                 String level = xmlParser.getValue(e, "level_id");
                 String video_snippet = xmlParser.getValue(e, "video_snippet");
                 String video_url = xmlParser.getValue(e, "video_url");
                 String video_description = xmlParser.getValue(e, "video_description");
                 String hours_work = xmlParser.getValue(e, "hours_work");
                 String locations = xmlParser.getValue(e, "locations");
                 String number_views = xmlParser.getValue(e, "number_views");
                 String avg_review = xmlParser.getValue(e, "avg_review");
                 String backlink_url = xmlParser.getValue(e, "backlink_url");
                 String clicktocall_number = xmlParser.getValue(e, "clicktocall_number");
                 String totalReviews = xmlParser.getValue(e, "total_reviews");

                // Collects deal_info elements at any depth below this listing. Their count is
                // passed to CategoryInfo next to the last deal.
                NodeList dealInfo = e.getElementsByTagName("deal_info");
                // Default instance passed on when the listing has no deal_info element.
                Deal_info deal_info = new Deal_info();

                int dealInfoLength = dealInfo.getLength();
                // Each pass replaces deal_info, so with several deals only the last one reaches
                // CategoryInfo and arg.
                for (int j = 0; j < dealInfoLength; j++){
                    Element eDeal = (Element) dealInfo.item(j);
                    String idDeal = xmlParser.getValue(eDeal, "id");
                    String account_id = xmlParser.getValue(eDeal, "account_id");
                    String image_id = xmlParser.getValue(eDeal, "image_id");
                    String thumb_idD = xmlParser.getValue(eDeal, "thumb_id");
                    String cover_idD = xmlParser.getValue(eDeal, "cover_id");
                    String updatedD = xmlParser.getValue(eDeal, "updated");
                    String enteredD = xmlParser.getValue(eDeal, "entered");
                    String name = xmlParser.getValue(eDeal, "name");
                    String seo_name = xmlParser.getValue(eDeal, "seo_name");
                    String descriptionD = xmlParser.getValue(eDeal, "description");
                    String long_descriptionD = xmlParser.getValue(eDeal, "long_description");
                    String seo_descriptionD = xmlParser.getValue(eDeal, "seo_description");
                    String keywordsD = xmlParser.getValue(eDeal, "keywords");
                    String seo_keywordsD = xmlParser.getValue(eDeal, "seo_keywords");
                    String fulltextsearch_keyword = xmlParser.getValue(eDeal, "fulltextsearch_keyword");
                    String fulltextsearch_where = xmlParser.getValue(eDeal, "fulltextsearch_where");
                    String start_date = xmlParser.getValue(eDeal, "start_date");
                    String end_date = xmlParser.getValue(eDeal, "end_date");
                    String random_number = xmlParser.getValue(eDeal, "random_number");
                    String conditions = xmlParser.getValue(eDeal, "conditions");
                    String number_viewsD = xmlParser.getValue(eDeal, "number_views");
                    String visibility_start = xmlParser.getValue(eDeal, "visibility_start");
                    String visibility_end = xmlParser.getValue(eDeal, "visibility_end");
                    String realvalue = xmlParser.getValue(eDeal, "realvalue");
                    String dealvalue = xmlParser.getValue(eDeal, "dealvalue");
                    String deal_type = xmlParser.getValue(eDeal, "deal_type");
                    String amount = xmlParser.getValue(eDeal, "amount");
                    String avg_reviewD = xmlParser.getValue(eDeal, "avg_review");
                    String friendly_urlD = xmlParser.getValue(eDeal, "friendly_url");
                    String listing_id = xmlParser.getValue(eDeal, "listing_id");
                    String listing_status = xmlParser.getValue(eDeal, "listing_status");
                    String listing_level = xmlParser.getValue(eDeal, "listing_level");
                    String listing_location = xmlParser.getValue(eDeal, "listing_location");
                    String listing_location2 = xmlParser.getValue(eDeal, "listing_location2");
                    String listing_location3 = xmlParser.getValue(eDeal, "listing_location3");
                    String listing_location4 = xmlParser.getValue(eDeal, "listing_location4");
                    String listing_location5 = xmlParser.getValue(eDeal, "listing_location5");
                    String listing_address = xmlParser.getValue(eDeal, "listing_address");
                    String listing_address2 = xmlParser.getValue(eDeal, "listing_address2");
                    String listing_zipcode = xmlParser.getValue(eDeal, "listing_zipcode");
                    String listing_zip5 = xmlParser.getValue(eDeal, "listing_zip5");
                    String listing_latitude = xmlParser.getValue(eDeal, "listing_latitude");
                    String listing_longitude = xmlParser.getValue(eDeal, "listing_longitude");
                    String sold = xmlParser.getValue(eDeal, "sold");
                    String left = xmlParser.getValue(eDeal, "left");
                    String timeleft = xmlParser.getValue(eDeal, "timeleft");

                    deal_info = new Deal_info(idDeal,account_id,image_id,thumb_idD,cover_idD,updatedD,
                            enteredD,name,seo_name,descriptionD,long_descriptionD,seo_descriptionD,keywordsD,
                            seo_keywordsD,fulltextsearch_keyword,fulltextsearch_where,start_date,end_date,
                            random_number,conditions,number_viewsD,visibility_start,visibility_end,realvalue,
                            dealvalue,deal_type,amount,avg_reviewD,friendly_urlD,listing_id, listing_status,
                            listing_level,listing_location,listing_location2,listing_location3,listing_location4,
                            listing_location5,listing_address,listing_address2,listing_zipcode,listing_zip5,
                            listing_latitude,listing_longitude,sold,left,timeleft);
                }


                // Each of these lookups returns every descendant with that element name under the
                // listing, at any depth and in document order.
                NodeList categoryNodes = e.getElementsByTagName("category");
                NodeList galleryItems = e.getElementsByTagName("item");
                NodeList review_info = e.getElementsByTagName("review_info");
                ArrayList<String> listCategory = new ArrayList<String>();
                ArrayList<GalleryModel> listGallery = new ArrayList<GalleryModel>();
                ArrayList<ReviewInfoModel> listReviews = new ArrayList<ReviewInfoModel>();
                int sizeCategoryList = categoryNodes.getLength();
                int sizeGalleryList = galleryItems.getLength();
                int sizeReviewList = review_info.getLength();
                for (int m = 0; m < sizeCategoryList; m++){
                    Element eCategory = (Element) categoryNodes.item(m);

                    // A category element carries its name as its own text, so its value is read
                    // from the element itself instead of from a child.
                    String cat = xmlParser.getElementValue(eCategory);
                    listCategory.add(cat);

                }

                for (int j = 0; j < sizeGalleryList; j++){
                    Element eGallery = (Element) galleryItems.item(j);
                        String imageG = xmlParser.getValue(eGallery,"image");
                        String thumbG = xmlParser.getValue(eGallery,"thumb");

                        GalleryModel galleryModel = new GalleryModel(imageG,thumbG);
                        listGallery.add(galleryModel);
                }
                for (int k = 0; k < sizeReviewList; k++){
                    Element eReview = (Element) review_info.item(k);
                    String review_value = xmlParser.getValue(eReview,"review_value");
                    String review_title = xmlParser.getValue(eReview,"review_title");
                    String review = xmlParser.getValue(eReview,"review");
                    String reviewer_name = xmlParser.getValue(eReview,"reviewer_name");
                    String reviewer_location = xmlParser.getValue(eReview,"reviewer_location");
                    // The review date is reformatted by Utils.changeDateFormat before it is
                    // stored, so the reviews page receives the converted form.
                    String review_date = Utils.changeDateFormat(xmlParser.getValue(eReview,"review_date"));
                    String review_profile = xmlParser.getValue(eReview,"review_image");

                    ReviewInfoModel reviewInfoModel = new ReviewInfoModel(review_value,review_title,review,
                            reviewer_name,reviewer_location,review_date,review_profile);

                    listReviews.add(reviewInfoModel);
                }

                // dealInfoLength is passed in so the number of deals found travels with the
                // listing next to the single stored deal.
                CategoryInfo item = new CategoryInfo( id,  title,  image,  thumb_id,  cover_id,  address,
                        address2, promotion, country,  region,  state,  city, neighborhood,  updated,  entered,
                        renewal_date, seo_title,  friendly_url, email,  url,  display_url,  zip_code,  latitude,
                        longitude, distanceFrom, phone, fax, description,  seo_description,  long_description,
                        keywords,  seo_keywords, attachment_file, attachment_caption, features, price,facebook_page,
                        status,  level,  video_snippet,  video_url,  video_description, hours_work, locations,
                        number_views,  avg_review,  backlink_url,  clicktocall_number,  totalReviews,dealInfoLength,
                        deal_info, listGallery, listReviews, listCategory);

                // The key names below are the contract with the page fragments, which read them
                // from the same Bundle.
                arg.putString("id",item.getId());
                arg.putString("email",item.getEmail());
                arg.putString("title",item.getTitle());
                // Translate the title word by word for the toolbar
                String titleS = item.getTitle();
                // Example: for words "Blue" and "Cafe" returned by Utils.splitStringIfSpace, the
                // loop builds T1 + " ", then T1 + " " + T2 + " ", where T1 and T2 are the
                // Utils.translateWord results. The result always ends with a space. A null or
                // empty title skips the loop and is stored as it is.
                if(titleS != null && !titleS.equalsIgnoreCase("")){
                    String temp = "";
                    String[] arraySplit = Utils.splitStringIfSpace(titleS);
                    for (String word : arraySplit) {
                        String strWord = Utils.translateWord(word);
                        titleS = temp + strWord + " ";
                        temp = titleS;
                    }
                }
                Utils.backTitle = titleS;
                arg.putString("image",item.getImage());
                arg.putString("thumb",item.getThumb());
                arg.putString("keyword",item.getKeywords());
                arg.putString("rating",item.getAvg_review());
                arg.putString("hours_work",item.getHours_work());
                arg.putString("address",item.getAddress());
                arg.putString("address2",item.getAddress2());
                arg.putString("zip",item.getZip_code());
                arg.putString("country",item.getCountry());
                arg.putString("state",item.getState());
                arg.putString("city",item.getCity());
                arg.putString("display_url",item.getDisplay_url());
                arg.putString("feature",item.getFeatures());
                arg.putString("latitude",item.getLatitude());
                arg.putString("longitude",item.getLongitude());

                arg.putString("v_description",item.getVideo_description());
                arg.putString("description",item.getDescription());
                arg.putString("long_description",item.getLong_description());
                arg.putString("phone",item.getPhone());
                arg.putString("video",item.getVideo_url());
                arg.putString("url",item.getUrl());
                arg.putString("display_url",item.getDisplay_url());
                arg.putStringArrayList("category", (ArrayList<String>) item.getListCategory());

                arg.putString("total_review",item.getTotalReviews());
                arg.putString("deal_id",item.getDeal_info().getId());
                // Read back by setUpData as flagDeal to decide whether a deal tab exists.
                arg.putInt("deal_flag",item.getDealFlag());
                arg.putString("name_deal",item.getDeal_info().getName());
                arg.putString("account_id",item.getDeal_info().getAccount_id());
                arg.putString("image_deal",item.getDeal_info().getImage_id());
                arg.putString("condition_deal",item.getDeal_info().getConditions());
                arg.putString("deal_left",item.getDeal_info().getLeft());
                arg.putString("time_left",item.getDeal_info().getTimeleft());
                arg.putString("description_deal",item.getDeal_info().getDescription());
                arg.putString("deal_value",item.getDeal_info().getDealvalue());
                arg.putString("real_value",item.getDeal_info().getRealvalue());
                arg.putString("deal_type",item.getDeal_info().getDeal_type());
                arg.putString("expires",item.getDeal_info().getTimeleft());
                arg.putString("random_number",item.getDeal_info().getRandom_number());
                // Static lists shared with other screens. They are overwritten per listing, so
                // only the last listing's gallery and reviews remain.
                Utils.galleryList = (ArrayList<GalleryModel>) item.getGalleryModelList();
                Utils.reviewList = (ArrayList<ReviewInfoModel>) item.getListReview();
            }

            return null;
        }
    }



    /**
     * Precondition: when businessName is empty, the fragment must have been given arguments
     * holding the listing. Tabs are added before their custom views are set, and the adapter is
     * sized from the resulting tab count.
     */
    private void setUpData() {
        if(businessName.contentEquals("")){
            arg = getArguments( );
        }
        // getInt returns 0 for a missing key, so an empty Bundle gives no deal tab.
        flagDeal = arg.getInt("deal_flag");
        setupTabLayout();
        setupTabIcons();
        // Creating adapter for the pager
        final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        // Set the adapter
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator. The tab listener below does the reverse,
        // keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Switch pages when a tab is selected
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupTabLayout selected a tab before the listener was set; the pager shows it too.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
    }


    /**
     * Tab 1 always exists, because setupTabLayout always adds two tabs. Selecting it moves the
     * pager to page 1 through the tab listener, then the pager is set to the requested position.
     */
    public void setPagerFragment(int position) {
        tabLayout.getTabAt(1).select();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is reconfigured on every resume, so returning to this screen restores the
        // listing title and back behaviour.
        setTopBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The download's end needs this screen, so it is stopped with it.
        mTask.cancel(true);
        if(progressDialogFragment != null){
            progressDialogFragment.dismiss();
        }
    }

    private void setupTabIcons() {
        // A stored "review" value of 2 opens the screen on the reviews tab. Any other value,
        // including the 1 saved by the back button, opens the overview. setupTabLayout uses the
        // same test to choose the selected tab.
        int reviewMode = Utils.getPreferencesInt("review", getContext());
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_listing, null);
        tabOne.setText(getResources().getString(R.string.overview));
        if(reviewMode != 2){
            tabOne.setSelected(true);
        }

        // getTabAt(0) and getTabAt(1) rely on setupTabLayout having already added the tabs. The
        // inflated view replaces the plain text tab.
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_listing, null);
        tabTwo.setText(getResources().getString(R.string.review));
        if(reviewMode == 2){
            tabTwo.setSelected(true);
        }
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        // Checked against the same flagDeal as setupTabLayout, so getTabAt(2) is reached only when
        // a third tab was added.
        if(flagDeal > 0){
            TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_listing, null);
            tabThree.setText(getResources().getString(R.string.deal));
            tabLayout.getTabAt(2).setCustomView(tabThree);
        }

    }

    //setup Tab Layout
    public void setupTabLayout() {
        // Recreates the page fragments each time, so the adapter built afterwards hands out new
        // instances.
        int reviewMode = Utils.getPreferencesInt("review", getContext());
        tabOverView = new Tab_ListingDetail_Overview();
        tabReviews = new Tab_ListingDetail_Reviews();

        if(reviewMode == 2){
            // The second argument of addTab marks which tab starts selected. setUpData later moves
            // the pager to that tab, because the tab listener is not yet attached.
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.overview)),false);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.review)),true);
        }else{
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.overview)),true);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.review)));
        }


        // tabDeal is created only alongside the third tab. This keeps PagerAdapter.getItem(2),
        // reachable only when there are three tabs, from seeing an empty field.
        if(flagDeal > 0){
            tabDeal = new Tab_ListingDetail_Deal();
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.deal)));
        }

        // The tabs share the bar's width equally.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }


    private void bindWidgetsWithAnEvent() {
        // Switch pages when a tab is selected
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    // setup toolBar
    private void setTopBar() {
        // These toolbar widgets belong to BaseFragment and are shared across screens, so each one
        // is set explicitly here.
        calendarBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.VISIBLE);
        backToolbar.setText(Utils.backTitle);
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);
        backToolbar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // With more than one back stack entry, this screen was opened from inside the app
                // and can simply be popped. Saving "review" as 1 makes the next listing open on
                // the overview tab.
                int count = getFragmentManager().getBackStackEntryCount();
                if(count > 1){
                    getFragmentManager().popBackStack();
                    Utils.savePreferences("review",1,getContext());
                }else{
                    // Otherwise this is the only entry, as when opened from a deep link. The
                    // stored name is cleared so a later visit reads its listing from the
                    // arguments, and MainActivity is restarted without a transition animation.
                    Utils.savePreferences("businessName","",getActivity());
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(),MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Fills latitudeD and longitudeD from GPSTracker when it reports that a location is available.
     * Otherwise GPSTracker shows its own prompt. Any exception is printed and swallowed, leaving
     * both values at 0.0, which disables distance computation.
     */
    private void getDirections() {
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
     * The prompt does not block loading: the download continues while it is shown. The positive
     * button opens the system location settings, and the negative button only closes the dialog.
     */
    public void showSettingsAlert(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(getResources().getString(R.string.enable_location));

        alertDialog.setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
            }
        });

        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
    private boolean checkGPS(){
        LocationManager lm = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Returns true when either the network or the GPS provider is enabled, so one is enough to
        // try reading a position.
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    private class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page count fixed at construction from tabLayout.getTabCount(), so pages and tabs always
         * match.
         */
        int mNumOfTabs;

        PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    tabOverView.setArguments(arg);
                    return tabOverView;
                case 1:
                    tabReviews.setArguments(arg);
                    return tabReviews;
                case 2:
                    tabDeal.setArguments(arg);
                    return tabDeal;
                default:
                    // Not reached while the page count equals the two or three tabs created in
                    // setupTabLayout.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

}
