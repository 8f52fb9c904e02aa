/*
 * A URL taken from the fragment arguments is shown in an AdvancedWebView, with a loading label
 * that hides four seconds after the page finishes, or at once on an error. The fragment forwards
 * resume, pause, destroy and activity results to the web view. Its back button reads the integer
 * preference "overview_fav" to choose where to go. Values 1, 3 and 4 reset the preference to 0 and
 * replace mainFrame with a new detail fragment carrying the same arguments. Value 2 pops the back
 * stack, and any other value leaves the tap with no effect.
 */
package com.evvebex.versi.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvebex.R;
import com.evvebex.utils.Utils;

import im.delight.android.webview.AdvancedWebView;

public class TListingWebView extends BaseFragment implements AdvancedWebView.Listener {

    View view;
    Context context;
    TextView loadingText;
    private AdvancedWebView webView;
    private ProgressBar progressBar;
    String strUrl;
    Bundle args;
    ProgressDialog progressDialog;
    FragmentTransaction fragmentTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_webview, container, false);

        args = getArguments();
        context = getActivity();

        if (args != null) {
            // Without arguments, strUrl stays null when it is passed to loadUrl.
            strUrl = args.getString("url");
        }

        initialize(view);

        // The label stays up until onPageFinished's delayed hide or onPageError.
        loadingText.setVisibility(View.VISIBLE);

        webView = (AdvancedWebView) view.findViewById(R.id.webview);
        // The listener is set before loadUrl so that the page events of this first load reach this
        // fragment.
        webView.setListener(getActivity(), this);
        webView.loadUrl(strUrl);

        return view;
    }

    private void initialize(View view) {
        loadingText = (TextView) view.findViewById(R.id.idLoadingText);
    }

    private void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);

        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.VISIBLE);
        backToolbar.setText(getResources().getString(R.string.back));
        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value alone picks the return route. A value outside 1 to 4, including
                // the 0 written below, matches no branch.
                int fav_overview = Utils.getPreferencesInt("overview_fav", context);

                if (fav_overview == 1) {
                    // Resetting to 0 means that a later read finds no route until some screen sets
                    // the value again.
                    Utils.savePreferences("overview_fav", 0, context);
                    TabListingDetailFav tabListingDetail = new TabListingDetailFav();
                    // The detail screen gets the same bundle this fragment received, so it sees
                    // the same keys.
                    tabListingDetail.setArguments(args);

                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // The transaction is committed without addToBackStack, so pressing back does
                    // not undo the replace.
                    fragmentTransaction.replace(R.id.mainFrame, tabListingDetail);
                    fragmentTransaction.commit();
                } else if (fav_overview == 2) {
                    // This route keeps the preference at 2, so later back taps on screens that
                    // read it take this route again.
                    getFragmentManager().popBackStack();
                } else if (fav_overview == 3) {
                    Utils.savePreferences("overview_fav", 0, context);
                    Tab_EventDetail tabEventDetail = new Tab_EventDetail();
                    tabEventDetail.setArguments(args);

                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, tabEventDetail);
                    fragmentTransaction.commit();
                } else if (fav_overview == 4) {
                    Utils.savePreferences("overview_fav", 0, context);
                    Tab_EventDetailFav tabEventDetail = new Tab_EventDetailFav();
                    tabEventDetail.setArguments(args);

                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, tabEventDetail);
                    fragmentTransaction.commit();
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // The web view resumes after the fragment. onPause pauses it before the fragment,
        // mirroring this order.
        webView.onResume();
        setTopBar();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The web view is released when the fragment itself is destroyed, not when only its view
        // is torn down.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the web view receive results of activities it started, such as file
        // pickers.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        // The Handler is bound to the calling thread's looper. Each finished page schedules its
        // own hide, so redirects can queue several hides.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingText.setVisibility(View.GONE);
            }
        }, 4000);

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // On an error, the label is hidden at once, with no delay.
        loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
