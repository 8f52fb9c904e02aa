/*
 * Robolectric tests of the rules the app's features rest on: favourites saved and read back
 * through the listing and event repos, XMLParser value extraction, Utils.translateWord, the three
 * sort comparators, and cancelling a sign-in call on pause. Static state a test changes
 * (Utils.transJSON, Utils.searchSelection, the OkHttp idle callback) is put back in a finally
 * block, so later tests see the old values. Two reflective helpers build a model from n String
 * constructor arguments and compare every String getter. This lets the round-trip checks cover
 * every column without naming each one.
 */
package com.evvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.evvebex.credentials.SignInActivity;
import com.evvebex.utils.ComparatorCheckIn;
import com.evvebex.utils.ComparatorClass;
import com.evvebex.utils.ComparatorClassEvents;
import com.evvebex.utils.Utils;
import com.evvebex.versi.db.model.Category;
import com.evvebex.versi.db.model.Deal;
import com.evvebex.versi.db.model.CategoryEvent;
import com.evvebex.versi.db.model.Events;
import com.evvebex.versi.db.model.Gallery;
import com.evvebex.versi.db.model.GalleryEvent;
import com.evvebex.versi.db.model.Listing;
import com.evvebex.versi.db.model.Reviews;
import com.evvebex.versi.db.repo.CategoryEventRepo;
import com.evvebex.versi.db.repo.CategoryRepo;
import com.evvebex.versi.db.repo.DealRepo;
import com.evvebex.versi.db.repo.EventsRepo;
import com.evvebex.versi.db.repo.GalleryEventRepo;
import com.evvebex.versi.db.repo.GalleryRepo;
import com.evvebex.versi.db.repo.ListingRepo;
import com.evvebex.versi.db.repo.ReviewEventRepo;
import com.evvebex.versi.db.repo.ReviewRepo;
import com.evvebex.versi.model.category.CategoryInfo;
import com.evvebex.versi.model.events.CategoryEventInfo;
import com.evvebex.versi.model.listing.CheckInInfo;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.model.listing.ReviewInfoModel;
import com.evvebex.versi.retrofit.Api;
import com.evvebex.versi.xmlParser.XMLParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Element;

import okhttp3.Dispatcher;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The rules the jobs rest on, once each: the favourite store (DBHelper and the repos), XMLParser,
 * translateWord, the three comparators and CallbacksManager's cancel. Dates and distances are
 * left to the job tests that show them (EventsTest, ListingsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** The app's background work ends within the test that started it. */
    @After
    public void settle() throws Exception {
        Host.settle();
    }

    /** A favourite listing saved as Tab_ListingDetail_Deal saves it reads back whole as TFavListing reads it, and removal clears all four tables; a deal stores and clears by its listing too. */
    @Test
    public void favouriteListingStore() throws Exception {
        ListingRepo listingRepo = new ListingRepo();
        CategoryRepo categoryRepo = new CategoryRepo();
        ReviewRepo reviewRepo = new ReviewRepo();
        GalleryRepo galleryRepo = new GalleryRepo();
        String id = "101";
        // The id must be absent first, so the later true can only come from this insert.
        assertFalse(listingRepo.statusCheck(id));
        // Forty distinct values ("true", the id, then "v2" to "v39") make any column that is read
        // back into the wrong field fail the getter comparison.
        Listing saved = build(Listing.class, 40, "true", id);
        listingRepo.insert(saved);
        for (String cat : new String[]{"Food", "Bars"}) {
            categoryRepo.insert(new Category(id, "true", cat));
        }
        ReviewInfoModel[] reviews = {new ReviewInfoModel("5", "Great", "Nice", "Marta", "Madrid", "2026-11-02", "m.jpg"),
                new ReviewInfoModel("3", "Fine", "Slow", "Tom", "Leon", "2026-11-15", "t.jpg")};
        for (ReviewInfoModel r : reviews) {
            // The review's date is passed for both date arguments of Reviews.
            reviewRepo.insert(new Reviews(id, r.getReview_value(), r.getReview_title(), r.getReview(), r.getReviewer_name(),
                    r.getReviewer_location(), r.getReview_date(), r.getReview_date(), r.getReview_profile()));
        }
        galleryRepo.insert(new Gallery(id, "a.jpg", "a_t.jpg"));
        galleryRepo.insert(new Gallery(id, "b.jpg", "b_t.jpg"));

        assertTrue(listingRepo.statusCheck(id));
        assertEquals("true", listingRepo.getStatus(id));
        List<Listing> read = listingRepo.getAllFavListing();
        assertEquals(1, read.size());
        assertSameStrings(saved, read.get(0));
        // Categories come back in insertion order, as a plain list of names.
        assertEquals(Arrays.asList("Food", "Bars"), categoryRepo.getAllCategory(id));
        List<ReviewInfoModel> readReviews = reviewRepo.getAllReviews(id);
        assertEquals(2, readReviews.size());
        assertSameStrings(reviews[0], readReviews.get(0));
        assertSameStrings(reviews[1], readReviews.get(1));
        List<GalleryModel> gallery = galleryRepo.getGallery(id);
        assertEquals(2, gallery.size());
        // Gallery rows also keep insertion order, so the second image inserted is at index 1.
        assertSameStrings(new GalleryModel("b.jpg", "b_t.jpg"), gallery.get(1));
        // An id with no rows gives an empty list, not null.
        assertTrue(categoryRepo.getAllCategory("102").isEmpty());

        // Each repo is cleared by the listing id, then every read below is checked empty.
        listingRepo.delete(id);
        categoryRepo.delete(id);
        reviewRepo.delete(id);
        galleryRepo.delete(id);
        assertFalse(listingRepo.statusCheck(id));
        assertTrue(listingRepo.getAllFavListing().isEmpty());
        assertTrue(categoryRepo.getAllCategory(id).isEmpty());
        assertTrue(reviewRepo.getAllReviews(id).isEmpty());
        assertTrue(galleryRepo.getGallery(id).isEmpty());

        DealRepo dealRepo = new DealRepo();
        Deal deal = new Deal();
        deal.setListingID(id);
        // The insert's result must be positive before statusCheck is trusted to find the deal.
        assertTrue(dealRepo.insert(deal) > 0);
        assertTrue(dealRepo.statusCheck(id));
        dealRepo.delete(id);
        assertFalse(dealRepo.statusCheck(id));
    }

    /** A favourite event saved as Tab_EventDetail saves it reads back as TFavEvent reads it, and the second tap removes it. */
    @Test
    public void favouriteEventStore() throws Exception {
        EventsRepo eventsRepo = new EventsRepo();
        CategoryEventRepo categoryRepo = new CategoryEventRepo();
        GalleryEventRepo galleryRepo = new GalleryEventRepo();
        ReviewEventRepo reviewRepo = new ReviewEventRepo();
        String id = "202";
        // An event that was never saved has status "", not null.
        assertEquals("", eventsRepo.getStatus(id));
        // Twenty-nine distinct string arguments, with "true" first and the id second, the same
        // scheme as the listing.
        Events saved = build(Events.class, 29, "true", id);
        eventsRepo.insert(saved);
        categoryRepo.insert(new CategoryEvent(id, "true"));
        galleryRepo.insert(new GalleryEvent(id, "a.jpg", "a_t.jpg"));
        galleryRepo.insert(new GalleryEvent(id, "b.jpg", "b_t.jpg"));

        assertEquals("true", eventsRepo.getStatus(id));
        List<Events> read = eventsRepo.getAllFavEvent();
        assertEquals(1, read.size());
        // The table has no updated/entered columns: the given query fills both from description.
        assertSameStrings(saved, read.get(0), "getUpdated", "getEntered");
        assertEquals(1, categoryRepo.getAllCategory(id).size());
        // No reviews were inserted for this event, so the list is empty rather than null.
        assertTrue(reviewRepo.getAllReviews(id).isEmpty());
        List<GalleryModel> gallery = galleryRepo.getGallery(id);
        assertEquals(2, gallery.size());
        assertSameStrings(new GalleryModel("a.jpg", "a_t.jpg"), gallery.get(0));

        eventsRepo.delete(id);
        categoryRepo.delete(id);
        galleryRepo.delete(id);
        reviewRepo.delete(id);
        assertEquals("", eventsRepo.getStatus(id));
        assertTrue(eventsRepo.getAllFavEvent().isEmpty());
        assertTrue(categoryRepo.getAllCategory(id).isEmpty());
        assertTrue(galleryRepo.getGallery(id).isEmpty());
    }

    /** getValue gives the record's own first tag (not a later nested one) and "" when absent; getElementValue gives all text, CDATA too. */
    @Test
    public void xmlParserValues() throws Exception {
        // The listing holds its own title before a nested deal_info title, an element with no
        // text, and a CDATA section containing an ampersand.
        String xml = "<r><listing_info><title>Casa Pepe</title><deal_info><title>Half price</title></deal_info>"
                + "<empty/><note><![CDATA[a & b]]></note></listing_info></r>";
        Element listing = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getElementsByTagName("listing_info").item(0);
        XMLParser parser = new XMLParser();
        // The listing's own title comes first in document order, so it wins over the nested deal
        // title.
        assertEquals("Casa Pepe", parser.getValue(listing, "title"));
        // Scoping the lookup to the deal_info element yields the nested title instead.
        assertEquals("Half price", parser.getValue((Element) listing.getElementsByTagName("deal_info").item(0), "title"));
        // A tag that is absent and a tag with no text both give an empty string.
        assertEquals("", parser.getValue(listing, "phone"));
        assertEquals("", parser.getValue(listing, "empty"));
        // CDATA text is returned as written, with the ampersand unescaped.
        assertEquals("a & b", parser.getValue(listing, "note"));
        assertEquals("Casa Pepe", parser.getElementValue(listing.getElementsByTagName("title").item(0)));
        // A null node gives an empty string instead of throwing.
        assertEquals("", parser.getElementValue(null));
    }

    /** translateWord gives the translation, else the word itself, also with no table; null stays null. */
    @Test
    public void translateWord() throws Exception {
        // transJSON is static and shared, so it is saved here and restored in finally.
        JSONObject old = Utils.transJSON;
        try {
            // With no table at all, the word comes back unchanged.
            Utils.transJSON = null;
            assertEquals("Restaurants", Utils.translateWord("Restaurants"));
            Utils.transJSON = new JSONObject("{\"Restaurants\":\"Restaurantes\"}");
            assertEquals("Restaurantes", Utils.translateWord("Restaurants"));
            assertEquals("Hotels", Utils.translateWord("Hotels"));
            // A null word stays null, even with a table present.
            assertNull(Utils.translateWord(null));
        } finally {
            Utils.transJSON = old;
        }
    }

    /** Listing results sort by searchSelection 1–5 (level, title, views, rating, distance); events nearest first; check-ins newest first. */
    @Test
    public void sortOrders() {
        List<CategoryInfo> listings = new ArrayList<>();
        // The values are chosen so each order differs: levels 50, 10 and 30; views 5, 120 and 9;
        // ratings 4.5, empty and 3; distances 3.0, 0.5 and 12.0.
        listings.add(listing("cafe", "50", "5", "4.5", 3.0));
        listings.add(listing("Bar", "10", "120", "", 0.5));
        listings.add(listing("Diner", "30", "9", "3", 12.0));
        // Level ascending gives 10, 30, 50. Title ignores case, giving Bar, cafe, Diner. Views run
        // numerically high to low, 120, 9, 5, where string order would differ. Rating runs high to
        // low with the empty one last. Distance runs nearest first: 0.5, 3, 12.
        String[] expected = {"Bar Diner cafe", "Bar cafe Diner", "Bar Diner cafe", "cafe Diner Bar", "Bar cafe Diner"};
        // searchSelection is static and shared by every ComparatorClass, so it is saved and
        // restored in finally.
        int old = Utils.searchSelection;
        try {
            for (int selection = 1; selection <= 5; selection++) {
                Utils.searchSelection = selection;
                assertEquals("order " + selection, expected[selection - 1],
                        sorted(listings, new ComparatorClass(), CategoryInfo::getTitle));
            }
        } finally {
            Utils.searchSelection = old;
        }

        List<CategoryEventInfo> events = new ArrayList<>();
        for (String[] e : new String[][]{{"Far", "7.5"}, {"Near", "0.2"}, {"Mid", "2"}}) {
            CategoryEventInfo event = new CategoryEventInfo(e[0]);
            event.setDistanceF(Double.parseDouble(e[1]));
            events.add(event);
        }
        // Distances 0.2, 2 and 7.5 sort nearest first.
        assertEquals("Near Mid Far", sorted(events, new ComparatorClassEvents(), CategoryEventInfo::getTitle));

        List<CheckInInfo> checkIns = Arrays.asList(new CheckInInfo("Marta", "", "2026-11-02", ""),
                new CheckInInfo("Nobody", "", "", ""), new CheckInInfo("Tom", "", "2026-11-15 09:30:00", ""));
        // The date with a time is the newer one and sorts first, and the empty date sorts last.
        assertEquals("Tom Marta Nobody", sorted(checkIns, new ComparatorCheckIn(), CheckInInfo::getName));
    }

    /** Leaving the sign-in screen while the log-in is in flight cancels its callback: the reply logs no one in. */
    @Test
    public void signInCancelledOnPause() throws Exception {
        Host.server();
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity screen = controller.get();
        ((TextView) screen.findViewById(R.id.idEditEmail)).setText("ana@example.com");
        ((TextView) screen.findViewById(R.id.idPassword)).setText("secret1");
        // The dispatcher of Api's shared OkHttp client runs every call, so its idle callback marks
        // the moment the reply is done.
        Dispatcher calls = Api.client.dispatcher();
        AtomicBoolean answered = new AtomicBoolean();
        // OkHttp turns idle only after Retrofit has posted the reply to the main thread.
        calls.setIdleCallback(() -> answered.set(true));
        try {
            screen.findViewById(R.id.idBtnLogin).performClick();
            // Pausing straight after the click puts the pause before the reply, which is the case
            // under test.
            controller.pause();
            assertTrue(Host.until(answered::get, 10000));
            // Lets the reply that was posted to the main thread run, so any login it did would
            // show below.
            Host.idle(200);
        } finally {
            // The callback is cleared so it does not outlive this test on the shared client.
            calls.setIdleCallback(null);
        }
        // An empty skip preference and no started activity both show that the cancelled reply
        // logged no one in.
        assertEquals("", Utils.getPreferences("skip", screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** An object built by the class's constructor of n Strings, as the save calls it: first, second, then "v2", "v3"…. */
    private static <T> T build(Class<T> type, int n, String first, String second) throws Exception {
        // For n = 4 the arguments are first, second, "v2", "v3"; getConstructor throws
        // NoSuchMethodException unless a public constructor takes exactly n Strings.
        Class<?>[] types = new Class<?>[n];
        Object[] values = new Object[n];
        for (int i = 0; i < n; i++) {
            types[i] = String.class;
            values[i] = i == 0 ? first : i == 1 ? second : "v" + i;
        }
        Constructor<T> constructor = type.getConstructor(types);
        return constructor.newInstance(values);
    }

    /** Every String getter of read, but those skipped, gives what it gives on saved. */
    private static void assertSameStrings(Object saved, Object read, String... skip) throws Exception {
        // getMethods lists public methods, inherited ones too. Only non-static, no-argument
        // getters returning String are compared, and each assertion's message is the getter name,
        // so a failure names the field. read must share saved's class, or invoke throws.
        for (Method m : saved.getClass().getMethods()) {
            if (m.getName().startsWith("get") && m.getReturnType() == String.class && m.getParameterCount() == 0
                    && !Modifier.isStatic(m.getModifiers()) && !Arrays.asList(skip).contains(m.getName())) {
                assertEquals(m.getName(), m.invoke(saved), m.invoke(read));
            }
        }
    }

    /**
     * Sets the four values the five listing orders are checked against: level, views, rating and
     * distance.
     */
    private static CategoryInfo listing(String title, String level, String views, String rating, double distance) {
        CategoryInfo info = new CategoryInfo(title);
        info.setLevel(level);
        info.setNumber_views(views);
        info.setAvg_review(rating);
        info.setDistanceFrom(distance);
        return info;
    }

    private static <T> String sorted(List<T> items, Comparator<T> order, Function<T, String> name) {
        // Sorting a copy leaves the shared list untouched across the five searchSelection runs;
        // Collections.sort is stable, so equal items keep their order.
        List<T> copy = new ArrayList<>(items);
        Collections.sort(copy, order);
        StringBuilder names = new StringBuilder();
        for (T item : copy) {
            // Joins the names with single spaces, with none before the first.
            names.append(names.length() == 0 ? "" : " ").append(name.apply(item));
        }
        return names.toString();
    }
}
