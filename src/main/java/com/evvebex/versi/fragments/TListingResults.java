package com.evvebex.versi.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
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
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.ComparatorClass;
import com.evvebex.utils.GPSTracker;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.Adapters.AdapterListingResults;
import com.evvebex.versi.db.model.Reviews;
import com.evvebex.versi.db.repo.ReviewRepo;
import com.evvebex.versi.model.category.CategoryInfo;
import com.evvebex.versi.model.listing.Deal_info;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.model.listing.ReviewInfoModel;
import com.evvebex.versi.xmlParser.XMLParser;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Shows one page of listings at a time, for a category or a search, with swipe-to-refresh, paging
 * on scroll, and a choice of sort order. Location comes from GPSTracker at start and from the
 * fused location API on refresh.
 */
public class TListingResults extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {
  // XML node keys
  static final String KEY_LISTING_INFO = "listing_info";
  static final String KEY_PAGE = "page";
  static final String KEY_TOTAL_PAGES = "total_pages";
  static final String KEY_TOTAL = "total_results";
  static final String KEY_RESULTS_PERPAGE = "results_per_page";
  static final String KEY_RESULT_INFO = "results_info";
  static final String KEY_TITLE = "title";
  String categoryID;
  ArrayList<CategoryInfo> listing_info = new ArrayList<CategoryInfo>();
  ArrayList<CategoryInfo> listing_top = new ArrayList<CategoryInfo>();
  ArrayList<CategoryInfo> listing_Remaining = new ArrayList<CategoryInfo>();
  View view;
  /**
   * This first instance is never executed. It gives cancel() in onRefresh and onDestroy a target
   * before the first load.
   */
  DownloadLink mTask = new DownloadLink();
  TextView orderBy;
  LinearLayout layoutOrderBy;
  RelativeLayout layoutLevel, layoutAlpha, layoutPopular, layoutRating, layoutDistance;
  TextView level, alphabetically, popular, rating, distance;
  ImageView levelImage, alphaImage, popularImage, ratingImage, distanceImage;
  private SwipeRefreshLayout swipeContainer;
  ProgressBar progressBar;
  String URL;
  /**
   * The page index is 1-based and sent as Urls.screen. Only page 1 can place listings in the top
   * section.
   */
  int screenNumber = 1;
  String checkLogged;
  FrameLayout btnSearch, btnCancel;
  EditText keyword, location;
  String strKeyword, strLocation;
  RelativeLayout transparentArea;
  PercentRelativeLayout searchBox;
  private int previousTotal = 0;
  private boolean loading = true;
  private int visibleThreshold = 7;
  int firstVisibleItem, visibleItemCount, totalItemCount;
  /**
   * Set to false when a full load starts and back to true when the task ends or fails.
   */
  boolean refreshing = true;
  Fragment fragment;
  FragmentTransaction fragmentTransaction;
  String strPage, strTotalPage, strTotalResults = "0";
  int flagSearchFragment = 0;
  GPSTracker gps;

  //RecyclerView
  private RecyclerView recyclerView;
  public AdapterListingResults mAdapter;
  protected LocationRequest mLocationRequest;
  protected GoogleApiClient mGoogleApiClient;
  /**
   * 0 for both coordinates means no fix. Distances are computed only when both are non-zero and
   * are 0 otherwise.
   */
  double latitudeD = 0, longitudeD = 0, distanceFrom = 0;

  Reviews reviews ;
  ReviewRepo reviewRepo=new ReviewRepo();
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.tab_listing_results, container, false);
    checkLogged = Utils.getPreferences("skip", getActivity());
    categoryID = Utils.getPreferences("catID", getActivity());
    viewInitialization(view);
    // The sort selection is reset to level (1) to match the label set on the next line.
    Utils.searchSelection = 1;
    orderBy.setText(getResources().getString(R.string.order_by) + " " +
        getResources().getString(R.string.level));
        /*---------------------GPS Code-----------*/
    if (checkGPS()){

      getDirections();

    }else{

      showSettingsAlert();

    }

        /*---------------------GPS Code-----------*/
    /*---------------------Swipe refresh-----------*/
    swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.idSwipeLayout);
    progressBar = (ProgressBar) view.findViewById(R.id.idProgressBar);
    // Adding Listeners
    swipeContainer.setOnRefreshListener(this);
    // Posted so it runs after the view is laid out, when the refresh spinner can be shown.
    swipeContainer.post(new Runnable() {
      @Override
      public void run() {
        if (Utils.isOnline(getActivity())) {


          // Both lists being empty means no data has been fetched yet. When the view is recreated
          // with data still held in the fields, the adapter is only rebound.
          if (listing_info.size()==0&&listing_Remaining.size()==0){


            // The list stays hidden until onPostExecute makes it visible.
            swipeContainer.setRefreshing(true);
            recyclerView.setVisibility(View.GONE);
            setAdapter();
            refreshing = false;

            xmlParse();


          }else {

            setAdapter();
          }



        } else {
          setAdapter();
          Utils.snackbarShow(view, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
          swipeContainer.setRefreshing(false);
        }
      }
    });
        /*---------------------Swipe refresh-----------*/
    searchBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        searchBox.setVisibility(View.VISIBLE);
        searchBox.bringToFront();
        transparentArea.setVisibility(View.VISIBLE);
        keyword.setText("");
        location.setText("");
        Utils.showKeyBoard(getActivity());
        transparentArea.bringToFront();
        transparentArea.setOnClickListener(null);
        // The tab bar is hidden while the search box is open. Both the cancel and search clicks
        // show it again.
        MainActivity.tabLayout.setVisibility(View.GONE);
        backToolbar.setVisibility(View.GONE);
      }
    });
    return view;
  }

  /**
   * An AsyncTask instance can run only once, so every load creates a new one. mTask keeps the
   * latest so it can be cancelled.
   */
  protected void xmlParse() {
    mTask = (DownloadLink) new DownloadLink().execute();
  }

  @Override
  public void onRefresh() {
    // With a location provider on, a new fix is requested for this refresh. Without one, the
    // distance order (5) has no coordinates and falls back to rating (4).
    if (checkGPS()){

      initLocation();

    }else{
        if (Utils.searchSelection == 5) {
            Utils.searchSelection = 4;
        }
    }

    loading = true;
    progressBar.setVisibility(View.GONE);
    if (Utils.isOnline(getActivity())) {
      previousTotal = 0;
      // New lists are created, so setAdapter below is required to bind them.
      listing_info = new ArrayList<CategoryInfo>();
      listing_top = new ArrayList<CategoryInfo>();
      listing_Remaining = new ArrayList<CategoryInfo>();
      screenNumber = 1;
      swipeContainer.setRefreshing(true);

      refreshing = false;

      setAdapter();
      // Cancelling the previous task makes AsyncTask call onCancelled instead of onPostExecute for
      // it, so a stale load neither finishes the new refresh's UI state nor puts its page in the
      // lists.
      mTask.cancel(true);
      recyclerView.setVisibility(View.GONE);
      xmlParse();
    } else {
      setAdapter();
      Utils.snackbarShow(view, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
      swipeContainer.setRefreshing(false);
    }
  }

  /**
   * Runs one page request off the main thread. It builds the URL from the saved preferences and
   * the current page, parses the XML into CategoryInfo objects, and merges them into its copies of
   * the lists. The lists the adapter holds and the UI are touched only in onPostExecute, which a
   * cancelled load never reaches.
   */
  private class DownloadLink extends AsyncTask<Void, Void, Void> {
    // Copies taken on the UI thread when the load is created
    final ArrayList<CategoryInfo> top = new ArrayList<>(listing_top),
        remaining = new ArrayList<>(listing_Remaining);

    @Override
    protected void onPostExecute(Void aVoid) {
        // This runs on the main thread and ends both kinds of load. It shows the list and hides
        // the page progress bar and the swipe spinner.
        recyclerView.setVisibility(View.VISIBLE);
      // listing_info is cleared and refilled in place rather than replaced. The adapter holds this
      // same list object.
      listing_top.clear();
      listing_top.addAll(top);
      listing_Remaining.clear();
      listing_Remaining.addAll(remaining);
      listing_info.clear();
      listing_info.addAll(top);
      listing_info.addAll(remaining);
      mAdapter.notifyDataSetChanged();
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

      // check where to get data
      String categoryID = Utils.getPreferences("catID", getActivity());
      String viewAll = Utils.getPreferences("view_all", getActivity());
      // A non-empty catID selects the category listing. An empty one selects search, using the
      // keyword and location saved when the search button was clicked.
      if (!categoryID.equalsIgnoreCase("")) {
        // get data from list
				/*
				 * checking either view all list hit this link else categories
				 * list call
				 */
        if (viewAll.equalsIgnoreCase("View All")) {
          // Category request, for example URL_listing_by_id + "12" + "&all=true" + lat_long +
          // "0.0,0.0" + screen + "1". String.valueOf on a double gives "0.0" when there is no fix.
          URL = Urls.URL_listing_by_id + categoryID + "&all=true" + Urls.lat_long
              +String.valueOf(latitudeD)+","+String.valueOf(longitudeD)+Urls.screen + String.valueOf(screenNumber);
        } else {

          URL = Urls.URL_listing_by_id + categoryID  + Urls.lat_long +String.valueOf(latitudeD)+","+String.valueOf(longitudeD)+  Urls.screen + String.valueOf(screenNumber);
        }
      } else {
        Utils.savePreferences("catID", "", getActivity());
        // get data from search

        String keyword = Utils.getPreferences("keyword", getActivity());
        String location = Utils.getPreferences("location", getActivity());
        if (keyword.equalsIgnoreCase("")) {
          keyword = "";
        }
        // The keyword and location were stored with spaces already turned into %20 and are added
        // to the URL as they are.
        URL = Urls.URL + Urls.module + "listing" + Urls.keyword + keyword
            + Urls.key + Urls.where + location + Urls.screen
            + String.valueOf(screenNumber);
      }
      // create link to parse
      URL urlXml = null;
      try {
        urlXml = new URL(URL);
      } catch (MalformedURLException e) {
        e.printStackTrace();
        // Every failure path returns without items. onPostExecute still runs, so the spinner and
        // progress bar are cleared and the list is shown again.
        refreshing = true;
        return null;
      }
      // parsing the xml
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // refuse DOCTYPE declarations so the response cannot pull in external entities
      try {
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (ParserConfigurationException e) {
        e.printStackTrace();
      }
      // Entity references are left as reference nodes instead of being replaced by their text.
      factory.setExpandEntityReferences(false);
      DocumentBuilder db = null;
      try {
        db = factory.newDocumentBuilder();
      } catch (ParserConfigurationException e) {
        e.printStackTrace();
        refreshing = true;
        return null;
      }
      Document doc = null;
      try {
        doc = db.parse(new InputSource(urlXml.openStream()));
      } catch (SAXException e) {
        e.printStackTrace();
        refreshing = true;
        return null;
      } catch (IOException e) {
        refreshing = true;
        e.printStackTrace();
        return null;
      }
      // normalize merges adjacent text nodes so each element's value is read as one string.
      doc.getDocumentElement().normalize();
      // end parsing
      // call class XML parser
      XMLParser parser = new XMLParser();
      // If several results_info nodes appear, the values of the last one are kept.
      NodeList nl = doc.getElementsByTagName(KEY_RESULT_INFO);
      for (int i = 0; i < nl.getLength(); i++) {
        // creating new HashMap
        HashMap<String, String> map = new HashMap<String, String>();
        Element e = (Element) nl.item(i);
        strPage = parser.getValue(e, KEY_PAGE);
        strTotalPage = parser.getValue(e, KEY_TOTAL_PAGES);
        strTotalResults = parser.getValue(e, KEY_TOTAL);
      }

      // getElementsByTagName matches descendants at any depth, not only direct children.
      NodeList nlListingInfo = doc.getElementsByTagName(KEY_LISTING_INFO);
            /*
			 * iterate over each listing_info node
			 */
      for (int i = 0, lengthListingInfo = nlListingInfo.getLength(); i < lengthListingInfo; i++) {

        Element e = (Element) nlListingInfo.item(i);
        // adding listing id to the list
        String id = parser.getValue(e, "id");
        // adding listing title to the list
        String title = parser.getValue(e, "title");
        // adding listing image to the list
        String image = parser.getValue(e, "image");
        // adding listing thumb to the list
        String thumb_id = parser.getValue(e, "thumb");
        // adding listing cover image to the list
        String cover_id = parser.getValue(e, "cover_id");
        // adding listing address to the list
        String address = parser.getValue(e, "address");
        // adding listing address2 to the list
        String address2 = parser.getValue(e, "address2");
        // adding listing promotion to the list
        String promotion = parser.getValue(e, "promotion");
        // adding listing country to the list
        String country = parser.getValue(e, "country");
        // adding listing region to the list
        String region = parser.getValue(e, "region");
        // adding listing state to the list
        String state = parser.getValue(e, "state");
        // adding listing city to the list
        String city = parser.getValue(e, "city");
        // adding listing neighborhood to the list
        String neighborhood = parser.getValue(e, "neighborhood");
        // adding listing updated to the list
        String updated = parser.getValue(e, "updated");
        // adding listing entered to the list
        String entered = parser.getValue(e, "entered");
        // adding listing renewal_date to the list
        String renewal_date = parser.getValue(e, "renewal_date");
        // adding listing seo_title to the list
        String seo_title = parser.getValue(e, "seo_title");
        // adding listing friendly_url to the list
        String friendly_url = parser.getValue(e, "friendly_url");
        // adding listing email to the list
        String email = parser.getValue(e, "email");
        // adding listing url to the list
        String url = parser.getValue(e, "url");
        // adding listing display_url to the list
        String display_url = parser.getValue(e, "display_url");
        // adding listing zip_code to the list
        String zip_code = parser.getValue(e, "zip_code");
        // adding listing latitude to the list
        String latitude = parser.getValue(e, "latitude");
        // adding listing longitude to the list
        String longitude = parser.getValue(e, "longitude");

        if(latitude.equalsIgnoreCase("")||longitude.equalsIgnoreCase("")){
          distanceFrom = 0;
        }else{

          // With no device fix, every listing gets a distance of 0.
          if (latitudeD!=0&&longitudeD!=0){

            distanceFrom = Utils.distanceFromLocation(latitudeD,longitudeD,latitude,longitude);

          }else {
            distanceFrom =0;
          }

        }

        // adding listing phone to the list
        String phone = parser.getValue(e, "phone");
        // adding listing fax to the list
        String fax = parser.getValue(e, "fax");
        // adding listing description to the list
        String description = parser.getValue(e, "tv");
        // adding listing seo_description to the list
        String seo_description = parser.getValue(e, "seo_description");
        // adding listing long_description to the list
        String long_description = parser.getValue(e, "long_description");
        // adding listing keywords to the list
        String keywords = parser.getValue(e, "keywords");
        // adding listing seo_keywords to the list
        String seo_keywords = parser.getValue(e, "seo_keywords");
        // adding listing attachment_file to the list
        String attachment_file = parser.getValue(e, "attachment_file");
        // adding listing attachment_caption to the list
        String attachment_caption = parser.getValue(e, "attachment_caption");
        // adding listing features to the list
        String features = parser.getValue(e, "features");
        // adding listing price to the list
        String price = parser.getValue(e, "price");
        // adding listing facebook_page to the list
        String facebook_page = parser.getValue(e, "facebook_page");
        // adding listing status to the list
        String status = parser.getValue(e, "status");
        // adding listing level to the list
        String level = parser.getValue(e, "level_id");

        // adding listing video_snippet to the list
        String video_snippet = parser.getValue(e, "video_snippet");
        // adding listing video_url to the list
        String video_url = parser.getValue(e, "video_url");
        // adding listing video_description to the list
        String video_description = parser.getValue(e, "video_description");
        // adding listing hours_work to the list
        String hours_work = parser.getValue(e, "hours_work");
        // adding listing locations to the list
        String locations = parser.getValue(e, "locations");
        // adding listing number_views to the list
        String number_views = parser.getValue(e, "number_views");
        // adding listing avg_review to the list
        String avg_review = parser.getValue(e, "avg_review");
        // adding listing backlink_url to the list
        String backlink_url = parser.getValue(e, "backlink_url");
        // adding listing clicktocall_number to the list
        String clicktocall_number = parser.getValue(e, "clicktocall_number");

        String totalReviews = parser.getValue(e, "total_reviews");

                /*
                 * Deal_Info node item
				 */
        NodeList dealInfo = e.getElementsByTagName("deal_info");
        // The listing always carries a Deal_info object, even with no deal_info node, so the
        // detail click can call its getters without a null check.
        Deal_info deal_info = new Deal_info(); // Deal_info model class object
        // This count is passed to CategoryInfo and later sent as "deal_flag"; 0 means the listing
        // has no deal.
        int dealInfoLength = dealInfo.getLength();
        for (int j = 0; j < dealInfoLength; j++) {
          Element element = (Element) dealInfo.item(j);
          // adding deal id to the list
          String idDeal = parser.getValue(element, "id");
          // adding deal account id to the list
          String account_id = parser.getValue(element, "account_id");
          // adding deal image id to the list
          String image_id = parser.getValue(element, "image_id");
          // adding deal thumb id to the list
          String thumb_idD = parser.getValue(element, "thumb_id");
          // adding deal cover id to the list
          String cover_idD = parser.getValue(element, "cover_id");
          // adding deal updated to the list
          String updatedD = parser.getValue(element, "updated");
          // adding deal entered to the list
          String enteredD = parser.getValue(element, "entered");

          // adding deal name to the list
          String name = parser.getValue(element, "name");
          // adding deal seo name to the list
          String seo_name = parser.getValue(element, "seo_name");
          // adding deal description to the list
          String descriptionD = parser.getValue(element, "description");
          // adding deal long_description to the list
          String long_descriptionD = parser.getValue(element,
              "long_description");
          // adding deal seo_description to the list
          String seo_descriptionD = parser.getValue(element,
              "seo_description");
          // adding deal keywords to the list
          String keywordsD = parser.getValue(element, "keywords");
          // adding deal seo_keywords to the list
          String seo_keywordsD = parser.getValue(element, "seo_keywords");

          // adding deal fulltextsearch_keyword to the list
          String fulltextsearch_keyword = parser.getValue(element,
              "fulltextsearch_keyword");
          // adding deal fulltextsearch_where to the list
          String fulltextsearch_where = parser.getValue(element,
              "fulltextsearch_where");
          // adding deal start_date to the list
          String start_date = parser.getValue(element, "start_date");
          // adding deal end_date to the list
          String end_date = parser.getValue(element, "end_date");
          // adding deal random_number to the list
          String random_number = parser.getValue(element, "random_number");
          // adding deal conditions to the list
          String conditions = parser.getValue(element, "conditions");
          // adding deal number_views to the list
          String number_viewsD = parser
              .getValue(element, "number_views");
          // adding deal visibility_start to the list
          String visibility_start = parser.getValue(element,
              "visibility_start");
          // adding deal visibility_end to the list
          String visibility_end = parser.getValue(element,
              "visibility_end");

          // adding deal realvalue to the list
          String realvalue = parser.getValue(element, "realvalue");
          // adding deal dealvalue to the list
          String dealvalue = parser.getValue(element, "dealvalue");
          // adding deal deal_type to the list
          String deal_type = parser.getValue(element, "deal_type");
          // adding deal amount to the list
          String amount = parser.getValue(element, "amount");
          // adding deal avg_review to the list
          String avg_reviewD = parser.getValue(element, "avg_review");
          // adding deal friendly_url to the list
          String friendly_urlD = parser.getValue(element, "friendly_url");

          // adding deal listing id to the list
          String listing_id = parser.getValue(element, "listing_id");
          // adding deal listing status to the list
          String listing_status = parser
              .getValue(element, "listing_status");
          // adding deal location level to the list
          String listing_level = parser.getValue(element,
              "listing_level");
          // adding deal listing location to the list
          String listing_location = parser.getValue(element,
              "listing_location");
          // adding deal listing location2 to the list
          String listing_location2 = parser.getValue(element,
              "listing_location2");
          // adding deal listing location3 to the list
          String listing_location3 = parser.getValue(element,
              "listing_location3");
          // adding deal listing location4 to the list
          String listing_location4 = parser.getValue(element,
              "listing_location4");
          // adding deal listing location5 to the list
          String listing_location5 = parser.getValue(element,
              "listing_location5");
          // adding deal listing address to the list
          String listing_address = parser.getValue(element,
              "listing_address");
          // adding deal listing address2 to the list
          String listing_address2 = parser.getValue(element,
              "listing_address2");
          // adding deal listing zipcode to the list
          String listing_zipcode = parser.getValue(element,
              "listing_zipcode");
          // adding deal listing zip5 to the list
          String listing_zip5 = parser.getValue(element,
              "listing_zip5");
          // adding deal listing latitude to the list
          String listing_latitude = parser.getValue(element,
              "listing_latitude");
          // adding deal listing longitude to the list
          String listing_longitude = parser.getValue(element,
              "listing_longitude");

          // adding deal sold to the list
          String sold = parser.getValue(element, "sold");
          // adding deal left to the list
          String left = parser.getValue(element, "left");
          // adding deal timeleft to the list
          String timeleft = parser.getValue(element, "timeleft");

          // Each deal_info node replaces the previous object, so only the last deal of a listing
          // is kept.
          deal_info = new Deal_info(idDeal, account_id, image_id,
              thumb_idD, cover_idD, updatedD, enteredD, name, seo_name,
              descriptionD, long_descriptionD, seo_descriptionD,
              keywordsD, seo_keywordsD, fulltextsearch_keyword,
              fulltextsearch_where, start_date, end_date, random_number,
              conditions, number_viewsD, visibility_start, visibility_end,
              realvalue, dealvalue, deal_type, amount, avg_reviewD,
              friendly_urlD, listing_id, listing_status, listing_level,
              listing_location, listing_location2, listing_location3, listing_location4,
              listing_location5, listing_address,
              listing_address2, listing_zipcode, listing_zip5,
              listing_latitude, listing_longitude, sold, left, timeleft);

        }

        // category, image gallery and review nodes of the listing
        NodeList categoryNodes = e.getElementsByTagName("category");
        // These lookups search the whole subtree of this listing. Any "item" element under it
        // counts as a gallery image.
        NodeList galleryItems = e.getElementsByTagName("item");
        NodeList reviewNodes = e.getElementsByTagName("review_info");

        ArrayList<String> listCategory = new ArrayList<>();
        ArrayList<GalleryModel> listGallery = new ArrayList<>();
        ArrayList<ReviewInfoModel> listReviews = new ArrayList<>();
        String cat;

        int sizeCategoryList = categoryNodes.getLength();
        int sizeGalleryList = galleryItems.getLength();
        int sizeReviewList = reviewNodes.getLength();
        for (int m = 0; m < sizeCategoryList; m++) {
          Element elementCate = (Element) categoryNodes.item(m);
          cat = parser.getElementValue(elementCate);

          listCategory.add(cat);
        }

        // image gallery list

        for (int j = 0; j < sizeGalleryList; j++) {
          Element elementGallery = (Element) galleryItems.item(j);
          String imageG = parser.getValue(elementGallery, "image");
          String thumbG = parser.getValue(elementGallery, "thumb");

          GalleryModel galleryModel = new GalleryModel(imageG,thumbG);
          listGallery.add(galleryModel);
        }

        // reviews list, passed on to the detail screen
        String review_value,review_title,review,reviewer_name,reviewer_location,date,review_profile;
        for (int k=0;k<sizeReviewList;k++){

          Element elementReview = (Element) reviewNodes.item(k);
          review_value = parser.getValue(elementReview,"review_value");
          review_title = parser.getValue(elementReview,"review_title");
          review = parser.getValue(elementReview,"review");
          reviewer_name = parser.getValue(elementReview,"reviewer_name");
          reviewer_location = parser.getValue(elementReview,"reviewer_location");
          date = parser.getValue(elementReview,"review_date");
          // Review dates are converted by Utils.changeDateFormat before they are stored.
          date = Utils.changeDateFormat(date);
          review_profile = parser.getValue(elementReview,"review_image");
          ReviewInfoModel reviewInfoModel = new ReviewInfoModel(review_value,review_title,review,reviewer_name,reviewer_location,date,review_profile);
          listReviews.add(reviewInfoModel);
        }

        // model class for listing paging
        CategoryInfo objectListing = new CategoryInfo(id, title, image,
            thumb_id, cover_id, address, address2, promotion, country,
            region, state, city, neighborhood, updated, entered,
            renewal_date, seo_title, friendly_url, email, url,
            display_url, zip_code, latitude, longitude,distanceFrom, phone, fax,
            description, seo_description, long_description, keywords,
            seo_keywords, attachment_file, attachment_caption,
            features, price, facebook_page, status, level,
            video_snippet, video_url, video_description, hours_work,
            locations, number_views, avg_review, backlink_url,
            clicktocall_number,totalReviews, dealInfoLength, deal_info,listGallery,listReviews,listCategory);

        // Only listings at positions 0 to 2 of page 1 with level_id "10" go to the top section.
        // For example, a level 10 listing at position 3, or any listing on page 2, goes to
        // listing_Remaining.
        if (i < 3 && level.equalsIgnoreCase("10") && screenNumber < 2) {

          top.add(objectListing);
          ComparatorClass comparatorClass = new ComparatorClass();
          // Each section is sorted on its own, so top listings always stay ahead of the rest.
          // Collections.sort is stable, so sorting after every add gives the same order as one
          // sort at the end.
          Collections.sort(top, comparatorClass);
        } else {
          remaining.add(objectListing);
          ComparatorClass comparatorClass = new ComparatorClass();
          // remaining keeps items across pages, so a later page is merged into the sorted
          // order. Items already shown can move rather than the new page being appended.
          Collections.sort(remaining, comparatorClass);
        }
      }

      return null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mTask.cancel(true);
    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
      mGoogleApiClient.disconnect();
    }
  }

  private void viewInitialization(View view) {

    recyclerView = (RecyclerView)view.findViewById(R.id.idRecycleView);
    orderBy = (TextView)view.findViewById(R.id.idOrderBy);
    layoutOrderBy = (LinearLayout)view.findViewById(R.id.idLayoutOrderBy);
    level = (TextView)view.findViewById(R.id.idLevel);
    alphabetically = (TextView)view.findViewById(R.id.idAlpha);
    popular = (TextView)view.findViewById(R.id.idPopular);
    rating = (TextView)view.findViewById(R.id.idRating);
    distance = (TextView)view.findViewById(R.id.idDistance);
    layoutLevel = (RelativeLayout)view.findViewById(R.id.idLevelLayout);
    layoutAlpha = (RelativeLayout)view.findViewById(R.id.idAlphaLayout);
    layoutPopular = (RelativeLayout)view.findViewById(R.id.idPopularLayout);
    layoutRating = (RelativeLayout)view.findViewById(R.id.idRatingLayout);
    layoutDistance = (RelativeLayout)view.findViewById(R.id.idDistanceLayout);
    levelImage= (ImageView)view.findViewById(R.id.idLevelS);
    alphaImage= (ImageView)view.findViewById(R.id.idAlphaS);
    popularImage= (ImageView)view.findViewById(R.id.idPopularS);
    ratingImage= (ImageView)view.findViewById(R.id.idRatingS);
    distanceImage = (ImageView)view.findViewById(R.id.idDistanceS);
    btnSearch = (FrameLayout)view.findViewById(R.id.idSearch);
    btnCancel = (FrameLayout)view.findViewById(R.id.idCancel);
    keyword = (EditText) view.findViewById(R.id.idKeyword);
    location= (EditText)view.findViewById(R.id.idLocation);
    transparentArea = (RelativeLayout)view.findViewById(R.id.idTransLayout);
    searchBox = (PercentRelativeLayout)view.findViewById(R.id.idSearchBox);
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
    // Paging state is reset on every click but cancel and the order-by toggle, which keep the
    // loaded pages.
    if (v.getId() != R.id.idCancel && v.getId() != R.id.idOrderBy) {
      previousTotal = 0;
      screenNumber = 1;
      loading = true;
    }
    switch (v.getId()) {
        case R.id.idCancel:
            searchBox.setVisibility(View.GONE);
            transparentArea.setVisibility(View.GONE);
            Utils.hideKeyboard(getActivity(), keyword);
            MainActivity.tabLayout.setVisibility(View.VISIBLE);
            break;
      case R.id.idSearch:

        if (!(listing_info.size() == 0))
          listing_info.clear();
        if (!(listing_Remaining.size() == 0))
          listing_Remaining.clear();
        strKeyword = keyword.getText().toString();
        strLocation = location.getText().toString();
        // Spaces are escaped so the saved terms can be put straight into the request URL.
        strKeyword = strKeyword.replaceAll(" ", "%20");
        strLocation = strLocation.replaceAll(" ", "%20");
        Utils.savePreferences("keyword", strKeyword, getActivity());
        Utils.savePreferences("location", strLocation, getActivity());
        searchBox.setVisibility(View.GONE);
        transparentArea.setVisibility(View.GONE);
        Utils.hideKeyboard(getActivity(), keyword);
        MainActivity.tabLayout.setVisibility(View.VISIBLE);
        // An empty catID puts the new fragment in search mode. A new TListingResults is launched
        // instead of reloading this one.
        Utils.savePreferences("catID", "", getActivity());
        TListingResults fragment = new TListingResults();
        ((MainActivity)getActivity()).launchFragment(fragment, R.id.mainFrame);
          break;
      case R.id.idOrderBy:
        orderByMethod();
        break;
      case R.id.idLevelLayout:
        selectionControlled(1);
        Utils.searchSelection = 1;
        // Utils.searchSelection is static, so the chosen order outlives this fragment. It is also
        // stored under "selection_search".
        Utils.savePreferences("selection_search",Utils.searchSelection,getContext());
        orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
        layoutOrderBy.setVisibility(View.GONE);
        orderBy.setText(getResources().getString(R.string.order_by)+" "+
            getResources().getString(R.string.level));
        // Changing the order reloads from page 1.
        onRefresh();
        break;
      case R.id.idAlphaLayout:
        selectionControlled(2);
        Utils.searchSelection = 2;
          Utils.savePreferences("selection_search",Utils.searchSelection,getContext());
        orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
        layoutOrderBy.setVisibility(View.GONE);
        orderBy.setText(getResources().getString(R.string.order_by)+" "+
            getResources().getString(R.string.alpha));
        onRefresh();
        break;
      case R.id.idPopularLayout:
        selectionControlled(3);
        Utils.searchSelection = 3;
          Utils.savePreferences("selection_search",Utils.searchSelection,getContext());
        orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
        layoutOrderBy.setVisibility(View.GONE);
        orderBy.setText(getResources().getString(R.string.order_by)+" "+
            getResources().getString(R.string.popular));
        onRefresh();
        break;
      case R.id.idRatingLayout:
        selectionControlled(4);
        Utils.searchSelection = 4;
          Utils.savePreferences("selection_search",Utils.searchSelection,getContext());
        orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
        layoutOrderBy.setVisibility(View.GONE);
        orderBy.setText(getResources().getString(R.string.order_by)+" "+
            getResources().getString(R.string.rating));
        onRefresh();
        break;
      case R.id.idDistanceLayout:
        selectionControlled(5);
        Utils.searchSelection=5;
          Utils.savePreferences("selection_search",Utils.searchSelection,getContext());
        orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
        layoutOrderBy.setVisibility(View.GONE);
        orderBy.setText(getResources().getString(R.string.order_by)+" "+
            getResources().getString(R.string.distanceFrom));
        onRefresh();
        break;
    }
  }

  /**
   * Toggles the order-by panel; the arrow icon follows its state. The distance option is offered
   * only while a location provider is enabled.
   */
  private void orderByMethod() {
    if (layoutOrderBy.getVisibility() == View.VISIBLE) {
      orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
      layoutOrderBy.setVisibility(View.GONE);
    } else {
      selectionControlled(Utils.searchSelection);
      orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_up, 0);
      layoutOrderBy.setVisibility(View.VISIBLE);
      if (checkGPS()){
        layoutDistance.setVisibility(View.VISIBLE);
      }else {
        layoutDistance.setVisibility(View.GONE);
      }

    }
  }

  /*-----------------------GPS Method---------------*/
  private void initLocation() {
    // A new client is built on every refresh and disconnected again in handleNewLocation after one
    // fix, or here when the last one is still waiting for it.
    if (mGoogleApiClient != null)
      mGoogleApiClient.disconnect();
    mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this).addApi(LocationServices.API)
        .build();
    mGoogleApiClient.connect();

    mLocationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {

    reqPermission();
  }

  @Override
  public void onConnectionSuspended(int i) {

  }
  /**
   * From Android M on, location is read only if all three permissions are granted at runtime;
   * otherwise they are requested with code 100. getLastLocation can return null, and then updates
   * are requested and arrive in onLocationChanged.
   */
  public void reqPermission(){
    // check the runtime location permissions
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(getActivity(),
          android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
          ContextCompat.checkSelfPermission(getActivity(),
              android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
          ContextCompat.checkSelfPermission(getActivity(),
              android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (location == null)
          LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest,this);
        else
          handleNewLocation(location);

      }else{

        requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},100);

      }
    }else {
      Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
      if (location == null)
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest,this);
      else
        handleNewLocation(location);
    }
  }

  @SuppressWarnings("MissingPermission")
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode){
      case 100:{
        // Only the first result is checked, then coarse and fine location are checked again
        // directly. Storage is not needed for the fix.
        if(grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
          if (ContextCompat.checkSelfPermission(getActivity(),
              android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
              ContextCompat.checkSelfPermission(getActivity(),
                  android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){

            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (location == null)
              LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest,this);
            else
              handleNewLocation(location);

          }
        }else {

          Toast.makeText(getActivity(),"Must Allow Location Permission",Toast.LENGTH_SHORT).show();

        }
        break;
      }
    }
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    if (connectionResult.hasResolution()) {
      try {
        // Request code 9000 goes to the activity, because the resolution is started from
        // getActivity().
        connectionResult.startResolutionForResult(getActivity(),9000);
      }catch (IntentSender.SendIntentException e){
        e.printStackTrace();
      }
    } else{
      Toast.makeText(getActivity(),"Location services connection failed with code " + connectionResult.getErrorCode(),Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    handleNewLocation(location);
  }

  /**
   * The coordinates are only read when the next URL is built. Connecting is asynchronous, so the
   * load started in the same onRefresh call still uses the coordinates from before.
   */
  private void handleNewLocation(Location location) {
    latitudeD = location.getLatitude();
    longitudeD = location.getLongitude();
    // The client is disconnected after the first fix, so each connection yields at most one
    // location.
    if (mGoogleApiClient!=null&&mGoogleApiClient.isConnected())
      mGoogleApiClient.disconnect();
  }
/*----------------GPS Method-------------*/

  public void setAdapter(){
    // The adapter keeps references to listing_top and listing_info. Whenever those fields are
    // assigned new lists, as in onRefresh, setAdapter must run again or the view keeps showing the
    // old lists.
    mAdapter = new AdapterListingResults(listing_top, listing_info, new AdapterListingResults.OnItemClickListener() {
      @Override
      public void onItemClick(CategoryInfo item) {
          // While the order-by panel is open, a click only closes it and does not open the
          // listing.
          if (layoutOrderBy.getVisibility()==View.VISIBLE){
              orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
              layoutOrderBy.setVisibility(View.GONE);
          }else {
              openListing(getActivity(), item);
          }
      }
    }, new AdapterListingResults.OnItemLongClickListener() {
      @Override
      public void onItemClick(CategoryInfo item) {

      }
    });
    mAdapter.notifyDataSetChanged();
    final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(mAdapter);
    // The listeners of earlier calls are dropped, so only this one pages
    recyclerView.clearOnScrollListeners();
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (layoutOrderBy.getVisibility()==View.VISIBLE){
          orderBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_order_down, 0);
          layoutOrderBy.setVisibility(View.GONE);
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLayoutManager.getItemCount();
        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns a negative value when nothing is laid out, for
        // example right after the lists are replaced. Paging state is reset so the next growth in
        // item count is accepted as a finished load.
        if(firstVisibleItem<0){
          firstVisibleItem = 0;
          loading=true;
          previousTotal = 0;
        }

        // Paging stops once the loaded item count reaches total_results from the last results_info
        // node. While loading is true, no new page is requested until the item count grows past
        // previousTotal, so one scroll gesture cannot queue several pages.
        if (totalItemCount < Integer.valueOf(strTotalResults)) {
          if (loading && totalItemCount > previousTotal) {

            loading = false;
            previousTotal = totalItemCount;
          }
          // Both sides add visibleThreshold, so this reduces to total <= first + 2 * visible. For
          // example, with 20 items, 6 visible and the first visible at position 8, 20 <= 8 + 12
          // holds and the next page is requested.
          if (!loading
              && (totalItemCount - visibleItemCount + visibleThreshold) <= (firstVisibleItem
              + visibleItemCount + visibleThreshold)) {
            // The page number is raised before the task starts because doInBackground reads
            // screenNumber when it builds the URL.
            screenNumber = screenNumber + 1;
            /*
             * it execute at end of the list for fetching the next page
						 */

            loadMore();
            loading = true;
          }
        }

      }

    });

  }

  private void loadMore() {

    // The bottom progress bar marks page loads; the swipe spinner marks full reloads.
    progressBar.setVisibility(View.VISIBLE);
    xmlParse();

  }

  @Override
  public void onResume() {
    super.onResume();
    setTopBar();
    backCustom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        searchBtn.setVisibility(View.GONE);
        // With flagSearchFragment set to 1, the back stack is popped up to and including the
        // "listingResult" entry. Otherwise only one entry is popped. The saved search terms are
        // cleared either way.
        if (flagSearchFragment == 1) {
          getFragmentManager().popBackStack(
              "listingResult",
              FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
          getFragmentManager().popBackStack();
        }
        Utils.savePreferences("keyword", "", getActivity());
        Utils.savePreferences("location", "", getActivity());
      }
    });

  }

  /*
   * Setting top bar color and others
   */
  private void setTopBar() {
    calendarBtn.setVisibility(View.GONE);
    backCustom.setVisibility(View.VISIBLE);
    topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));
    backToolbar.setVisibility(View.GONE);
    topbarLogoImage.setVisibility(View.GONE);
    topbarTitle.setVisibility(View.GONE);
    // The search button is shown only in search mode, that is, with an empty catID.
    if (categoryID.equalsIgnoreCase("")) {
      searchBtn.setVisibility(View.VISIBLE);

    } else {
      searchBtn.setVisibility(View.GONE);
    }
  }

    /**
     * Shows the check image of the chosen order only. Values outside 1 to 5 show the level mark.
     */
    private void selectionControlled(int position) {
        switch (position){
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
                break;
        }
    }

    /**
     * The first fix comes from GPSTracker. If it cannot give one, or throws, the coordinates stay
     * 0 and distances are 0.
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

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*--------------Alert Method-----------*/
    public void showSettingsAlert(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // Setting dialog message
        alertDialog.setMessage(getResources().getString(R.string.enable_location));

        alertDialog.setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
            }
        });

        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                dialog.cancel();
            }
        });

        alertDialog.show();
    }
    /**
     * Returns true when either the network or the GPS provider is enabled. It does not check
     * permissions.
     */
    private boolean checkGPS(){
       LocationManager locationManager =
            (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

      if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
          locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
        return true;
      }else
        return false;
    }

    /**
     * Opens the listing's detail in MainActivity's main frame: its fields in the bundle, its
     * gallery and reviews in Utils, its translated title as Utils.backTitle. A tapped listing row
     * opens it here and in the listings home.
     */
    public static void openListing(FragmentActivity activity, CategoryInfo item) {
        TabListingDetail fragment = new TabListingDetail();
        Bundle bundleExtra = new Bundle();
        bundleExtra.putString("id", item.getId());
        bundleExtra.putString("email", item.getEmail());
        bundleExtra.putString("title", item.getTitle());
        String temp = "";

        // The title is translated word by word, and the result keeps a trailing space. For
        // example, "Blue Cafe" becomes translateWord("Blue") + " " + translateWord("Cafe") +
        // " ". A null or empty title is kept as it is.
        String title = item.getTitle();
        if (title != null && !title.equalsIgnoreCase("")) {
            for (String word : Utils.splitStringIfSpace(title)) {

                String strWord = Utils.translateWord(word);
                temp += strWord + " ";
                title = temp;
            }
        }
        Utils.backTitle = title;
        bundleExtra.putString("image", item.getImage());
        bundleExtra.putString("thumb", item.getThumb());
        bundleExtra.putString("keyword", item.getKeywords());
        bundleExtra.putString("rating", item.getAvg_review());

        bundleExtra.putString("hours_work", item.getHours_work());
        bundleExtra.putString("address", item.getAddress());
        bundleExtra.putString("address2", item.getAddress2());
        bundleExtra.putString("zip", item.getZip_code());
        bundleExtra.putString("country", item.getCountry());
        bundleExtra.putString("state", item.getState());
        bundleExtra.putString("city", item.getCity());
        bundleExtra.putString("display_url", item.getDisplay_url());
        bundleExtra.putString("feature", item.getFeatures());
        bundleExtra.putString("latitude", item.getLatitude());
        bundleExtra.putString("longitude", item.getLongitude());
        bundleExtra.putString("v_description", item.getVideo_description());
        bundleExtra.putString("description", item.getDescription());
        bundleExtra.putString("long_description", item.getLong_description());
        bundleExtra.putString("phone", item.getPhone());
        bundleExtra.putString("video", item.getVideo_url());
        bundleExtra.putString("url", item.getUrl());
        bundleExtra.putString("display_url", item.getDisplay_url());

        bundleExtra.putStringArrayList("category", (ArrayList<String>) item.getListCategory());
        bundleExtra.putString("total_review", item.getTotalReviews());


        bundleExtra.putString("deal_id", item.getDeal_info().getId());
        bundleExtra.putInt("deal_flag", item.getDealFlag());
        bundleExtra.putString("name_deal", item.getDeal_info().getName());
        bundleExtra.putString("account_id", item.getDeal_info().getAccount_id());
        bundleExtra.putString("image_deal", item.getDeal_info().getImage_id());
        bundleExtra.putString("condition_deal", item.getDeal_info().getConditions());
        bundleExtra.putString("deal_left", item.getDeal_info().getLeft());
        bundleExtra.putString("time_left", item.getDeal_info().getTimeleft());
        bundleExtra.putString("description_deal", item.getDeal_info().getDescription());
        bundleExtra.putString("deal_value", item.getDeal_info().getDealvalue());
        bundleExtra.putString("real_value", item.getDeal_info().getRealvalue());
        bundleExtra.putString("deal_type", item.getDeal_info().getDeal_type());
        bundleExtra.putString("expires", item.getDeal_info().getTimeleft());
        bundleExtra.putString("random_number", item.getDeal_info().getRandom_number());
        // Gallery and reviews are passed to the detail screen through static Utils fields,
        // not the bundle. The next click overwrites them.
        Utils.galleryList = (ArrayList<GalleryModel>) item.getGalleryModelList();
        Utils.reviewList = (ArrayList<ReviewInfoModel>) item.getListReview();
        fragment.setArguments(bundleExtra);
        String name = "listing";
        ((MainActivity) activity).launchNewFragment(fragment, R.id.mainFrame, name);
    }
}
