package com.evvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.evvebex.utils.Utils;
import com.evvebex.versi.db.model.Listing;
import com.evvebex.versi.db.repo.ListingRepo;
import com.evvebex.versi.fragments.TCustomLink;
import com.evvebex.versi.fragments.TFavListing;
import com.evvebex.versi.fragments.TListingResults;
import com.evvebex.versi.fragments.TabSubCat;
import com.evvebex.versi.fragments.Tab_Favourite;
import com.evvebex.versi.fragments.Tab_ListMoreCat;
import com.evvebex.versi.fragments.Tab_Listing;
import com.evvebex.versi.fragments.Tab_More;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The More menu and a custom web page, the listings home, listing search,
 * categories to results, and the results' paging and sort orders, each from its own start over
 * HTTP to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingsTest {

    /** The app's background work ends within the test that started it. */
    @After
    public void settle() throws Exception {
        Host.settle();
    }

    /** The More tab lists the remaining menu entries and its custom page entry opens the page. */
    @Test
    public void moreMenuOpensCustomPage() throws Exception {
        MainActivity main = home(true);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(4).select();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_More, 5000));
        RecyclerView menu = list(main);
        assertEquals(Arrays.asList("About", "Our City", "Settings"), titles(menu, R.id.idTitle));

        row(menu, 1).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof TCustomLink, 5000));
        assertEquals(1, Utils.getPreferencesInt("more_menu", main));
        View page = Host.frame(main).getView();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(System.getProperty("versi.server") + "page.html", shadowOf(web).getLastLoadedUrl());
        TextView loading = (TextView) page.findViewById(R.id.idLoadingText);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // the page finishing, as the WebView reports it to its client
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(Host.until(() -> loading.getVisibility() == View.GONE, 8000));
    }

    /** The listings home shows the first categories, then the listings nearest the device first. */
    @Test
    public void listingsHomeShowsCategoriesAndNearListings() throws Exception {
        MainActivity main = home(true);
        RecyclerView rows = list(main);
        assertEquals(Arrays.asList("Restaurants", "Shopping", "Hotels", "Nightlife"),
                titles(rows, R.id.idTitle).subList(0, 4));
        assertEquals(Arrays.asList("More Categories"), Host.texts(row(rows, 4)));
        List<String> first = Host.texts(row(rows, 5));
        assertEquals("Taberna del Sol", first.get(0));
        assertTrue(first.contains("Calle Mayor 12"));
        double previous = 0;
        for (int i = 5; i < rows.getAdapter().getItemCount(); i++) {
            double km = km(row(rows, i));
            assertTrue("row " + i + " is nearer than the one before it", km >= previous);
            previous = km;
        }
        assertEquals(15, rows.getAdapter().getItemCount());
    }

    /**
     * A pull-to-refresh lists the home again and ends its request queue; a load the screen leaves
     * midway runs again when it comes back.
     */
    @Test
    public void listingsHomeRefreshAndReturn() throws Exception {
        MainActivity main = home(true);
        Host.settle();
        long dispatchers = volleyDispatchers();
        refresh(Host.frame(main).getView());
        assertTrue(Host.until(() -> count(list(main)) == 15, 10000));
        assertTrue(Host.until(() -> volleyDispatchers() <= dispatchers, 5000));

        Utils.transJSON = null;
        refresh(Host.frame(main).getView());
        // the translations are in, so the feed's load runs: the app leaves the screen and returns
        assertTrue(Host.until(() -> Utils.transJSON != null, 5000));
        new Instrumentation().callActivityOnStop(main);
        new Instrumentation().callActivityOnStart(main);
        assertTrue(Host.until(() -> count(list(main)) == 15, 10000));
        assertEquals(Arrays.asList("More Categories"), Host.texts(row(list(main), 4)));
    }

    /** Without location the home asks to switch it on and still lists, with no distances. */
    @Test
    public void listingsHomeWithoutLocation() throws Exception {
        MainActivity main = home(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(main.getString(R.string.enable_location), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(200);
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && !Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(started.getAction()));
        assertNotNull(started);
        RecyclerView rows = list(main);
        assertEquals(15, rows.getAdapter().getItemCount());
        assertEquals(0, km(row(rows, 5)), 0);
    }

    /** A keyword search lists only its matches, and a keyword with a place narrows them. */
    @Test
    public void listingSearchByKeywordAndPlace() throws Exception {
        MainActivity main = home(true);
        RecyclerView results = search(main, main.findViewById(R.id.idLayoutSearch), "tapas", "");
        assertEquals(new HashSet<>(Arrays.asList("Taberna del Sol", "La Bodeguita de Chueca", "Tapas y Vinos Leganes")),
                new HashSet<>(titles(results, R.id.idTitle)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.idBtnSearch).getVisibility());

        results = search(main, main.findViewById(R.id.idBtnSearch), "tapas", "leganes");
        assertEquals(Arrays.asList("Tapas y Vinos Leganes"), titles(results, R.id.idTitle));
        assertEquals("leganes", Utils.getPreferences("location", main));
    }

    /** All categories → a category's sub-categories → a sub-category's or all of its listings. */
    @Test
    public void categoriesToSubCategoriesToResults() throws Exception {
        MainActivity main = home(true);
        row(list(main), 4).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_ListMoreCat, 5000));
        RecyclerView categories = list(main);
        assertEquals(Arrays.asList("Restaurants", "Shopping", "Hotels", "Nightlife", "Services", "Culture"),
                titles(categories, R.id.idTitle));
        refresh(Host.frame(main).getView());
        assertTrue(Host.until(() -> categories.getChildCount() > 0
                && !((SwipeRefreshLayout) main.findViewById(R.id.idSwipeLayout)).isRefreshing(), 10000));
        assertEquals(Arrays.asList("Restaurants", "Shopping", "Hotels", "Nightlife", "Services", "Culture"),
                titles(categories, R.id.idTitle));

        row(categories, 0).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof TabSubCat, 5000));
        RecyclerView subs = list(main);
        assertEquals(Arrays.asList("Tapas", "Pizza", "Vegetarian", "View All"), titles(subs, R.id.idTitle));

        row(subs, 1).performClick();
        RecyclerView pizza = results(main);
        assertEquals(new HashSet<>(Arrays.asList("Pizzeria Napoli Centro", "Forno Rosso")),
                new HashSet<>(titles(pizza, R.id.idTitle)));

        main.findViewById(R.id.idBackCustom).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof TabSubCat, 5000));
        row(list(main), 3).performClick();
        RecyclerView all = results(main);
        assertEquals(new HashSet<>(Arrays.asList("Taberna del Sol", "Pizzeria Napoli Centro", "Verde Vivo",
                "La Bodeguita de Chueca", "Forno Rosso", "El Huerto Urbano", "Tapas y Vinos Leganes")),
                new HashSet<>(titles(all, R.id.idTitle)));
    }

    /** Flinging to the end of the results loads and shows the next page until all are shown. */
    @Test
    public void listingResultsNextPageOnScroll() throws Exception {
        MainActivity main = home(true);
        RecyclerView results = search(main, main.findViewById(R.id.idLayoutSearch), "", "");
        View progress = Host.frame(main).getView().findViewById(R.id.idProgressBar);
        assertEquals(10, count(results));
        // an order chosen loads the first page again, and paging goes on from it
        TextView orderBy = (TextView) main.findViewById(R.id.idOrderBy);
        orderBy.performClick();
        main.findViewById(R.id.idLevelLayout).performClick();
        assertTrue(Host.until(() -> count(results) == 10, 10000));
        LinearLayoutManager rows = (LinearLayoutManager) results.getLayoutManager();
        for (int shown : new int[]{20, 24, 24}) {
            // the order panel opened and shut, then a fling to the end of what the list shows and
            // a little way back while the next page loads
            orderBy.performClick();
            orderBy.performClick();
            results.scrollBy(0, 100000);
            results.scrollBy(0, -10);
            Host.settle();
            assertTrue(Host.until(() -> count(results) == shown && progress.getVisibility() == View.GONE, 10000));
        }
        results.scrollBy(0, 100000);
        Host.idle(300);
        assertEquals(23, rows.findLastVisibleItemPosition());
        List<String> all = new ArrayList<>();
        JSONArray listings = seed().getJSONArray("listings");
        for (int i = 0; i < listings.length(); i++) {
            all.add(listings.getJSONObject(i).getString("title"));
        }
        List<String> titles = titles(results, R.id.idTitle);
        assertEquals(new HashSet<>(all), new HashSet<>(titles));
        assertEquals(24, titles.size());
    }

    /** Each row of the ORDER panel sets the order and sorts the results by it. */
    @Test
    public void listingResultsSortOrders() throws Exception {
        MainActivity main = home(true);
        row(list(main), 0).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof TabSubCat, 5000));
        row(list(main), 3).performClick();
        RecyclerView results = results(main);
        JSONArray listings = seed().getJSONArray("listings");
        Map<String, JSONObject> byTitle = new HashMap<>();
        for (int i = 0; i < listings.length(); i++) {
            byTitle.put(listings.getJSONObject(i).getString("title"), listings.getJSONObject(i));
        }
        int[] rows = {R.id.idLevelLayout, R.id.idAlphaLayout, R.id.idPopularLayout, R.id.idRatingLayout,
                R.id.idDistanceLayout};
        int[] labels = {R.string.level, R.string.alpha, R.string.popular, R.string.rating, R.string.distanceFrom};
        List<Comparator<Row>> orders = Arrays.asList(
                Comparator.comparingInt(r -> byTitle.get(r.title).optInt("level")),
                Comparator.comparing(r -> r.title, String.CASE_INSENSITIVE_ORDER),
                Comparator.comparingInt(r -> -byTitle.get(r.title).optInt("number_views")),
                Comparator.comparingDouble(r -> -r.rating),
                Comparator.comparingDouble(r -> r.km));
        TextView orderBy = (TextView) main.findViewById(R.id.idOrderBy);
        View panel = main.findViewById(R.id.idLayoutOrderBy);
        for (int n = 1; n <= 5; n++) {
            orderBy.performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(rows[n - 1]).getVisibility());
            main.findViewById(rows[n - 1]).performClick();
            assertTrue(Host.until(() -> count(results) == 7, 10000));
            assertEquals(n, Utils.searchSelection);
            assertEquals(n, Utils.getPreferencesInt("selection_search", main));
            assertEquals(View.GONE, panel.getVisibility());
            assertEquals(main.getString(R.string.order_by) + " " + main.getString(labels[n - 1]),
                    orderBy.getText().toString());
            List<Row> featured = new ArrayList<>();
            List<Row> rest = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                Row r = new Row(row(results, i));
                assertTrue("featured rows come first", !r.featured || rest.isEmpty());
                (r.featured ? featured : rest).add(r);
            }
            for (List<Row> section : Arrays.asList(featured, rest)) {
                for (int i = 1; i < section.size(); i++) {
                    assertTrue("order " + n + ": " + section.get(i - 1).title + " before " + section.get(i).title,
                            orders.get(n - 1).compare(section.get(i - 1), section.get(i)) <= 0);
                }
            }
        }
        // a second order chosen while the first one's load runs lists the results once
        orderBy.performClick();
        main.findViewById(rows[1]).performClick();
        orderBy.performClick();
        main.findViewById(rows[0]).performClick();
        Host.settle();
        assertTrue(Host.until(() -> count(results) > 0, 10000));
        assertEquals(7, new HashSet<>(titles(results, R.id.idTitle)).size());
        assertEquals(7, count(results));
    }

    /**
     * A saved listing without coordinates shows no distance, whatever the row before it showed;
     * an order picked re-sorts the saved listings.
     */
    @Test
    public void favouriteListingsDistanceAndOrder() throws Exception {
        MainActivity main = home(true);
        new ListingRepo().insert(favourite("101", "Taberna del Sol", "40.4165", "-3.7060"));
        new ListingRepo().insert(favourite("901", "Mercado Sin Mapa", "", ""));
        EventsTest.openTab(main, 2);
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Favourite, 5000));
        Fragment[] page = new Fragment[1];
        assertTrue(Host.until(() -> (page[0] = Host.frame(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TFavListing && f.getView() != null).findFirst().orElse(null)) != null, 5000));
        RecyclerView saved = (RecyclerView) page[0].getView().findViewById(R.id.idRecycleView);
        assertEquals(Arrays.asList("Taberna del Sol", "Mercado Sin Mapa"), titles(saved, R.id.idTitle));
        assertTrue(km(row(saved, 0)) > 0);
        assertEquals(0, km(row(saved, 1)), 0);

        page[0].getView().findViewById(R.id.idOrderBy).performClick();
        page[0].getView().findViewById(R.id.idAlphaLayout).performClick();
        Host.idle(300);
        assertEquals(Arrays.asList("Mercado Sin Mapa", "Taberna del Sol"), titles(saved, R.id.idTitle));
    }

    /** What a listing row shows: title, featured badge, rating and distance. */
    private static final class Row {
        final String title;
        final boolean featured;
        final float rating;
        final double km;

        Row(View row) {
            title = ((TextView) row.findViewById(R.id.idTitle)).getText().toString();
            featured = row.findViewById(R.id.idFeatured).getVisibility() == View.VISIBLE;
            rating = ((RatingBar) row.findViewById(R.id.idRating)).getRating();
            km = km(row);
        }
    }

    // ------------------------------------------------------------------------------------------

    /**
     * Starts the app as a guest with location permitted; with located, the GPS provider is on
     * with a fix at Puerta del Sol, otherwise every provider is off. Returns MainActivity once the
     * listings home has its rows.
     */
    private static MainActivity home(boolean located) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, located);
        if (located) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(40.4168);
            fix.setLongitude(-3.7038);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
        MainActivity main = Host.launch(false, null, null);
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Listing && count(list(main)) > 0, 20000));
        return main;
    }

    /** Types the search and starts it from the given search opener; returns the results list. */
    private static RecyclerView search(MainActivity main, View opener, String keyword, String where)
            throws Exception {
        opener.performClick();
        View box = Host.frame(main).getView();
        ((TextView) box.findViewById(R.id.idKeyword)).setText(keyword);
        ((TextView) box.findViewById(R.id.idLocation)).setText(where);
        Fragment before = Host.frame(main);
        box.findViewById(R.id.idSearch).performClick();
        assertTrue(Host.until(() -> Host.frame(main) != before, 5000));
        return results(main);
    }

    /** The results list once TListingResults has loaded. */
    private static RecyclerView results(MainActivity main) throws Exception {
        assertTrue(Host.until(() -> Host.frame(main) instanceof TListingResults && count(list(main)) > 0, 20000));
        Host.idle(300);
        return list(main);
    }


    /** The list of the fragment on screen. */
    private static RecyclerView list(MainActivity main) {
        View view = Host.frame(main).getView();
        return view == null ? null : (RecyclerView) view.findViewById(R.id.idRecycleView);
    }

    /** The rows of a shown list, 0 while it is hidden. */
    private static int count(RecyclerView list) {
        return list == null || list.getVisibility() != View.VISIBLE || list.getAdapter() == null
                ? 0 : list.getAdapter().getItemCount();
    }

    /** Row i of the list, scrolled into view and laid out. */
    private static View row(RecyclerView list, int i) throws InterruptedException {
        list.scrollToPosition(i);
        Host.until(() -> list.findViewHolderForAdapterPosition(i) != null, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The text of the view with this id in every row of the list. */
    private static List<String> titles(RecyclerView list, int id) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return titles;
    }

    /** A favourite as the listing detail's heart stores it, with the given coordinates. */
    private static Listing favourite(String id, String title, String latitude, String longitude) {
        return new Listing("true", id, title, "", "", "Calle " + title, "", "Spain", "Madrid", "Madrid", "Madrid",
                "", "", "", "28001", latitude, longitude, "", "", "", "", "10", "", "", "0", "0", "0", "0",
                "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /** Pulls the screen's list down, as the swipe-to-refresh layout reports it to its listener. */
    private static void refresh(View screen) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.idSwipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The network threads of the Volley request queues still running. */
    private static long volleyDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static JSONObject seed() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
    }

    /** The distance a listing row shows, 0 when it shows none. */
    private static double km(View row) {
        String text = ((TextView) row.findViewById(R.id.idDistance)).getText().toString();
        return text.isEmpty() ? 0 : Double.parseDouble(text.replace(" km", "").replace(',', '.'));
    }
}
