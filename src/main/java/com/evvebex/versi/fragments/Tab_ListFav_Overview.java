package com.evvebex.versi.fragments;

/**
 * Overview page (page 0) of TabListingDetailFav: the overview of a saved listing. Its sub-screens
 * come back to TabListingDetailFav, rebuilt from the bundle they were given.
 */
public class Tab_ListFav_Overview extends Tab_ListingDetail_Overview {

    /**
     * TListingWebView and TListing_CheckIn both reopen TabListingDetailFav on "overview_fav" = 1.
     */
    @Override
    protected int overviewFav(boolean webView) {
        return 1;
    }
}
