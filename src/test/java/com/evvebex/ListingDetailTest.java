package com.evvebex;

import static com.evvebex.EventsTest.openTab;
import static com.evvebex.EventsTest.recycler;
import static com.evvebex.EventsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvebex.versi.fragments.TFavListing;
import com.evvebex.versi.fragments.TListingEmail;
import com.evvebex.versi.fragments.TListingWebView;
import com.evvebex.versi.fragments.TListing_CheckIn;
import com.evvebex.versi.fragments.TabListingDetail;
import com.evvebex.versi.fragments.TabListingDetailFav;
import com.evvebex.versi.fragments.Tab_Favourite;
import com.evvebex.versi.fragments.Tab_ListingDetail_Deal;
import com.evvebex.versi.fragments.Tab_ListingDetail_Overview;
import com.evvebex.versi.fragments.Tab_ListingDetail_Reviews;
import com.evvebex.versi.fragments.Tab_Listing_AddReviews;
import com.evvebex.versi.fragments.Tab_MyAccount;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A listing's detail reached from the listings home row, its tabs, writing
 * a review, e-mailing the business, check-ins, its web page and its deal with a redeem code, over
 * HTTP to the stand-in server; the forms' checks and the guest's log-in gates.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingDetailTest {

    /** The app's background work ends within the test that started it. */
    @After
    public void settle() throws Exception {
        Host.settle();
    }

    private static final String SOL = "Taberna del Sol", SERRANO = "Moda Serrano 40";

    /** Detail of 101 has Overview, Reviews and Deal (its percentage deal, $75 for $100: 25% saved) and shows title and address; 102 has no Deal tab. */
    @Test
    public void listingDetailTabs() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        TabListingDetail detail = openFromHome(main, SOL);
        assertEquals("[Overview, Reviews, Deal]", tabTexts(detail).toString());
        View overview = page(detail, Tab_ListingDetail_Overview.class).getView();
        assertEquals(SOL, text(overview, R.id.idTitle));
        assertEquals("Calle Mayor 12, Madrid, Madrid, 28013, Spain", text(overview, R.id.idAddress));
        View deal = showPage(detail, 2, Tab_ListingDetail_Deal.class).getView();
        assertEquals("25% off the tasting menu", text(deal, R.id.idTitle));
        assertEquals("25%\n" + main.getString(R.string.saving), text(deal, R.id.idSaving));

        main = backHome(main);
        detail = openFromHome(main, "Pizzeria Napoli Centro");
        assertEquals("[Overview, Reviews]", tabTexts(detail).toString());
        assertEquals("Pizzeria Napoli Centro", text(page(detail, Tab_ListingDetail_Overview.class).getView(), R.id.idTitle));
    }

    /**
     * A guest's review: empty fields and a zero rating are refused, then it is posted and shows on
     * reopening the listing, which opens on its Reviews page; a form left before the server
     * answers is posted all the same.
     */
    @Test
    public void writeReview() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        TabListingDetail detail = openFromHome(main, SOL);
        showPage(detail, 1, Tab_ListingDetail_Reviews.class).getView().findViewById(R.id.idBtnAddReview).performClick();
        Tab_Listing_AddReviews form = screen(main, Tab_Listing_AddReviews.class);
        View v = form.getView();
        v.findViewById(R.id.idBtnSubmit).performClick();
        assertSnackbar(main, R.string.all_fields);

        ((TextView) v.findViewById(R.id.idTitle)).setText("Great vermouth");
        ((TextView) v.findViewById(R.id.idName)).setText("Pia");
        ((TextView) v.findViewById(R.id.idEmail)).setText("pia@example.com");
        ((TextView) v.findViewById(R.id.idLocation)).setText("Bilbao");
        ((TextView) v.findViewById(R.id.idComment)).setText("Cold, sweet and cheap.");
        v.findViewById(R.id.idBtnSubmit).performClick();
        assertSnackbar(main, R.string.rating_select);
        assertNull(posted("reviews", "review_title", "Great vermouth"));

        ((RatingBar) v.findViewById(R.id.idRatingBar)).setRating(4);
        v.findViewById(R.id.idBtnSubmit).performClick();
        assertTrue(Host.until(() -> posted("reviews", "review_title", "Great vermouth") != null, 10000));
        JSONObject review = posted("reviews", "review_title", "Great vermouth");
        assertEquals("101", review.getString("listing_id"));
        assertEquals("Pia", review.getString("reviewer_name"));
        assertEquals("4.0", review.getString("review_value"));
        detail(main);
        assertEquals("Thank you, your review of Taberna del Sol has been added",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        showPage(detail, 1, Tab_ListingDetail_Reviews.class).getView().findViewById(R.id.idBtnAddReview).performClick();
        View left = screen(main, Tab_Listing_AddReviews.class).getView();
        for (int id : new int[]{R.id.idTitle, R.id.idName, R.id.idEmail, R.id.idComment}) {
            ((TextView) left.findViewById(id)).setText("Left early");
        }
        ((RatingBar) left.findViewById(R.id.idRatingBar)).setRating(3);
        sendAndLeave(main, left.findViewById(R.id.idBtnSubmit), "reviews", "review_title", "Left early");

        TabListingDetail reopened = openFromHome(backHome(main), SOL);
        assertEquals(1, reopened.viewPager.getCurrentItem());
        List<String> reviews = Host.texts(page(reopened, Tab_ListingDetail_Reviews.class).getView());
        assertTrue(reviews.toString(), reviews.contains("Great vermouth"));
        assertTrue(reviews.contains("Cold, sweet and cheap."));
        assertTrue(reviews.contains("Best tortilla"));
    }

    /** A saved listing's review form goes back to the saved listing's detail, on its Reviews page. */
    @Test
    public void favouriteReviewFormBack() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        page(openFromHome(main, SOL), Tab_ListingDetail_Overview.class).getView().findViewById(R.id.idTextSave).performClick();
        openTab(main, 2);
        Tab_Favourite favourites = screen(main, Tab_Favourite.class);
        assertTrue(Host.until(() -> page(favourites, TFavListing.class) != null, 5000));
        Host.idle(300);
        tapRow(recycler(page(favourites, TFavListing.class)), SOL);
        TabListingDetailFav detail = screen(main, TabListingDetailFav.class);
        detail.tabLayout.getTabAt(1).select();
        assertTrue(Host.until(() -> page(detail, Tab_ListingDetail_Reviews.class) != null, 5000));
        page(detail, Tab_ListingDetail_Reviews.class).getView().findViewById(R.id.idBtnAddReview).performClick();
        screen(main, Tab_Listing_AddReviews.class);

        main.findViewById(R.id.idBackToolbar).performClick();
        TabListingDetailFav again = screen(main, TabListingDetailFav.class);
        assertEquals(1, again.tabLayout.getSelectedTabPosition());
        assertEquals(1, again.viewPager.getCurrentItem());
    }

    /**
     * The e-mail form from the overview refuses empty fields, shows the server's refusal of a
     * wrong e-mail, then sends a lead with the listing id and subject and closes; a form left
     * before the server answers is sent all the same.
     */
    @Test
    public void emailBusiness() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        TabListingDetail detail = openFromHome(main, SOL);
        page(detail, Tab_ListingDetail_Overview.class).getView().findViewById(R.id.idBtnEmail).performClick();
        View v = screen(main, TListingEmail.class).getView();
        v.findViewById(R.id.idBtnSubmit).performClick();
        assertSnackbar(main, R.string.all_fields);

        ((TextView) v.findViewById(R.id.idName)).setText("Rosa");
        ((TextView) v.findViewById(R.id.idEmail)).setText("rosa.example.com");
        ((TextView) v.findViewById(R.id.idComment)).setText("Do you take groups of twelve?");
        v.findViewById(R.id.idBtnSubmit).performClick();
        assertSnackbar(main, "Name, a valid e-mail and a message are required");
        assertNull(posted("leads", "message", "Do you take groups of twelve?"));
        ((TextView) v.findViewById(R.id.idEmail)).setText("rosa@example.com");
        v.findViewById(R.id.idBtnSubmit).performClick();
        assertTrue(Host.until(() -> posted("leads", "message", "Do you take groups of twelve?") != null, 10000));
        JSONObject lead = posted("leads", "message", "Do you take groups of twelve?");
        assertEquals("101", lead.getString("listing_id"));
        assertEquals("rosa@example.com", lead.getString("email"));
        assertEquals(main.getString(R.string.about) + " " + SOL + " " + main.getString(R.string.from), lead.getString("subject"));
        detail(main);
        assertSnackbar(main, "Your message has been sent to " + SOL);

        page(detail, Tab_ListingDetail_Overview.class).getView().findViewById(R.id.idBtnEmail).performClick();
        View left = screen(main, TListingEmail.class).getView();
        ((TextView) left.findViewById(R.id.idName)).setText("Rosa");
        ((TextView) left.findViewById(R.id.idEmail)).setText("rosa@example.com");
        ((TextView) left.findViewById(R.id.idComment)).setText("Is there a terrace?");
        sendAndLeave(main, left.findViewById(R.id.idBtnSubmit), "leads", "message", "Is there a terrace?");
    }

    /**
     * The check-ins of 101 are listed; an empty comment is refused; a logged-in user's check-in is
     * posted and listed; one left before the server answers is posted all the same.
     */
    @Test
    public void checkIns() throws Exception {
        MainActivity main = Host.launch(false, "ana@example.com", "secret1");
        TabListingDetail detail = openFromHome(main, SOL);
        List<String> rows = checkInRows(main, detail);
        assertTrue(rows.toString(), rows.contains("Ask for the croquetas.") && rows.contains("Go early."));
        assertTrue(rows.contains("Marta") && rows.contains("Tom"));

        View v = Host.frame(main).getView();
        assertEquals(main.getString(R.string.add_photo), text(v, R.id.idBtnCheckIn));
        v.findViewById(R.id.idBtnCheckIn).performClick();
        assertSnackbar(main, R.string.comment);

        ((TextView) v.findViewById(R.id.idCheckInDetail)).setText("Terrace is open in December.");
        v.findViewById(R.id.idBtnCheckIn).performClick();
        assertTrue(Host.until(() -> posted("checkins", "quick_tip", "Terrace is open in December.") != null, 10000));
        JSONObject checkIn = posted("checkins", "quick_tip", "Terrace is open in December.");
        assertEquals("101", checkIn.getString("item_id"));
        assertEquals("listing", checkIn.getString("item_type"));
        assertEquals("11", checkIn.getString("member_id"));
        assertEquals("Ana", checkIn.getString("checkin_name"));
        rows = checkInRows(main, detail(main));
        assertTrue(rows.toString(), rows.contains("Terrace is open in December.") && rows.contains("Go early."));

        View left = Host.frame(main).getView();
        ((TextView) left.findViewById(R.id.idCheckInDetail)).setText("Cash only.");
        sendAndLeave(main, left.findViewById(R.id.idBtnCheckIn), "checkins", "quick_tip", "Cash only.");
    }

    /** The overview's Website opens the web view on the listing's URL; its back returns to the detail. */
    @Test
    public void webPage() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        TabListingDetail detail = openFromHome(main, SOL);
        page(detail, Tab_ListingDetail_Overview.class).getView().findViewById(R.id.idBtnWebsite).performClick();
        View v = screen(main, TListingWebView.class).getView();
        assertEquals("http://www.tabernadelsol.example", shadowOf((WebView) v.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, v.findViewById(R.id.idLoadingText).getVisibility());

        main.findViewById(R.id.idBackToolbar).performClick();
        detail(main);
    }

    /**
     * 108's monetary deal shows title, price and saving; redeem gives a code kept by the server and
     * given again on reopening; leaving the Deal page before that answer comes is quiet.
     */
    @Test
    public void dealRedeem() throws Exception {
        MainActivity main = Host.launch(false, "ana@example.com", "secret1");
        View deal = showPage(openFromHome(main, SERRANO), 2, Tab_ListingDetail_Deal.class).getView();
        assertEquals("Winter scarf for 30", text(deal, R.id.idTitle));
        assertEquals("$30", text(deal, R.id.idDealPrice));
        assertEquals("$19\n" + main.getString(R.string.saving), text(deal, R.id.idSaving));
        assertEquals(main.getString(R.string.redeem), text(deal, R.id.idTxtDealRedeem));

        deal.findViewById(R.id.idTxtDealRedeem).performClick();
        assertTrue(Host.until(() -> main.getString(R.string.see_redeem).equals(text(deal, R.id.idTxtDealRedeem)), 10000));
        assertSnackbar(main, R.string.successfully);
        deal.findViewById(R.id.idTxtDealRedeem).performClick();
        String code = text(deal, R.id.idCode);
        assertTrue(code, code.startsWith("SER30-"));
        assertEquals(View.VISIBLE, deal.findViewById(R.id.idPleaseUse).getVisibility());
        JSONObject redeem = posted("redeems", "redeem_code", code);
        assertEquals("11", redeem.getString("account_id"));
        assertEquals("302", redeem.getString("deal_id"));

        MainActivity home = backHome(main);
        View again = showPage(openFromHome(home, SERRANO), 2, Tab_ListingDetail_Deal.class).getView();
        assertTrue(Host.until(() -> main.getString(R.string.see_redeem).equals(text(again, R.id.idTxtDealRedeem)), 10000));
        assertEquals(View.GONE, again.findViewById(R.id.idCode).getVisibility());
        again.findViewById(R.id.idTxtDealRedeem).performClick();
        assertEquals(code, text(again, R.id.idCode));

        TabListingDetail detail = openFromHome(backHome(home), SERRANO);
        detail.tabLayout.getTabAt(2).select();
        detail.tabLayout.getTabAt(0).select();
        assertNull(page(detail, Tab_ListingDetail_Deal.class));
        Host.settle();
    }

    /** A guest's redeem and a guest's check-in open the log-in screen (fragment_from 1, tab bar hidden) instead of posting. */
    @Test
    public void guestRedeemAndCheckInGoToLogin() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        TabListingDetail detail = openFromHome(main, SOL);
        View deal = showPage(detail, 2, Tab_ListingDetail_Deal.class).getView();
        assertEquals(main.getString(R.string.redeem), text(deal, R.id.idTxtDealRedeem));
        deal.findViewById(R.id.idTxtDealRedeem).performClick();
        assertEquals(1, screen(main, Tab_MyAccount.class).getArguments().getInt("fragment_from"));
        assertEquals(View.GONE, main.findViewById(R.id.tabLayout).getVisibility());

        main.findViewById(R.id.idBackToolbar).performClick();
        checkInRows(main, detail(main));
        View v = Host.frame(main).getView();
        assertEquals(main.getString(R.string.login_checkIn), text(v, R.id.idBtnCheckIn));
        ((TextView) v.findViewById(R.id.idCheckInDetail)).setText("Guest tip");
        v.findViewById(R.id.idBtnCheckIn).performClick();
        assertEquals(1, screen(main, Tab_MyAccount.class).getArguments().getInt("fragment_from"));
        assertNull(posted("checkins", "quick_tip", "Guest tip"));
    }

    /**
     * A link to a listing the server does not have shows the load error over an empty detail;
     * leaving a linked detail while it loads, and opening it again offline, leave no loading
     * dialog up, and the offline detail has its tabs.
     */
    @Test
    public void linkedListingNotLoaded() throws Exception {
        Host.launch(false, "ana@example.com", "secret1");
        Activity splash = Host.start(SplashScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse("versi://guide.example/casa-cerrada")));
        MainActivity main = (MainActivity) Host.follow(splash, 10000);
        assertTrue(Host.until(() -> Host.frame(main) instanceof TabListingDetail
                && ((TabListingDetail) Host.frame(main)).tabLayout.getTabCount() > 0, 20000));
        assertEquals("[Overview, Reviews]", tabTexts((TabListingDetail) Host.frame(main)).toString());
        assertSnackbar(main, R.string.fetch_data_error);

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(Host.frame(main) instanceof TabListingDetail);
        tabs.getTabAt(1).select();
        main.getSupportFragmentManager().executePendingTransactions();
        Host.settle();

        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tabs.getTabAt(0).select();
        TabListingDetail offline = screen(main, TabListingDetail.class);
        Host.idle(300);
        assertEquals("[Overview, Reviews]", tabTexts(offline).toString());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /** Scrolls the listings home to the row titled so, taps it and returns the detail once its tabs are built. */
    private static TabListingDetail openFromHome(MainActivity main, String title) throws Exception {
        RecyclerView list = Host.frame(main).getView().findViewById(R.id.idRecycleView);
        assertTrue(Host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 6, 20000));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            list.scrollToPosition(position);
            Host.until(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (Host.texts(row).contains(title)) {
                row.performClick();
                return detail(main);
            }
        }
        throw new AssertionError(title + " is not on the listings home");
    }

    /** Waits for the main frame to show a listing detail with its Overview and Reviews pages made. */
    private static TabListingDetail detail(MainActivity main) throws Exception {
        TabListingDetail detail = screen(main, TabListingDetail.class);
        assertTrue(Host.until(() -> page(detail, Tab_ListingDetail_Overview.class) != null
                && page(detail, Tab_ListingDetail_Reviews.class) != null, 5000));
        return detail;
    }

    /** The detail's own back: a new MainActivity, as the app starts it, back on the listings home. */
    private static MainActivity backHome(MainActivity main) throws Exception {
        main.findViewById(R.id.idBackToolbar).performClick();
        MainActivity again = (MainActivity) Host.follow(main, 5000);
        assertTrue(Host.until(() -> ((TabLayout) again.findViewById(R.id.tabLayout)).getTabCount() > 0, 20000));
        return again;
    }

    /**
     * Taps the form's send button and at once the toolbar's back, done before any answer is
     * handled, then waits for the app's work to end: the server has the entry, and the detail is
     * shown.
     */
    private static void sendAndLeave(MainActivity main, View send, String list, String key, String value) throws Exception {
        send.performClick();
        main.findViewById(R.id.idBackToolbar).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Host.settle();
        assertNotNull(posted(list, key, value));
        detail(main);
    }

    /** Opens the overview's check-ins and returns the rows' texts once loaded. */
    private static List<String> checkInRows(MainActivity main, TabListingDetail detail) throws Exception {
        page(detail, Tab_ListingDetail_Overview.class).getView().findViewById(R.id.idBtnCheckIn).performClick();
        View v = screen(main, TListing_CheckIn.class).getView();
        RecyclerView list = v.findViewById(R.id.idRecycleView);
        assertTrue(Host.until(() -> v.findViewById(R.id.idProgressBar).getVisibility() == View.GONE
                && list.getAdapter() != null, 10000));
        return rows(list);
    }

    /** The texts of every row of the list, each bound by its adapter as the list binds it on scrolling. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.addAll(Host.texts(holder.itemView));
        }
        return texts;
    }

    private static List<String> tabTexts(TabListingDetail detail) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < detail.tabLayout.getTabCount(); i++) {
            texts.add(String.valueOf(detail.tabLayout.getTabAt(i).getText()));
        }
        return texts;
    }

    /** Selects the detail's tab and returns its page once its view is made. */
    private static <T extends Fragment> T showPage(TabListingDetail detail, int tab, Class<T> type) throws Exception {
        detail.tabLayout.getTabAt(tab).select();
        assertTrue(Host.until(() -> page(detail, type) != null && page(detail, type).getView() != null, 5000));
        return page(detail, type);
    }

    private static <T extends Fragment> T page(Fragment detail, Class<T> type) {
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }


    /** Waits for the main frame to show a screen of the type, with its view. */
    private static <T extends Fragment> T screen(MainActivity main, Class<T> type) throws Exception {
        assertTrue(type.getSimpleName(), Host.until(() -> type.isInstance(Host.frame(main)) && Host.frame(main).getView() != null, 5000));
        return type.cast(Host.frame(main));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertSnackbar(MainActivity main, int message) throws Exception {
        assertSnackbar(main, main.getString(message));
    }

    private static void assertSnackbar(MainActivity main, String message) throws Exception {
        assertTrue(message, Host.until(() -> Host.texts(main.getWindow().getDecorView()).contains(message), 5000));
    }

    /** The entry of the stand-in's /state list whose key has the value, or null. */
    private static JSONObject posted(String list, String key, String value) {
        JSONArray items = Host.state().optJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (value.equals(items.optJSONObject(i).optString(key))) {
                return items.optJSONObject(i);
            }
        }
        return null;
    }
}
