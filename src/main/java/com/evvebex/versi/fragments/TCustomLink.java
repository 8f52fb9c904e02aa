/*
 * Shows the page whose address arrives in the "url" argument inside an AdvancedWebView, with a
 * loading label that hides four seconds after the page finishes, or at once on a load error. The
 * fragment's resume, pause, destroy and activity-result calls are passed on to the web view. The
 * top-bar back button is shown only when sign-in was skipped or the screen came from the More
 * menu. Where it leads depends on stored preferences: "overview_fav" is read at tap time,
 * "more_menu" once at creation.
 */
package com.evvebex.versi.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvebex.R;
import com.evvebex.credentials.SignInActivity;
import com.evvebex.utils.Utils;

import im.delight.android.webview.AdvancedWebView;

public class TCustomLink extends BaseFragment implements AdvancedWebView.Listener {

    View view;
    Context context;
    ProgressDialog progressDialog;
    private ProgressBar progressBar;
    private AdvancedWebView webView;
    Bundle args;
    String strUrl;
    String checkLogged;

    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    TextView loadingText;
    int moreMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_webview, container, false);
        args = getArguments();
        context = getActivity();
        // Read once here; setTopBar compares it with "skip", ignoring case.
        checkLogged = Utils.getPreferences("skip", getActivity());
        moreMenu = Utils.getPreferencesInt("more_menu", getActivity());

        // args is also kept for the back action, which hands the same bundle to
        // TabListingDetailFav.
        if (args != null) {
            strUrl = args.getString("url");
        }

        initialize(view);
        // Shown before loading starts; onPageFinished or onPageError hides it.
        loadingText.setVisibility(View.VISIBLE);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        webView = (AdvancedWebView) view.findViewById(R.id.webview);
        // Registers this fragment for the page callbacks below, with the activity passed as the
        // web view's host.
        webView.setListener(getActivity(), this);
        webView.loadUrl(strUrl);

        return view;
    }

    private void initialize(View view) {
        loadingText = (TextView) view.findViewById(R.id.idLoadingText);

    }

    private void setTopBar() {
        searchBtn.setVisibility(View.GONE);
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);

        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        // Made visible first, then the branch below decides: a stored "SKIP" shows it with the
        // back label, while a signed-in user who did not come from More gets it hidden.
        backToolbar.setVisibility(View.VISIBLE);
        if (checkLogged.equalsIgnoreCase("skip") || moreMenu == 1) {
            backToolbar.setVisibility(View.VISIBLE);
            backToolbar.setText(getResources().getString(R.string.back));
        } else {
            backToolbar.setVisibility(View.GONE);
        }

        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);
        // The checks run in order: overview_fav 1, then moreMenu 1, then overview_fav 2, then the
        // fallback. So with overview_fav 2 and moreMenu 1, the More screen opens and overview_fav
        // keeps its value 2.
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int backStack = Utils.getPreferencesInt("overview_fav", context);
                if (backStack == 1) {
                    // Reset before leaving, so the next back tap here does not take this branch
                    // again.
                    Utils.savePreferences("overview_fav", 0, context);
                    TabListingDetailFav fragmentDetail = new TabListingDetailFav();
                    // Passes this fragment's own arguments, including "url", on to the detail
                    // screen.
                    fragmentDetail.setArguments(args);
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, fragmentDetail);
                    fragmentTransaction.commit();
                } else if (moreMenu == 1) {
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragment = new Tab_More();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                    // The "more" preference is cleared after the switch to the More tab is
                    // committed.
                    Utils.savePreferences("more", "", context);
                } else if (backStack==2){
                    Utils.savePreferences("overview_fav", 0, context);
                    // Returns to the previous entry on this fragment manager's back stack.
                    getFragmentManager().popBackStack();
                } else {
                    // Fallback: closes the host activity and opens SignInActivity in its place.
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    getActivity().startActivity(intent);
                }


            }
        });

    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // The web view resumes after super, and the bar is set up once the shared views have been
        // looked up.
        webView.onResume();

        setTopBar();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // The web view is paused before super, the reverse of the order used in onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The web view is released before the fragment itself is destroyed.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passed on so the web view gets the results of activities it started.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Required by AdvancedWebView.Listener; nothing is done when a page starts.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        // keep the loading text a little longer, then hide it
        Handler handler = new Handler();
        // Runs 4000 ms later on the thread that called onPageFinished; each finished page posts
        // its own hide.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingText.setVisibility(View.GONE);
            }
        }, 4000L);
    }


    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // On error the label goes at once, with no delay.
        loadingText.setVisibility(View.GONE);
    }

    /**
     * Left empty, like onExternalPageRequest below: these requests reach the listener, but nothing
     * is done with them.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
