package com.evvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvebex.versi.fragments.TCalendarView;
import com.evvebex.versi.fragments.TFavEvent;
import com.evvebex.versi.fragments.TListing_CheckIn;
import com.evvebex.versi.fragments.TabNearMe;
import com.evvebex.versi.fragments.Tab_EventCalendar;
import com.evvebex.versi.fragments.Tab_EventDetail;
import com.evvebex.versi.fragments.Tab_Events;
import com.evvebex.versi.fragments.Tab_Favourite;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The events jobs: the list with paging and search, events near me on the map and the list, the
 * calendar and a day's events, and an event's detail with its check-ins, against the stand-in
 * server's seed (14 events, 10 a page).
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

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

    /** The Events tab lists the seed's first page, appends the second on scroll, and searches. */
    @Test
    public void eventsListPagingAndSearch() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        openTab(main, 1);
        List<String> both = allEvents(main);
        assertEquals(both.toString(), 14, new HashSet<>(both).size());
        assertTrue(both.toString(), both.containsAll(Arrays.asList("Christmas Market Opening", "Jazz Night",
                "Getafe Street Food", "Museum Night")));

        Fragment before = Host.frame(main);
        main.findViewById(R.id.idBtnSearch).performClick();
        ((TextView) before.getView().findViewById(R.id.idKeyword)).setText("jazz");
        before.getView().findViewById(R.id.idSearch).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Events && Host.frame(main) != before, 5000));
        Host.until(() -> rowsShown(main) == 1, 10000);
        List<String> found = titles(recycler(Host.frame(main)));
        assertEquals(found.toString(), 1, found.size());
        assertEquals("Jazz Night", found.get(0));

        openTab(main, 0);
        openTab(main, 1);
        List<String> plain = allEvents(main);
        assertTrue(plain.toString(), plain.contains("Christmas Market Opening") && plain.contains("Museum Night"));
    }

    /**
     * "Near me" without a location fix shows the settings alert and the snackbar and stays; with a
     * fix it opens TabNearMe, whose map has a marker and whose list a row for each nearby event,
     * also when the list is opened before the download ends.
     */
    @Test
    public void eventsNearMe() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        openTab(main, 1);
        eventList(main, 10);
        Fragment events = Host.frame(main);
        events.getView().findViewById(R.id.idNearMe).performClick();
        Host.idle(300);
        String enable = main.getString(R.string.enable_location);
        assertTrue(Host.texts(main.getWindow().getDecorView()).contains(enable));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(enable, shadowOf(alert).getMessage().toString());
        assertTrue(Host.frame(main) == events);

        locate(40.4156, -3.7075);
        events.getView().findViewById(R.id.idNearMe).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof TabNearMe, 5000));
        Fragment nearMe = Host.frame(main);
        SupportMapFragment mapFragment = (SupportMapFragment) nearMe.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        assertTrue(Host.until(() -> map[0] != null && !map[0].getMarkers().isEmpty(), 15000));
        Host.idle(300);
        List<Marker> markers = map[0].getMarkers();
        assertEquals(10, markers.size());
        boolean plazaMayor = false;
        for (Marker marker : markers) {
            plazaMayor |= marker.getPosition().latitude == 40.4155 && marker.getPosition().longitude == -3.7074;
        }
        assertTrue(plazaMayor);

        nearMe.getView().findViewById(R.id.idListEvents).performClick();
        Host.until(() -> rowsShown(main) == 10, 5000);
        List<String> rows = titles(recycler(nearMe));
        assertEquals(rows.toString(), 10, rows.size());
        assertEquals("Christmas Market Opening", rows.get(0));
        assertFalse(rows.toString(), rows.contains("Getafe Street Food") || rows.contains("Online Spanish Cooking Class"));

        // Back, and near me again, switching to the list before the download ends.
        main.findViewById(R.id.idBackToolbar).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Events, 5000));
        CountDownLatch held = holdDownloads();
        Host.frame(main).getView().findViewById(R.id.idNearMe).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof TabNearMe && Host.frame(main).getView() != null, 5000));
        RecyclerView list = recycler(Host.frame(main));
        Host.frame(main).getView().findViewById(R.id.idListEvents).performClick();
        Host.idle(300);
        held.countDown();
        assertTrue("rows shown once the download ends", Host.until(() -> list.getChildCount() > 0, 10000));
    }

    /**
     * The calendar enables the days that have events (and only them); picking 2026-12-12 lists
     * that day's two events; leaving the calendar at once ends its work.
     */
    @Test
    public void eventsCalendar() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        openTab(main, 1);
        eventList(main, 10);
        main.findViewById(R.id.idBtnCalendar).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof TCalendarView, 5000));
        MaterialCalendarView widget = (MaterialCalendarView) Host.frame(main).getView().findViewById(R.id.calendarView);
        View twelfth = day(widget, CalendarDay.from(2026, 11, 12));
        assertTrue("event days become pickable", Host.until(twelfth::isEnabled, 10000));
        assertTrue(day(widget, CalendarDay.from(2026, 11, 5)).isEnabled());
        assertFalse(day(widget, CalendarDay.from(2026, 11, 10)).isEnabled());

        twelfth.performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_EventCalendar, 5000));
        assertTrue(Host.until(() -> rowsShown(main) == 2, 10000));
        List<String> rows = titles(recycler(Host.frame(main)));
        assertTrue(rows.toString(), rows.contains("Tapas Route La Latina") && rows.contains("Winter Book Fair"));

        // Back to the calendar and at once off to another tab, before the calendar has marked
        // its event days: the gone calendar is left alone.
        main.findViewById(R.id.idBackToolbar).performClick();
        openTab(main, 0);
        Host.idle(3000);
    }

    /**
     * After a pull to refresh, scrolling on while the next page downloads asks for that page
     * once, and the rows shown do not change until it has arrived.
     */
    @Test
    public void eventsRefreshThenScrollWhilePageLoads() throws Exception {
        locate(40.4168, -3.7038);
        MainActivity main = Host.launch(false, null, null);
        openTab(main, 1);
        eventList(main, 10);
        ((Tab_Events) Host.frame(main)).onRefresh();
        RecyclerView list = eventList(main, 10);
        Host.idle(300);
        List<String> top = shownTitles(list);

        CountDownLatch held = holdDownloads();
        list.scrollBy(0, 100000);
        list.scrollBy(0, -10);
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        held.countDown();
        assertTrue(loaded.await(20, TimeUnit.SECONDS));
        // The page is in, and the main thread has not been told yet.
        list.scrollBy(0, -100000);
        assertEquals(top, shownTitles(list));

        RecyclerView all = eventList(main, 14);
        Host.idle(300);
        assertEquals(14, new HashSet<>(titles(all)).size());
    }

    /** Tapping an event shows its detail; its check-in button lists the event's seed check-in. */
    @Test
    public void eventDetailAndCheckIns() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        openTab(main, 1);
        tapRow(eventList(main, 10), "Jazz Night");
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_EventDetail, 5000));
        View detail = Host.frame(main).getView();
        assertEquals("Jazz Night", ((TextView) detail.findViewById(R.id.idTitle)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.idDate)).getText().toString().startsWith("05 Dec 2026 21:00"));
        assertTrue(((TextView) detail.findViewById(R.id.idAddress)).getText().toString().startsWith("Jazz Corner Madrid, Calle de Santa Engracia 50"));

        detail.findViewById(R.id.idBtnCheckIn).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof TListing_CheckIn, 5000));
        assertTrue(Host.until(() -> rowsShown(main) == 1, 10000));
        List<String> row = Host.texts(recycler(Host.frame(main)).findViewHolderForAdapterPosition(0).itemView);
        assertTrue(row.toString(), row.contains("Sam") && row.contains("Front row seats are free."));
    }

    /** Saved events re-sort when an order is picked. */
    @Test
    public void favouriteEventsOrder() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        openTab(main, 1);
        for (String title : Arrays.asList("Winter Flamenco Festival", "Jazz Night")) {
            tapRow(eventList(main, 10), title);
            assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_EventDetail, 5000));
            Host.frame(main).getView().findViewById(R.id.idTextSave).performClick();
            main.findViewById(R.id.idBackToolbar).performClick();
        }
        eventList(main, 10);
        openTab(main, 2);
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Favourite, 5000));
        ((TabLayout) Host.frame(main).getView().findViewById(R.id.tabs)).getTabAt(1).select();
        Fragment[] saved = new Fragment[1];
        assertTrue(Host.until(() -> (saved[0] = Host.frame(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TFavEvent && f.getView() != null).findFirst().orElse(null)) != null, 5000));
        Host.idle(300);
        assertEquals(Arrays.asList("Winter Flamenco Festival", "Jazz Night"), titles(recycler(saved[0])));

        saved[0].getView().findViewById(R.id.idOrderBy).performClick();
        saved[0].getView().findViewById(R.id.idAlphaLayout).performClick();
        Host.idle(300);
        assertEquals(Arrays.asList("Jazz Night", "Winter Flamenco Festival"), titles(recycler(saved[0])));
    }

    /** Blocks the app's downloads (AsyncTask's serial executor), as a slow network would, until released. */
    static CountDownLatch holdDownloads() {
        CountDownLatch release = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return release;
    }

    /** The titles of the rows laid out on the list, top to bottom, without scrolling it. */
    static List<String> shownTitles(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.idTitle)).getText().toString());
        }
        return shown;
    }

    /** Gives the app location permission and a GPS fix at the given place. */
    static void locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    static void openTab(MainActivity main, int index) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(index).select();
        Host.idle(200);
    }


    static RecyclerView recycler(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.idRecycleView);
    }

    /** Rows of the main frame's list that are laid out on the screen. */
    static int rowsShown(MainActivity main) {
        Fragment fragment = Host.frame(main);
        if (fragment == null || fragment.getView() == null || recycler(fragment) == null) {
            return -1;
        }
        RecyclerView list = recycler(fragment);
        return list.isShown() && list.getAdapter() != null ? list.getAdapter().getItemCount() : -1;
    }

    /** Waits for the events list to hold at least count rows and returns it. */
    static RecyclerView eventList(MainActivity main, int count) throws InterruptedException {
        assertTrue("events shown", Host.until(() -> rowsShown(main) >= count, 20000));
        return recycler(Host.frame(main));
    }

    /** Waits for the first page of events, scrolls to its end and returns both pages' titles. */
    static List<String> allEvents(MainActivity main) throws InterruptedException {
        eventList(main, 10).scrollBy(0, 100000);
        RecyclerView list = eventList(main, 14);
        Host.idle(300);
        return titles(list);
    }

    /** The title of every row of the list, scrolling each into view. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = show(list, i);
            assertNotNull("row " + i + " shown", holder);
            titles.add(((TextView) holder.itemView.findViewById(R.id.idTitle)).getText().toString());
        }
        return titles;
    }

    static RecyclerView.ViewHolder show(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the row whose title is the given one. */
    static void tapRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = show(list, i);
            if (Host.texts(holder.itemView).contains(title)) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The calendar's view of the day in the month shown. */
    static View day(View view, CalendarDay date) throws Exception {
        if (view.getClass().getSimpleName().equals("DayView")) {
            Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            return date.equals(getDate.invoke(view)) && view.isShown() ? view : null;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = day(group.getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
