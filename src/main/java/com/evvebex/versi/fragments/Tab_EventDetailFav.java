package com.evvebex.versi.fragments;

import com.evvebex.R;
import com.evvebex.utils.Utils;

/**
 * Detail of a saved event, opened from TFavEvent. Back returns to Tab_Favourite on its Events
 * page.
 */
public class Tab_EventDetailFav extends Tab_EventDetail {

    /**
     * TListing_CheckIn reopens this screen on "overview_fav" = 2, TListingWebView on 4.
     */
    @Override
    protected int overviewFav(boolean checkIn) {
        return checkIn ? 2 : 4;
    }

    @Override
    protected String backLabel() {
        return getResources().getString(R.string.back);
    }

    /** "favourite" = 2 opens Tab_Favourite on the Events page. */
    @Override
    protected void goBack() {
        Utils.savePreferences("favourite", 2, context);
        replaceMain(new Tab_Favourite());
    }
}
