package com.evvebex;

import static com.evvebex.EventsTest.openTab;
import static com.evvebex.EventsTest.recycler;
import static com.evvebex.EventsTest.tapRow;
import static com.evvebex.EventsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvebex.versi.fragments.TFavEvent;
import com.evvebex.versi.fragments.TFavListing;
import com.evvebex.versi.fragments.TabListingDetail;
import com.evvebex.versi.fragments.TabListingDetailFav;
import com.evvebex.versi.fragments.Tab_EventDetail;
import com.evvebex.versi.fragments.Tab_EventDetailFav;
import com.evvebex.versi.fragments.Tab_Events;
import com.evvebex.versi.fragments.Tab_Favourite;
import com.evvebex.versi.fragments.Tab_ListFav_Overview;
import com.evvebex.versi.fragments.Tab_ListingDetail_Deal;
import com.evvebex.versi.fragments.Tab_ListingDetail_Overview;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Saving and removing favourites: listings from the listing detail's Overview and Deal hearts,
 * events from the event detail, each read back on the Favorites tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /** The app's background work ends within the test that started it. */
    @After
    public void settle() throws Exception {
        Host.settle();
    }

    /** The events list is static in the app: a fresh process starts with it empty. */
    @Before
    public void freshProcess() {
        Tab_Events.listing_info.clear();
    }

    /**
     * The Overview heart saves a listing and the favourites list shows it; the Deal heart removes
     * and saves it again; the saved listing opens with its description and its own heart removes
     * it from the list.
     */
    @Test
    public void favouriteListingSaveAndRemove() throws Exception {
        EventsTest.locate(40.4168, -3.7038);
        MainActivity main = Host.launch(false, null, null);
        openTab(main, 0);
        assertTrue(Host.until(() -> EventsTest.rowsShown(main) > 0, 20000));
        tapRow(recycler(Host.frame(main)), "Taberna del Sol");
        TextView heart = openListing(main, 0, Tab_ListingDetail_Overview.class);
        assertEquals("Save", heart.getText().toString());
        heart.performClick();
        assertEquals("Remove", heart.getText().toString());
        assertEquals(Arrays.asList("Taberna del Sol"), favourites(main, 0, TFavListing.class));

        heart = openListing(main, 2, Tab_ListingDetail_Deal.class);
        assertEquals("Remove", heart.getText().toString());
        heart.performClick();
        assertEquals("Save", heart.getText().toString());
        assertEquals(Collections.emptyList(), favourites(main, 0, TFavListing.class));

        heart = openListing(main, 2, Tab_ListingDetail_Deal.class);
        heart.performClick();
        List<String> saved = favourites(main, 0, TFavListing.class);
        assertEquals(Arrays.asList("Taberna del Sol"), saved);
        RecyclerView list = recycler(page(main, TFavListing.class));
        tapRow(list, "Taberna del Sol");
        assertTrue(Host.until(() -> Host.frame(main) instanceof TabListingDetailFav, 5000));
        heart = heart(Host.frame(main), 0, Tab_ListFav_Overview.class);
        assertEquals("Remove", heart.getText().toString());
        assertEquals("Croquetas, tortilla and vermouth on tap since 1952.",
                description(child(Host.frame(main), Tab_ListFav_Overview.class).getView()));
        heart.performClick();
        assertEquals("Save", heart.getText().toString());
        main.findViewById(R.id.idBackToolbar).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Favourite, 5000));
        Host.idle(500);
        assertEquals(Collections.emptyList(), titles(recycler(page(main, TFavListing.class))));
    }

    /**
     * The event detail's heart saves an event and the favourites' Events page lists it; the saved
     * event opens with its description, its heart removes it and back shows the Events page
     * without it.
     */
    @Test
    public void favouriteEventSaveAndRemove() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        openTab(main, 1);
        tapRow(EventsTest.eventList(main, 10), "Jazz Night");
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_EventDetail, 5000));
        TextView heart = (TextView) Host.frame(main).getView().findViewById(R.id.idTextSave);
        assertEquals("Save", heart.getText().toString());
        heart.performClick();
        assertEquals("Remove", heart.getText().toString());
        assertEquals(Arrays.asList("Jazz Night"), favourites(main, 1, TFavEvent.class));
        assertEquals(Collections.emptyList(), titles(recycler(page(main, TFavListing.class))));

        tapRow(recycler(page(main, TFavEvent.class)), "Jazz Night");
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_EventDetailFav, 5000));
        heart = (TextView) Host.frame(main).getView().findViewById(R.id.idTextSave);
        assertEquals("Remove", heart.getText().toString());
        assertEquals("Quartet from Barcelona.", description(Host.frame(main).getView()));
        heart.performClick();
        assertEquals("Save", heart.getText().toString());
        main.findViewById(R.id.idBackToolbar).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Favourite, 5000));
        Host.idle(500);
        Fragment favourite = Host.frame(main);
        assertEquals(1, ((TabLayout) favourite.getView().findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(Collections.emptyList(), titles(recycler(page(main, TFavEvent.class))));
    }

    /**
     * Waits for the listing detail (the Listings tab opens the one last shown) and returns the
     * heart of its page at the given tab.
     */
    private static TextView openListing(MainActivity main, int tab, Class<? extends Fragment> type) throws Exception {
        openTab(main, 0);
        assertTrue(Host.until(() -> Host.frame(main) instanceof TabListingDetail, 5000));
        return heart(Host.frame(main), tab, type);
    }

    /** The heart of the detail's page at the tab, selecting that tab. */
    private static TextView heart(Fragment detail, int tab, Class<? extends Fragment> type) throws Exception {
        ((TabLayout) detail.getView().findViewById(R.id.tabs)).getTabAt(tab).select();
        Fragment[] page = new Fragment[1];
        assertTrue(Host.until(() -> (page[0] = child(detail, type)) != null && page[0].getView() != null, 5000));
        return (TextView) page[0].getView().findViewById(R.id.idTextSave);
    }

    /** Opens the Favorites tab on the page and returns the titles it lists. */
    private static List<String> favourites(MainActivity main, int tab, Class<? extends Fragment> type)
            throws Exception {
        openTab(main, 2);
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Favourite, 5000));
        ((TabLayout) Host.frame(main).getView().findViewById(R.id.tabs)).getTabAt(tab).select();
        assertTrue(Host.until(() -> page(main, type) != null && page(main, type).getView() != null, 5000));
        Host.idle(300);
        return titles(recycler(page(main, type)));
    }

    private static Fragment page(MainActivity main, Class<? extends Fragment> type) {
        return child(Host.frame(main), type);
    }

    /** The description a detail page shows. */
    private static String description(View page) {
        return ((TextView) page.findViewById(R.id.idDescription)).getText().toString();
    }

    private static Fragment child(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return fragment;
            }
        }
        return null;
    }
}
