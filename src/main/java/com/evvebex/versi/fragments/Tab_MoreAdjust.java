/*
 * A settings screen that lets the user choose Spanish or English and switch push notifications on
 * or off. Picking a radio button only stores the choice under "radio". The language save button
 * copies it to "select_lang", changes the locale, and restarts MainActivity so the new language is
 * used. The push save button reads the GPS position first and sends a request only once a latitude
 * is known. Every request callback is registered in mCalMngr and cancelled when the view is
 * destroyed, and the back button's target depends on the "more_menu" preference.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.credentials.SignInActivity;
import com.evvebex.utils.GPSTracker;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.model.ModelSimple;
import com.evvebex.versi.retrofit.Api;
import com.evvebex.versi.retrofit.CallbacksManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class Tab_MoreAdjust extends BaseFragment {
    /**
     * Collects every callback handed out by webApi, so onDestroyView can cancel them together.
     */
    protected CallbacksManager mCalMngr = new CallbacksManager();

    RadioButton radioEnglish, radioSpanish;
    RadioGroup radioGroup;
    Button btnSavePush, btnSaveLang;

    Fragment fragment;
    FragmentTransaction fragmentTransaction;

    String checkLanguage;
    String checkLogged;
    String token;

    GPSTracker gps;

    CheckBox checkBoxPush;

    Context context;

    /**
     * Read from the "more_menu" preference. A value of 1 makes the back button return to Tab_More
     * and keeps it visible; any other value sends back to SignInActivity.
     */
    int moreMenu;

    /**
     * A latitude of exactly 0.00 is how the push save button knows no position has been read yet;
     * getLocation overwrites both values.
     */
    double latitude = 0.00, longitude = 0.00;
    View v;

    /**
     * Registers the callback before returning the shared API, so the caller must enqueue this same
     * callback for the cancel in onDestroyView to reach it.
     */
    protected Api webApi(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return Api.WEB_SERVICE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.tab_more_adjust, container, false);

        context = getActivity();

        // Reads the position up front, so coordinates may already be filled when the user first
        // taps save.
        getLocation();

        initializeView(v);

        // checkLogged is used by setTopBar and moreMenu by the back button; both must be set here
        // because onResume runs after this.
        token = Utils.getPreferences("token", context);
        checkLogged = Utils.getPreferences("skip", getActivity());
        moreMenu = Utils.getPreferencesInt("more_menu", getActivity());

        checkLanguage = Utils.getPreferences("select_lang", getActivity());

        // This runs before the group listener is attached, so preselecting a button does not
        // rewrite the "radio" preference; if the stored value is neither language, no button is
        // checked.
        if (checkLanguage.equalsIgnoreCase("spanish")) {
            radioSpanish.setChecked(true);
        } else if (checkLanguage.equalsIgnoreCase("english")) {
            radioEnglish.setChecked(true);
        }

        btnSavePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the position again on every tap, because the first read may have failed or
                // returned nothing.
                getLocation();

                // While latitude is still 0.00, nothing is stored or sent; the user sees a message
                // and another read is attempted for the next tap.
                if (latitude != 0.00) {
                    // The preference is written before the request is made, so the checkbox state
                    // is remembered even if the server call later fails.
                    if (checkBoxPush.isChecked()) {
                        Utils.savePreferences("push_notify", "true", context);
                        makePushEnable();
                    } else {
                        Utils.savePreferences("push_notify", "false", context);
                        makePushDisable();
                    }
                    Utils.snackbarShow(v, getResources().getString(R.string.saved), getResources().getDimension(R.dimen.sp10));
                } else {
                    Utils.snackbarShow(v, "Location not found", getResources().getDimension(R.dimen.sp10));
                    getLocation();
                }
            }
        });

        // Any stored value other than "false" (case ignored) leaves the box checked.
        if (Utils.getPreferences("push_notify", context).equalsIgnoreCase("false")) {
            checkBoxPush.setChecked(false);
        } else {
            checkBoxPush.setChecked(true);
        }

        // A radio change only stages the choice in "radio"; no locale changes until btnSaveLang is
        // tapped.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.idRadioSpanish) {
                    Utils.savePreferences("radio", "spanish", getActivity());
                } else if (checkedId == R.id.idRadioEnglish) {
                    Utils.savePreferences("radio", "english", getActivity());
                }
            }
        });

        btnSaveLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Locale locale;
                String languageToLoad;
                // Example: tapping Spanish stores "spanish" under "radio"; on save it is copied to
                // "select_lang" and the locale is built from "es".
                checkLanguage = Utils.getPreferences("radio", getActivity());
                if (checkLanguage.equalsIgnoreCase("spanish")) {

                    Utils.savePreferences("select_lang", "spanish", getActivity());
                    languageToLoad = "es";
                    locale = new Locale(languageToLoad);
                    // Setting the JVM default and updating the base context resources together
                    // makes resources loaded afterwards use the chosen language.
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

                } else if (checkLanguage.equalsIgnoreCase("english")) {

                    Utils.savePreferences("select_lang", "english", getActivity());
                    languageToLoad = "en_US";
                    locale = new Locale(languageToLoad);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
                }
                // Finishes the running MainActivity through its static reference and starts a new
                // one, so every screen is rebuilt with the new resources. This restart happens
                // even when "radio" holds neither language.
                MainActivity.main.finish();
                Utils.savePreferences("lang_change", "", context);
                startActivity(new Intent(getActivity(), MainActivity.class));
                Utils.savePreferences("more", "", context);

            }
        });

        return v;
    }

    /**
     * Posts a form with action pushNotification, the saved token, device "1", the current
     * coordinates and push "1" to Urls.ENABLE_PUSH. Errors thrown while building or enqueuing the
     * call are caught and shown in an alert with their message.
     */
    protected void makePushEnable() {
        try {
            CallbacksManager.CancelableCallback<ModelSimple> callback =
                    Objects.requireNonNull(mCalMngr).new CancelableCallback<ModelSimple>() {
                        @Override
                        protected void response(Response response) {
                            // A success needs a non-null response, a successful HTTP status and a
                            // body; any other reply is ignored here.
                            if (response != null && response.isSuccessful() && response.body() != null) {

                                ModelSimple model = (ModelSimple) response.body();
                                model.getStatus();
                                model.getMessage();
                            }
                        }

                        @Override
                        protected void failure(Response response, Throwable error) {

                            // Each failure case (error body, thrown error, neither) shows the same
                            // fetch_data_error alert.
                            if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                            } else if (error != null) {
                                Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                            } else {
                                Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                            }
                        }
                    };
            Map<String, String> postParam = new HashMap<>();
            postParam.put("action", "pushNotification");
            postParam.put("token", token);
            postParam.put("device", "1");
            postParam.put("latitude", String.valueOf(latitude));
            postParam.put("longitude", String.valueOf(longitude));
            postParam.put("push", "1");

            Call<ModelSimple> call = webApi(callback).pushEnable(Urls.ENABLE_PUSH, postParam);
            call.enqueue(callback);
        } catch (Exception ex) {
            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));
        }
    }

    /**
     * Mirrors makePushEnable with push "0", sent through pushDisable to Urls.DISABLE_PUSH with the
     * same fields and error handling.
     */
    protected void makePushDisable() {
        try {
            CallbacksManager.CancelableCallback<ModelSimple> callback =
                    Objects.requireNonNull(mCalMngr).new CancelableCallback<ModelSimple>() {
                        @Override
                        protected void response(Response response) {
                            if (response != null && response.isSuccessful() && response.body() != null) {

                                ModelSimple model = (ModelSimple) response.body();
                                model.getStatus();
                                model.getMessage();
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
            Map<String, String> postParam = new HashMap<>();

            postParam.put("action", "pushNotification");
            postParam.put("token", token);
            postParam.put("device", "1");
            postParam.put("latitude", String.valueOf(latitude));
            postParam.put("longitude", String.valueOf(longitude));
            postParam.put("push", "0");

            Call<ModelSimple> call = webApi(callback).pushDisable(Urls.DISABLE_PUSH, postParam);
            call.enqueue(callback);
        } catch (Exception ex) {
            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));
        }
    }

    /** Once the screen is gone a late answer is dropped, so it never reaches a detached fragment. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCalMngr.cancelAll();
    }

    /**
     * Must run before the radio buttons, checkbox and buttons are touched; onCreateView calls it
     * right after inflating.
     */
    private void initializeView(View v) {
        btnSavePush = (Button)v.findViewById(R.id.idBtnSave);
        btnSaveLang = (Button)v.findViewById(R.id.idBtnSave2);
        radioGroup = (RadioGroup)v.findViewById(R.id.idGroup);
        radioSpanish = (RadioButton)v.findViewById(R.id.idRadioSpanish);
        radioEnglish = (RadioButton)v.findViewById(R.id.idRadioEnglish);
        checkBoxPush = (CheckBox)v.findViewById(R.id.idPushEnable);

    }

    /**
     * The top bar and back handler are set up again on every resume, because the bar widgets come
     * from BaseFragment.
     */
    @Override
    public void onResume() {
        super.onResume();

        setTopBar();

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With moreMenu 1, mainFrame is replaced by a new Tab_More and the "more"
                // preference is cleared. Otherwise this activity finishes and SignInActivity is
                // started.
                if (moreMenu == 1) {
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragment = new Tab_More();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                    Utils.savePreferences("more", "", context);
                } else {
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Creates a new GPSTracker on each call. If no position is available, the settings prompt is
     * shown and the old coordinates are kept. Exceptions are printed and swallowed, which also
     * leaves the coordinates unchanged.
     */
    private void getLocation() {
        try {
            gps = new GPSTracker(context);
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                gps.showSettingsAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides search, calendar and the custom back button. The back button stays visible only when
     * checkLogged is "skip" (case ignored) or moreMenu is 1, so checkLogged must already be read.
     */
    private void setTopBar() {
        searchBtn.setVisibility(View.GONE);
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));
        backToolbar.setVisibility(View.VISIBLE);

        if (checkLogged.equalsIgnoreCase("skip") || moreMenu == 1) {
            backToolbar.setVisibility(View.VISIBLE);
            backToolbar.setText(getResources().getString(R.string.back));
        } else {
            backToolbar.setVisibility(View.GONE);
        }

        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);

    }

}
