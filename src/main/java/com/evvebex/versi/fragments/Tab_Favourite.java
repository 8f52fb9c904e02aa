/*
 * Shows a favourites screen with two tabs, listing and events, each backed by a child fragment in
 * a ViewPager. onCreateView has to call viewInitialize, then setupTabLayout, then setupTabIcons,
 * and only then build the adapter. The tab layout must exist before tabs are added, the tabs must
 * exist before getTabAt, and both page fragments and the tab count must be ready before the
 * adapter asks for them. The integer preference "favourite" picks the starting tab: 2 opens the
 * events tab, and any other value opens the listing tab. The toolbar back action depends on the
 * "more_menu" and "skip" preferences read when the view is created.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvebex.R;
import com.evvebex.credentials.SignInActivity;
import com.evvebex.utils.Utils;

public class Tab_Favourite extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    String checkLogin, checkLogged;
    Context context;

    /**
     * getFragmentFrom is read again from the "favourite" preference in each setup method. moreMenu
     * is read once in onCreateView, and the back click later uses that stored value.
     */
    int getFragmentFrom = 1, moreMenu;
    /**
     * Both page fragments are created once in setupTabLayout and handed out by
     * PagerAdapter.getItem, so the adapter must not be asked for items before setupTabLayout runs.
     */
    private TFavListing tabListing;
    private TFavEvent tabEvents;
    FragmentTransaction fragmentTransaction;
    Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.tab_favourite, container, false);

        context = getActivity();
        moreMenu = Utils.getPreferencesInt("more_menu", getActivity());
        checkLogged = Utils.getPreferences("skip", getActivity());
        viewInitialize(rootView);
        setupTabLayout();
        setupTabIcons();

        // setupTabLayout has added exactly two tabs by this point, so the adapter reports a count
        // of 2.
        PagerAdapter adapter = new PagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Pager swipes update the selected tab here, and the tab listener below moves the pager on
        // taps, so the two stay in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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

        // Worked example: a stored 2 shows page 1 (events), while 0, 1 or any other value shows
        // page 0 (listing).
        getFragmentFrom = Utils.getPreferencesInt("favourite", getContext());
        if (getFragmentFrom == 2) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        // setTopBar decides whether the back item is visible at all. The click listener below is
        // attached either way.
        setTopBar();

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 1 means the user came from the more menu, so the main frame is
                // swapped back to Tab_More. Otherwise the sign-in screen is started and this
                // activity is finished.
                if (moreMenu == 1) {
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragment = new Tab_More();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                } else {
                    Intent intentLogin = new Intent(getActivity(), SignInActivity.class);
                    intentLogin.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getActivity().startActivity(intentLogin);
                    getActivity().finish();
                }
            }
        });

        return rootView;
    }

    /**
     * This always selects the Events tab, whatever position is, and then moves the pager to position.
     */
    public void setPagerFragment(int position) {
        // Selecting tab 1 fires onTabSelected, which moves the pager to page 1. The next line then
        // moves it to the requested page, and the page listener reselects the matching tab, so
        // setPagerFragment(0) ends on the listing page.
        tabLayout.getTabAt(1).select();
        viewPager.setCurrentItem(position);
    }

    private void setupTabIcons() {
        getFragmentFrom = Utils.getPreferencesInt("favourite", getContext());

        // Each custom tab view is inflated without a parent. It is marked selected by the same
        // "favourite" rule that setupTabLayout uses, so its look matches the tab that starts
        // selected.
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_listing, null);
        tabOne.setText(getResources().getString(R.string.listing));
        if (getFragmentFrom != 2) {
            tabOne.setSelected(true);
        }
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_listing, null);
        tabTwo.setText(getResources().getString(R.string.events));
        if (getFragmentFrom == 2) {
            tabTwo.setSelected(true);
        }
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    public void setupTabLayout() {
        getFragmentFrom = Utils.getPreferencesInt("favourite", getContext());

        tabListing = new TFavListing();
        tabEvents = new TFavEvent();

        if (getFragmentFrom == 2) {
            // The second argument of addTab sets the initial selection. With "favourite" equal to
            // 2, events is selected and listing is not.
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.listing)), false);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.events)), true);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.listing)), true);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.events)), false);
        }
        // GRAVITY_FILL spreads the two tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * FragmentPagerAdapter keeps created pages in the child fragment manager and calls getItem
     * only for a position it does not already hold. Here that returns the two fragments built in
     * setupTabLayout.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return tabListing;
                case 1:
                    return tabEvents;

                default:
                    // Only positions 0 and 1 are reachable while the count stays at 2.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    private void setTopBar() {

        searchBtn.setVisibility(View.GONE);
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));

        // The "skip" preference is compared case-insensitively. Either a skipped login or arriving
        // from the more menu shows a back item labelled with the back string.
        if (checkLogged.equalsIgnoreCase("skip") || moreMenu == 1) {
            backToolbar.setVisibility(View.VISIBLE);
            backToolbar.setText(getResources().getString(R.string.back));
        } else {
            backToolbar.setVisibility(View.GONE);
        }

        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);
    }

    private void viewInitialize(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
    }
}
