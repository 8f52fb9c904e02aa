/*
 * Runs the app's main screen: a bottom tab bar built at runtime from a downloaded menu, plus
 * location tracking that reports the device position together with a push token. On create it
 * checks Google Play services, starts token registration when none is stored, asks for runtime
 * permissions, applies the stored language and, when online, fetches a translation table with
 * Volley; that table's arrival starts DownloadLink, which parses the menu XML into
 * navigationArrayList off the main thread and then builds one tab per entry, at most five, back on
 * it. Selecting a tab maps the entry's link through openMenuLink to a fragment that replaces the
 * content of mainFrame. Location updates start from onCreate and onResume and stop in onPause, and
 * fixes can post the token and coordinates through makePushEnable. navigationArrayList, latitude,
 * longitude and strToken are the state these paths share.
 */
package com.evvebex;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.evvebex.credentials.SignInActivity;
import com.evvebex.utils.GPSTracker;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.fbUses.PrefUtils;
import com.evvebex.versi.fbUses.User;
import com.evvebex.versi.fragments.TCustomLink;
import com.evvebex.versi.fragments.TabListingDetail;
import com.evvebex.versi.fragments.Tab_Events;
import com.evvebex.versi.fragments.Tab_Favourite;
import com.evvebex.versi.fragments.Tab_Listing;
import com.evvebex.versi.fragments.Tab_More;
import com.evvebex.versi.fragments.Tab_MoreAbout;
import com.evvebex.versi.fragments.Tab_MoreAdjust;
import com.evvebex.versi.fragments.Tab_MyAccount;
import com.evvebex.versi.fragments.Tab_MyAccountRegister;
import com.evvebex.versi.gcm.GCMRegistrationIntentService;
import com.evvebex.versi.model.ModelNavigation;
import com.evvebex.versi.model.ModelSimple;
import com.evvebex.versi.retrofit.Api;
import com.evvebex.versi.retrofit.CallbacksManager;
import com.evvebex.versi.xmlParser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the platform LocationListener so onLocationChanged can take fixes as well as the
 * fused-provider callback created below; both update the same location, latitude and longitude
 * fields.
 */
public class MainActivity extends AppCompatActivity implements LocationListener

{
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Link values that menu entries carry; openMenuLink and drawable match them with a
     * case-sensitive switch, so any other link, including a different letter case, takes the
     * custom-link path and the default icon.
     */
    public static final String LISTINGS = "listings";
    public static final String EVENTS = "events";
    public static final String ABOUT = "about";
    public static final String SETTING = "setting";
    public static final String ACCOUNT = "account";
     public static final String FAVORITES = "favorites";
    public static final String MORE = "more";
    /**
     * Translation endpoint chosen in onCreate from the stored language; requestTranslations reads
     * it, so it must be set before that call.
     */
    String UrlTranslationStack;
    /**
     * Scratch reference that openMenuLink reuses for the listing lookup and for the custom-link
     * screen.
     */
    private Fragment fragment;
    public static TabLayout tabLayout;

    /**
     * Both are assigned in onCreate; parent is the view that snackbars are attached to.
     */
    public static View parent;
    public static Activity main;
    Context context;

    String URL;
    /**
     * Push token read from the "token" preference; it is re-read on registration success and on
     * each fused location result before makePushEnable sends it.
     */
    String strToken;
    String languageChange;
    /**
     * Last fix, compared by reference, so a new Location object with the same coordinates still
     * counts as a change.
     */
    private Location location;
    ProgressDialog progressDialog;
    /**
     * Stay 0.0 until the first fix, so a push registration sent earlier reports "0.0" for both.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * Read from preferences when the listings link opens; onPostExecute leaves the progress dialog
     * showing while it is non-empty.
     */
    String businessName;
    GPSTracker gps;
    /**
     * Link of the tab being opened; setCurrentTabFragment sets it just before openMenuLink so the
     * custom-link branch can pass it as the "url" argument.
     */
    String customLink;
    ProgressBar progressBar;
    User user;

    /**
     * Request code for the permission dialog; onRequestPermissionsResult handles only results
     * carrying this value.
     */
    int PERMISSION_ALL = 1;

    /** Set once the user answers the permission dialog, so that onResume does not ask again. */
    boolean permissionsAnswered;

    /**
     * xmlParse replaces this with the task it starts; the initial instance is not executed in this
     * class.
     */
    DownloadLink mTask = new DownloadLink();


    /**
     * Created in setupTabLayout; the events, favourites and default listings screens reuse these
     * instances, while the other links build a new fragment each time they open.
     */
    private Tab_MoreAbout tabAboutUs;
    private Tab_MoreAdjust tabSettings;
    private Tab_Listing tabListingFrag;
    private Tab_Events tabEventFrag;
    private Tab_MyAccount tabAccountFrag;
    private Tab_Favourite tabFavouriteFrag;
    private TabListingDetail tabListingDetail;
    private Tab_More tabMoreFrag;
    /**
     * Keeps the callbacks of the calls made through webApi.
     */
    protected CallbacksManager mCalMngr = new CallbacksManager();

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so registration
     * broadcasts are handled only while this screen is in front.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Registers the callback before returning the shared service, so the same callback must then
     * be passed to enqueue, as makePushEnable does.
     */
    protected Api webApi(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return Api.WEB_SERVICE;
    }

    // For Dynamic Menu ListView Menu
    ArrayList<ModelNavigation> navigationArrayList = new ArrayList<>();
    /**
     * Tag name of each menu entry element in the downloaded XML.
     */
    static final String KEY_NAVIGATE_INFO = "nav_info";
    /**
     * Set when any parsed entry links to "setting" in any letter case; while false, doInBackground
     * appends a Setting entry at the end.
     */
    boolean flagSetting = false;
    /**
     * Holds the "push_notify" preference, read again before each push registration.
     */
    String isEnableNotifications;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the custom fonts apply to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Logs under the registration service's tag so activity start and token registration
        // appear in one log filter.
        Log.w("GCMRegIntentService", "onCreate Call MainActivity");


        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // On success the token is read back from the "token" preference rather than from
                // the intent extra, and then sent with the current coordinates.
                if (intent.getAction().equals("RegistrationSuccess")) {
                    // gcm successfully registered
                    intent.getStringExtra("token");
                     strToken = Utils.getPreferences("token",getApplicationContext());

                    makePushEnable();

                } else if (intent.getAction().equals("RegistrationError")) {

                    // gcm registration error
                    Toast.makeText(getApplicationContext(), "GCM registration error!", Toast.LENGTH_LONG).show();

                } else {
                    // Covers any other action; onResume registers this receiver only for the two
                    // actions above.
                    Toast.makeText(getApplicationContext(), "Error occurred", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Checking play service is available

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        // Registration is attempted only when Play services report SUCCESS; otherwise the user is
        // told why and nothing is started.
        if (resultCode != ConnectionResult.SUCCESS) {

            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Toast.makeText(getApplicationContext(),"Google Play Service is not install/enabled in this device!",Toast.LENGTH_LONG).show();

                // Posts a system notification through which the user can install, update or enable
                // the services.
                GooglePlayServicesUtil.showErrorNotification(resultCode, getApplicationContext());

            } else {

                Toast.makeText(getApplicationContext(),"This device does not support for Google Play Service!", Toast.LENGTH_LONG).show();
            }
        }else if(Utils.getPreferences("token",getApplicationContext()).equalsIgnoreCase("")){
            // Runs only when Play services are available and no token is stored yet; once a token
            // is saved, later launches skip this service.
            Intent intent = new Intent(this, GCMRegistrationIntentService.class);
            startService(intent);
        }


        // Asks for the full permission set if any is missing; the answer comes back in
        // onRequestPermissionsResult.
        requestPermissions();

        String checkLanguage = Utils.getPreferences("select_lang", this);
        // Applied before setContentView so the layout and the strings read below load from the
        // Spanish resources.
        if (checkLanguage.equalsIgnoreCase("spanish")) {

            String languageToLoad = "es";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        // The layout must be set before any findViewById below; parent, tabLayout and the progress
        // views all come from it.
        setContentView(R.layout.activity_main);

        parent = findViewById(R.id.idParent);
        main = this;

        context = this;

        TextView backBtn = (TextView) findViewById(R.id.idBackToolbar);

        TextView view = (TextView) findViewById(R.id.idBackCustom);
        // Leaves this screen and opens SignInActivity; finish runs first, but startActivity still
        // works on a finishing activity.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(MainActivity.this, SignInActivity.class);
                startActivity(intent);
            }
        });


        // Not cancelable, so it stays until code dismisses it: on a translation or menu error, in
        // onPostExecute, or through closeProgressDialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        progressBar = (ProgressBar) findViewById(R.id.idProgressBar);


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // Offline, no request is made and no tab is built; only the snackbar below is shown.
        if (Utils.isOnline(context)) {
            progressDialog.show();
            // Cleared before the new table is fetched so a table from an earlier load does not
            // stay in place.
            Utils.transJSON = null;

            // Only "english" and "spanish" start the translation request, and with it the menu
            // download; any other stored value, such as an empty one, starts neither.
            if (checkLanguage.equalsIgnoreCase("english")) {
                UrlTranslationStack = Urls.UrlTransEsToEn;
                requestTranslations();
            } else if (checkLanguage.equalsIgnoreCase("spanish")) {
                UrlTranslationStack = Urls.UrlTransEnToEs;
                requestTranslations();
            }


        } else {
            Utils.snackbarShow(parent, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
        }

        // Passing null means saved fragment state is not restored, so screens come only from the
        // freshly built tabs.
        super.onCreate(null);

        // init
        enableLocationListener();

    }




    //location

    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * A fix is asked for every 60 s, but may be delivered as often as every 30 s when other apps
     * request location.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 60000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 30000;

    /**
     * Both clients are created in enableLocationListener, which onCreate calls before onResume or
     * onPause use them.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private Location mCurrentLocation;

    // boolean flag to toggle updates connection
    private Boolean mRequestingLocationUpdates = false;

    /**
     * The callback and request must exist before buildLocationSettingsRequest reads
     * mLocationRequest, and all three before ifLocationEnabled starts updates, hence this order.
     */
    private void enableLocationListener() {
        try {
            // initialize FusedLocationProviderClient
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            // initialize SettingsClient
            mSettingsClient = LocationServices.getSettingsClient(this);

            // create LocationCallback
            createLocationCallback();
            // create LocationRequest
            createLocationRequest();
            // create LocationSettingsRequest
            buildLocationSettingsRequest();
            // current location is enabled
            ifLocationEnabled();
        } catch (Exception e) {
            // A failure anywhere in the setup is swallowed, leaving location updates off for this
            // launch.
            System.out.print("");
        }
    }

    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        // High accuracy lets the provider use GPS, so fixes can be precise to a few metres.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void createLocationCallback() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // The newest fix in the batch; earlier ones in the same result are ignored.
                mCurrentLocation = locationResult.getLastLocation();

                // Both branches store the newest fix; the second covers the first fix, when
                // nothing has been stored yet.
                if (location != null && location != mCurrentLocation) {
                    location = locationResult.getLastLocation();
                    latitude = mCurrentLocation.getLatitude();
                    longitude = mCurrentLocation.getLongitude();
                } else if (location == null) {
                    location = locationResult.getLastLocation();
                    latitude = mCurrentLocation.getLatitude();
                    longitude = mCurrentLocation.getLongitude();
                }
                // A push registration is posted on every result once a token exists, unless
                // "push_notify" is exactly "false"; an unset preference reads as empty and still
                // counts as enabled.
                strToken = Utils.getPreferences("token", getApplicationContext());
                Log.w("GCMRegIntentService", "onLocation success calls  " + strToken);
                if(!strToken.contentEquals("")) {
                    isEnableNotifications = Utils.getPreferences("push_notify", context);
                    if (!isEnableNotifications.contentEquals("false"))
                        makePushEnable();
                }


            }
        };
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // Built from mLocationRequest, so the settings check asks for the same high-accuracy
        // interval that updates will use.
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    private void ifLocationEnabled() {
        // Guards against a second request while updates run; stopLocationUpdates resets it so the
        // next onResume restarts them.
        if (!mRequestingLocationUpdates) {
            mRequestingLocationUpdates = true;
            startLocationUpdates();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        // Updates are requested only after the device's location settings pass this check; the
        // listeners are bound to the activity and so run on the main thread.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // Fine or coarse permission is enough; Looper.myLooper is the main looper
                        // here, so fixes are delivered on the main thread.
                        Log.i(TAG, "All location settings are satisfied.");

                        //noinspection MissingPermission
                        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                    mLocationCallback, Looper.myLooper());
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The failure is cast to ApiException to read its status code; only the
                        // two codes below are handled.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            // Shows the system dialog that can switch location on; its answer
                            // returns to the activity under REQUEST_CHECK_SETTINGS.
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade " +
                                        "location settings ");
                                try {

                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i(TAG, "PendingIntent unable to execute request.");
                                }
                                break;
                            // The settings cannot be changed from a dialog, so the user is told to
                            // fix them in Settings.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                Log.e(TAG, errorMessage);
                                Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

    private void stopLocationUpdates() {
        // Cleared first so the guard in ifLocationEnabled lets onResume start updates again.
        mRequestingLocationUpdates = false;
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }

    @Override
    public void onLocationChanged(Location location) {
        // Same update rule as the fused callback, but here a push registration is sent only when
        // "push_notify" is exactly "true"; an unset preference sends nothing on this path.
        if (this.location != null && this.location != location) {
            this.location = location;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            isEnableNotifications = Utils.getPreferences("push_notify", context);
            if(isEnableNotifications.contentEquals("true"))
                makePushEnable();
        } else if (this.location == null) {
            this.location = location;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            isEnableNotifications = Utils.getPreferences("push_notify", context);
            if(isEnableNotifications.contentEquals("true"))
                makePushEnable();
        }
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

    //location runtime permis
    private boolean checkPermissions() {
        // Checks fine location only; a user who granted just coarse location is sent back through
        // requestPermissions in onResume.
        int permissionState = ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so a dialog still showing at destroy time is not left attached to a dead
        // window.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Posts the push token, device type and current coordinates as form fields to the push
     * endpoint; any exception while building or queuing the call is swallowed.
     */
    protected void makePushEnable(){

        try{

            CallbacksManager.CancelableCallback<ModelSimple> callback = mCalMngr.new CancelableCallback<ModelSimple>() {

                @Override
                protected void response(Response response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        ModelSimple result = (ModelSimple) response.body();
                        result.getStatus();
                        result.getMessage();
                    }
                }

                @Override
                protected void failure(Response response, Throwable th) {
                    if ((response == null || response.isSuccessful() || response.errorBody() == null) &&
                            th != null) {

                    }
                }
            };
            // Example: before the first fix the post carries latitude "0.0" and longitude "0.0"
            // with the stored token, device "1" and push "1".
            Map<String,String> postParam = new HashMap<>();
            postParam.put("action","pushNotification");
            postParam.put("token",strToken);
            postParam.put("device","1");
            postParam.put("latitude",String.valueOf(latitude));
            postParam.put("longitude",String.valueOf(longitude));
            postParam.put("push","1");
            // The callback is registered through webApi and then queued with the same instance, so
            // the reply goes to the callback that mCalMngr tracks.
            Call<ModelSimple> call = webApi(callback).pushEnable(Urls.ENABLE_PUSH, postParam);
            call.enqueue(callback);

        }
        catch(Exception et){

        }
    }


    /**
     * Needs the tabs from setupTabLayout already added, since getTabAt returns null for a missing
     * position.
     */
    private void setupTabIcons() {

        int sizeNavigation = navigationArrayList.size();
        // With more than five entries, tabs 0 to 3 show entries 0 to 3 and tab 4 becomes More;
        // with seven entries, entries 4 to 6 are reached through that tab instead.
        if (sizeNavigation > 5) {

            for (int i = 0; i < 5; i++) {
                if (i == 4) {

                    RelativeLayout tabFive = (RelativeLayout)
                            LayoutInflater.from(this).inflate(R.layout.custom_tab_test, null);
                    ((TextView) tabFive.findViewById(R.id.tab)).setText("More");
                    ((ImageView) tabFive.findViewById(R.id.idImage)).
                            setImageResource(R.drawable.bottom_more);
                    tabLayout.getTabAt(4).setCustomView(tabFive);
                } else {
                    String label = navigationArrayList.get(i).getLabel();
                    // Labels were already translated while parsing; this branch passes them
                    // through translateWord once more.
                    label = Utils.translateWord(label);
                    String customCheck = navigationArrayList.get(i).getCustom();
                    String iconMenu = navigationArrayList.get(i).getIconMenu();

                    RelativeLayout tabView = (RelativeLayout)
                            LayoutInflater.from(this).inflate(R.layout.custom_tab_test, null);
                    TextView textView = (TextView) tabView.findViewById(R.id.tab);
                    textView.setText(label);

                    ImageView imageView = ((ImageView) tabView.findViewById(R.id.idImage));
                    // A custom entry with a logo URL gets it through Glide with a placeholder; an
                    // empty logo falls back to the icon its link maps to.
                    if (customCheck.equalsIgnoreCase("y")) {
                        if (!iconMenu.equalsIgnoreCase("")) {
                            Glide.with(context).load(iconMenu).placeholder(R.drawable.bottom_custom).into(imageView);
                        } else {
                            imageView.setImageResource(drawable(navigationArrayList.get(i).getLink()));
                        }
                    } else {
                        imageView.setImageResource(drawable(navigationArrayList.get(i).getLink()));
                    }
                    // Marks the first tab's view selected, matching the tab that setupTabLayout
                    // adds as selected.
                    if (i == 0) {
                        tabView.setSelected(true);
                    }
                    tabLayout.getTabAt(i).setCustomView(tabView);
                }

            }
        } else {

            // Here every entry gets its own tab, and a custom entry's logo is loaded as given,
            // even when empty.
            for (int i = 0; i < sizeNavigation; i++) {
                String label = navigationArrayList.get(i).getLabel();
                String customCheck = navigationArrayList.get(i).getCustom();
                String iconMenu = navigationArrayList.get(i).getIconMenu();
                RelativeLayout tabView = (RelativeLayout)
                        LayoutInflater.from(this).inflate(R.layout.custom_tab_test, null);
                TextView textView = (TextView) tabView.findViewById(R.id.tab);
                textView.setText(label);
                ImageView imageView = ((ImageView) tabView.findViewById(R.id.idImage));
                if (customCheck.equalsIgnoreCase("y")) {
                    Glide.with(context).load(iconMenu).placeholder(R.drawable.bottom_custom).into(imageView);
                } else {
                    imageView.setImageResource(drawable(navigationArrayList.get(i).getLink()));
                }
                if (i == 0) {
                    tabView.setSelected(true);
                }
                tabLayout.getTabAt(i).setCustomView(tabView);
            }

        }

    }


    /**
     * Adds one tab per entry, capped at five: three entries give three tabs, eight give five; the
     * fragments are created again on every call.
     */
    private void setupTabLayout() {


        int sizeList = navigationArrayList.size();
        tabListingDetail = new TabListingDetail();
        tabListingFrag = new Tab_Listing();
        tabEventFrag = new Tab_Events();
        tabAccountFrag = new Tab_MyAccount();
        tabFavouriteFrag = new Tab_Favourite();
        tabMoreFrag = new Tab_More();
        tabAboutUs = new Tab_MoreAbout();
        tabSettings = new Tab_MoreAdjust();

        // Adding tab 0 as selected fires onTabSelected, provided the listener from
        // bindWidgetsWithAnEvent is already attached, which opens the first entry's screen.
        tabLayout.addTab(tabLayout.newTab().setText("ONE"), true);
        if (sizeList > 1) tabLayout.addTab(tabLayout.newTab().setText("TWO"));
        if (sizeList > 2) tabLayout.addTab(tabLayout.newTab().setText("THREE"));
        if (sizeList > 3) tabLayout.addTab(tabLayout.newTab().setText("FOUR"));
        if (sizeList > 4) {
            tabLayout.addTab(tabLayout.newTab().setText("FIVE"));
        }
    }

    private void bindWidgetsWithAnEvent() {
        // Attached before the tabs exist so the first tab's selection during setupTabLayout
        // already reaches it.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Resets the "more_menu" preference to 0 on every tab change.
                Utils.savePreferences("more_menu", 0, context);

                View view = MainActivity.this.getCurrentFocus();
                Utils.hideKeyboard(MainActivity.this, view);
                // The screen switches before the icon is tinted, so a Glide failure below does not
                // stop the tab from opening.
                setCurrentTabFragment(tab.getPosition());
                int position = tab.getPosition();

                String label = navigationArrayList.get(position).getLabel();
                String customCheck = navigationArrayList.get(position).getCustom();
                String iconMenu = navigationArrayList.get(position).getIconMenu();
                // With more than five entries tab 4 is More, whose icon is not entry 4's logo.
                if (customCheck.equalsIgnoreCase("y") && !iconMenu.equalsIgnoreCase("")
                        && (position < 4 || navigationArrayList.size() <= 5)) {
                    // Reloads the custom logo tinted rgb(58, 146, 174) to show the selected state;
                    // onTabUnselected loads it again untinted.
                    ImageView imageView = ((ImageView) tabLayout.getTabAt(position).
                            getCustomView().findViewById(R.id.idImage));
                    Glide.with(context).load(iconMenu).
                            bitmapTransform(new ColorFilterTransformation(Glide.get(context).getBitmapPool(), Color.rgb(58, 146, 174)))
                            .into(imageView);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The position check mirrors onTabSelected: with more than five entries, tab 4
                // shows the More icon and its entry logo is left alone.
                int position = tab.getPosition();
                String label = navigationArrayList.get(position).getLabel();
                String customCheck = navigationArrayList.get(position).getCustom();
                String iconMenu = navigationArrayList.get(position).getIconMenu();
                if (customCheck.equalsIgnoreCase("y") && (!iconMenu.equalsIgnoreCase(""))
                        && (position < 4 || navigationArrayList.size() <= 5)) {
                    ImageView imageView = ((ImageView) tabLayout.getTabAt(position).
                            getCustomView().findViewById(R.id.idImage));
                    Glide.with(context).load(iconMenu).into(imageView);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Positions 0 to 3 always open their entry; position 4 opens More only when entries remain
     * beyond the five tabs. Positions above 4 are not matched, since no such tab exists.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {

            case 0:
                customLink = navigationArrayList.get(0).getLink();
                openMenuLink(navigationArrayList.get(0).getLink());
                break;
            case 1:
                customLink = navigationArrayList.get(1).getLink();
                openMenuLink(navigationArrayList.get(1).getLink());
                break;
            case 2:
                customLink = navigationArrayList.get(2).getLink();
                openMenuLink(navigationArrayList.get(2).getLink());
                break;
            case 3:
                customLink = navigationArrayList.get(3).getLink();
                openMenuLink(navigationArrayList.get(3).getLink());
                break;
            case 4:
                // With six or more entries tab 4 lists the rest, which onPostExecute put in
                // Utils.listRemainMenu.
                if (navigationArrayList.size() > 5) {
                    replaceFragment(new Tab_More());
                } else {
                    customLink = navigationArrayList.get(4).getLink();
                    openMenuLink(navigationArrayList.get(4).getLink());
                }
                break;

        }
    }

    /**
     * Maps a link value to its bottom-bar icon; an unknown link gets the custom icon. The name
     * must not be null, as a switch on a null String throws NullPointerException.
     */
    public static int drawable(String name) {
        int icon;
        switch (name) {


            case LISTINGS:
                icon = R.drawable.bottom_listing;
                break;
            case EVENTS:
                icon = R.drawable.bottom_events;
                break;
            case ACCOUNT:
                icon = R.drawable.bottom_myaccount;
                break;
            case FAVORITES:
                icon = R.drawable.bottom_favourite;
                break;

            case ABOUT:
                icon = R.drawable.bottom_about_us;
                break;
            case MORE:
                icon = R.drawable.more_tab_selector;
                break;
            case SETTING:
                icon = R.drawable.bottom_setting;
                break;

            default:
                icon = R.drawable.bottom_custom;
                break;
        }
        return icon;
    }

    /**
     * Chooses and shows the screen for a link. Links outside the constants open TCustomLink with
     * customLink as its "url" argument, so the caller must set customLink first.
     */
    private void openMenuLink(String link) {

        switch (link) {
            case LISTINGS:
                businessName = Utils.getPreferences("businessName", context);
                // Reuses a fragment tagged "listing" when one exists; only a fragment added with
                // that tag, such as through launchNewFragment, is found, since replaceFragment
                // gives none.
                fragment = getSupportFragmentManager().findFragmentByTag("listing");
                if (fragment != null) {
                    replaceFragment(fragment);
                    break;
                } else if (!businessName.contentEquals(""))
                    replaceFragment(new TabListingDetail());
                else
                    replaceFragment(tabListingFrag);
                break;
            case EVENTS:
                replaceFragment(tabEventFrag);
                break;
            case ACCOUNT:
                // The "my_account" preference set to "1" opens the register screen; onBackPressed
                // clears it, so the next visit shows Tab_MyAccount unless it is set again.
                String myAccountFlag = Utils.getPreferences("my_account", this);
                if (!myAccountFlag.isEmpty() && myAccountFlag.equalsIgnoreCase("1"))
                    replaceFragment(new Tab_MyAccountRegister());
                else
                    replaceFragment(new Tab_MyAccount());
                break;
            case FAVORITES:
                // Stores "favourite" as 1 before the favourites screen is shown.
                Utils.savePreferences("favourite", 1, this);
                replaceFragment(tabFavouriteFrag);
                break;
            case ABOUT:
                replaceFragment(new Tab_MoreAbout());
                break;
            case SETTING:
                replaceFragment(new Tab_MoreAdjust());
                break;
            case MORE:
                replaceFragment(new Tab_More());
                break;
            default:
                // A new TCustomLink each time, so two custom tabs never share one fragment and its
                // arguments.
                fragment = new TCustomLink();
                Bundle bundle = new Bundle();
                bundle.putString("url", customLink);
                fragment.setArguments(bundle);
                replaceFragment(fragment);


                break;

        }
    }

    /**
     * Replaces whatever mainFrame shows without a back-stack entry; commitAllowingStateLoss lets
     * this run from network callbacks even after the activity's state was saved.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.mainFrame, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Replaces the container content under a tag and can push the change on the back stack; commit
     * throws after state is saved, and any such exception is swallowed, dropping the change.
     */
    private void updateTab(Fragment fragment, int placeholder, boolean addToBackStack, String tag) {
        try {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(placeholder, fragment, tag);
            if (addToBackStack)
                mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        // Restarts location updates when fine location is granted; without it the permission
        // dialog is shown again, until the user answers it once.
        super.onResume();

        if (checkPermissions()) {
            // ready to start LocationUpdates
            ifLocationEnabled();
        } else if (!checkPermissions() && !permissionsAnswered) {
            // ask again until the user answers; a denial is not asked again by this screen, whose
            // resume after the dialog would otherwise bring the dialog back
            requestPermissions();
        }

        // The same receiver is registered for both actions; the single unregister in onPause
        // removes it from both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause location updates
        stopLocationUpdates();
        // Paired with the registration in onResume; unregistering without that would be a no-op,
        // not a crash.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);


    }

    /**
     * Adds the fragment on top of the container's current content instead of replacing it; the
     * same swallowed-exception rule as updateTab applies.
     */
    private void updateTabadd(Fragment fragment, int placeholder, boolean addToBackStack) {
        try {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.add(placeholder, fragment);
            if (addToBackStack)
                mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Tagged and on the back stack, so onBackPressed pops it instead of leaving the activity.
     */
    public void launchNewFragment(final Fragment frg, final int containerId, final String tag) {
        updateTab(frg, containerId, true, tag);
    }

    /**
     * Added without a tag or back-stack entry, so the back key treats it as part of the current
     * tab.
     */
    public void launchFragment(final Fragment frg, final int containerId) {
        updateTabadd(frg, containerId, false);
    }



    /**
     * A screen pushed with launchNewFragment is popped while it is shown. Otherwise, on a tab's
     * own screen, the activity finishes; a signed-out user is sent to SignInActivity first.
     */
    @Override
    public void onBackPressed() {

        // Clears the "more" and "my_account" preferences on every back press, before deciding what
        // back does.
        Utils.savePreferences("more", "", this);

        Utils.savePreferences("my_account", "", this);

        user = PrefUtils.getCurrentUser(this);

        // Only launchNewFragment gives the main frame's screen a tag; a tab's own screen has none.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        // Example: a tagged screen pushed with launchNewFragment gives one back-stack entry and a
        // tag, so it is popped; a tab's own screen has no tag and falls through.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && shown != null && shown.getTag() != null) {
            getSupportFragmentManager().popBackStack();
        } else if (user != null) {
            finish();
        } else {
            Intent intent = new Intent(this, SignInActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }

    public void requestPermissions() {
        // All five are requested together whenever any is missing, so one dialog sequence covers
        // location, calling, SMS, storage and camera.
        String[] PERMISSIONS = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.SEND_SMS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,

                Manifest.permission.CAMERA

        };
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS,
                    PERMISSION_ALL);

        }
    }

    /**
     * Below Android 6.0 permissions are granted at install time, so this returns true; a null
     * context or array also returns true. Otherwise it returns false at the first permission not
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //Api 23 runtimePermission

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results for other request codes go to the superclass so fragments can receive their own.
        if (requestCode == PERMISSION_ALL) {

            // An empty result is a request cancelled, not the user's answer.
            permissionsAnswered |= grantResults.length > 0;
            // Location updates start here only when the result holds a single granted entry;
            // otherwise they start from onResume once fine location is granted.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startLocationUpdates();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Starts the menu download; called from the translation response so labels can be translated
     * while parsing.
     */
    protected void xmlParse(){
        mTask = (DownloadLink) new DownloadLink().execute();
    }
    private void requestTranslations() {

        // A new Volley queue per call; this runs once, from onCreate.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(context);
        // Passing a non-null JSONObject body makes Volley send this as a POST with an empty JSON
        // object.
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(UrlTranslationStack,
                new JSONObject(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("tag", response.toString());

                try {
                    // Expects a body shaped like {"status": ..., "content": {"trans_data":
                    // {...}}}; the status is read but not checked.
                    String status = response.getString("status");
                    JSONObject contentJSON = response.getJSONObject("content");
                    // The table is stored before the menu download starts, so it is in place when
                    // doInBackground translates labels.
                    Utils.transJSON = contentJSON.getJSONObject("trans_data");
                    xmlParse();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key ends the chain here: the dialog closes and no menu is
                    // downloaded.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog closes and the error snackbar shows; no
                // tabs are built.
                VolleyLog.d("tag", "Error: " + error.getMessage());
                if (progressDialog != null)
                    progressDialog.dismiss();
                Utils.snackbarShow(parent, getResources().
                        getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));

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
     * Downloads and parses the menu XML on a background thread, then builds the tab bar on the
     * main thread from the entries it collected.
     */
    private class DownloadLink extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {

            // Holds entries from index 4 onward for the More screen; with seven entries it gets
            // entries 4, 5 and 6. Index 4 itself is included even though it has its own tab when
            // there are exactly five.
            Utils.listRemainMenu = new ArrayList<>();

            int sizeMenu = navigationArrayList.size();
            for (int i = 0; i < sizeMenu; i++) {
                if (i > 3) {
                    Utils.listRemainMenu.add(navigationArrayList.get(i));
                }
            }

            // A failed download or parse leaves the list empty: the error shows and no tab is built.
            if (navigationArrayList.isEmpty()) {
                progressDialog.dismiss();
                Utils.snackbarShow(parent, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
                return;
            }


            // Order matters: the listener first, then the tabs, whose first addition fires it,
            // then the icons, which need the tabs to exist.
            bindWidgetsWithAnEvent();
            setupTabLayout();
            setupTabIcons();

            // businessName is only set when the first tab is the listings tab
            if (progressDialog != null && (businessName == null || businessName.contentEquals("")))
                progressDialog.dismiss();
            // Runs only when tabs were built; the empty case returned above.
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

            // Runs off the main thread, so it must not touch views; it only fills
            // navigationArrayList for onPostExecute.
            URL urlXml = null;
            try {
                urlXml = new URL(Urls.mainMenuUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // On any download or parse error doInBackground returns early, and onPostExecute
                // finds the list empty and shows the error.
                return null;
            }

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // do not resolve external entities where the parser supports it
            try {
                // Disables both kinds of external entity; a parser that rejects a feature throws
                // ParserConfigurationException, which is ignored so parsing still proceeds.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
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
            // Normalizing merges adjacent text nodes so each child's text reads as one value.
            doc.getDocumentElement().normalize();

            XMLParser parser = new XMLParser();

            // Entries keep the document order of the nav_info elements, which is also the tab
            // order.
            NodeList nlNavigateInfo = doc.getElementsByTagName(KEY_NAVIGATE_INFO);
            int lengthNavigateInfo = nlNavigateInfo.getLength();
            for (int i = 0; i < lengthNavigateInfo; i++) {
                ModelNavigation modelNavigation;
                Element e = (Element) nlNavigateInfo.item(i);

                String label = parser.getValue(e, "label");
                String link = parser.getValue(e, "link");
                String custom = parser.getValue(e, "custom");
                String theme = parser.getValue(e, "theme");
                String iconMenu = parser.getValue(e, "logo");


                // Labels are translated here with the table requestTranslations stored before
                // starting this task.
                label = Utils.translateWord(label);

                // Checked before the filter below; "setting" is not filtered, so a matching entry
                // is kept.
                if (link.equalsIgnoreCase("setting")) flagSetting = true;

                modelNavigation = new ModelNavigation(label, link, custom, theme, iconMenu);

                // links cp_1, cp_2, reviews, nearby, classifieds and deals are not shown
                if (!link.equalsIgnoreCase("cp_1") &&
                        !link.equalsIgnoreCase("cp_2") && !link.equalsIgnoreCase("reviews") &&
                        !link.equalsIgnoreCase("nearby") && !link.equalsIgnoreCase("classifieds")
                        && !link.equalsIgnoreCase("deals"))
                    navigationArrayList.add(modelNavigation);

            }

            // The appended entry uses "setting" for link, custom, theme and logo; its custom value
            // is not "y", so its icon comes from drawable and tapping it opens Tab_MoreAdjust.
            if (!flagSetting) {
                String set = SETTING;
                String label = getResources().getString(R.string.setting);
                ModelNavigation modelNavigation = new ModelNavigation(label, set, set, set, set);
                navigationArrayList.add(modelNavigation);

            }
            return null;

        }
    }

    /**
     * Public so other screens can close the loading dialog that onPostExecute leaves open while a
     * business name is stored.
     */
    public void closeProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Lets other screens check whether the loading dialog is still up before closing it.
     */
    public boolean isShowingOrNot() {
        return progressDialog.isShowing();
    }

}
