/*
 * Shows one favourite listing as a tabbed pager: an overview tab, a reviews tab, and a third deal
 * tab only when the "deal_flag" argument is above zero. onCreateView reads the arguments, adds the
 * tabs in setupTabLayout, gives them custom text views in setupTabIcons, and only then sizes the
 * PagerAdapter from the tab count, so pages and tabs line up. The same argument Bundle goes to
 * every page and to the favourites screen opened by back. A saved "review" preference of 2 makes
 * the reviews tab start selected.
 */
package com.evvebex.versi.fragments;

import android.os.Bundle;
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

import com.evvebex.R;
import com.evvebex.utils.Utils;

public class TabListingDetailFav extends BaseFragment {

    private Tab_ListFav_Overview tabOverView;
    private Tab_ListingDetail_Reviews tabReviews;
    private Tab_ListingDetail_Deal tabDeal;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Read from the "deal_flag" argument; any value above zero adds the third tab and its page.
     */
    int flagDeal = 0;
    View view;

    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    /**
     * The fragment's own arguments, handed by reference to each page and to the favourites screen
     * opened on back.
     */
    Bundle arg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_listing_detail, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        arg = getArguments();
        // Bundle.getInt gives 0 when the key is absent, which means no deal tab.
        flagDeal = arg.getInt("deal_flag");

        // Order matters: tabs must exist before setupTabIcons calls getTabAt on them, and both run
        // before the adapter reads getTabCount.
        setupTabLayout();
        setupTabIcons();

        final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the tab strip in step when the user swipes; the tab listener below drives the
        // other direction.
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
        // setupTabLayout selected a tab before the listener was set; the pager shows it too.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        return view;
    }


    /**
     * Selects tab 1 (reviews), whose listener moves the pager there, then sets the pager to
     * position; the page-change listener then selects the tab matching that position.
     */
    public void setPagerFragment(int position) {
        tabLayout.getTabAt(1).select();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the top bar inherited from the base class gets this screen's
        // look and back action each time it comes to the front.
        setTopBar();
    }


    private void setupTabIcons() {
        // Reads the same "review" preference as setupTabLayout, so the custom view marked selected
        // matches the tab selected there: 2 marks the reviews view, any other value the overview
        // view.
        int reviewMode = Utils.getPreferencesInt("review", getContext());
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_listing, null);
        tabOne.setText(getResources().getString(R.string.overview));
        if (reviewMode != 2) tabOne.setSelected(true);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_listing, null);
        tabTwo.setText(getResources().getString(R.string.review));
        if (reviewMode == 2) tabTwo.setSelected(true);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        // Guarded by the same flagDeal test that added the third tab, so getTabAt(2) exists here.
        if (flagDeal > 0) {
            TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_listing, null);
            tabThree.setText(getResources().getString(R.string.deal));
            tabLayout.getTabAt(2).setCustomView(tabThree);
        }
    }

    public void setupTabLayout() {
        int reviewMode = Utils.getPreferencesInt("review", getContext());
        tabOverView = new Tab_ListFav_Overview();
        tabReviews = new Tab_ListingDetail_Reviews();

        // The boolean passed to addTab sets the initial selection: with mode 2 the reviews tab
        // starts selected, otherwise the overview tab.
        if (reviewMode == 2) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.overview)), false);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.review)), true);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.overview)), true);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.review)));
        }


        if (flagDeal > 0) {
            // tabDeal is created only here, so it exists exactly when the third tab and page
            // exist.
            tabDeal = new Tab_ListingDetail_Deal();
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.deal)));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Serves one page per tab from the instances made in setupTabLayout, giving each the shared
     * arguments before returning it.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow tab order: 0 overview, 1 reviews, 2 deal.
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
            }
            return null;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    private void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.VISIBLE);
        backToolbar.setText(getResources().getString(R.string.back));
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "favourite" = 1, then replaces this screen in the main frame with the
                // favourites list, passing the same arguments on.
                Utils.savePreferences("favourite", 1, getContext());
                fragment = new Tab_Favourite();
                fragment.setArguments(arg);
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainFrame, fragment);
                fragmentTransaction.commit();
            }
        });
    }
}
