/*
 * Gives fragments shared access to the host activity's top-bar views. On each onResume the views
 * are looked up by id in the activity and stored in static fields, so every subclass instance
 * works on the same references. A subclass must therefore call super.onResume() before touching
 * them, as the subclasses here do. setTopBarView hides the bar layout, logo, back text and title
 * together.
 */
package com.evvebex.versi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvebex.R;

public class BaseFragment extends Fragment {

    /**
     * Static, so these references are shared by all fragments and replaced on every resume; they
     * stay null until the first viewInitialization runs.
     */
    static public TextView backCustom;
    static public TextView backToolbar;
    static public TextView topbarTitle;
    static public ImageView searchBtn, calendarBtn;
    static public RelativeLayout topbarLayout;
    static public ImageView topbarLogoImage;

    public void viewInitialization() {
        topbarLayout = (RelativeLayout) getActivity().findViewById(R.id.topbar_main);
        topbarLogoImage = (ImageView) getActivity().findViewById(R.id.topbar_imgvw);
        backToolbar = (TextView) getActivity().findViewById(R.id.idBackToolbar);
        backCustom = (TextView) getActivity().findViewById(R.id.idBackCustom);
        topbarTitle = (TextView) getActivity().findViewById(R.id.tv_topbar_title);
        searchBtn = (ImageView) getActivity().findViewById(R.id.idBtnSearch);
        calendarBtn = (ImageView) getActivity().findViewById(R.id.idBtnCalendar);
    }

    public void setTopBarView() {
        topbarLayout.setVisibility(View.GONE);
        topbarLogoImage.setVisibility(View.GONE);
        backToolbar.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default returns null, so a subclass that does not override this shows no view
        // of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewInitialization();
    }

}
