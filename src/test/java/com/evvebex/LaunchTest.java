package com.evvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvebex.credentials.LanguageActivity;
import com.evvebex.credentials.SignInActivity;
import com.evvebex.utils.Utils;
import com.evvebex.versi.fbUses.PrefUtils;
import com.evvebex.versi.fbUses.User;
import com.evvebex.versi.fragments.TListingResults;
import com.evvebex.versi.fragments.TabListingDetail;
import com.evvebex.versi.fragments.Tab_Events;
import com.evvebex.versi.fragments.Tab_Listing;
import com.evvebex.versi.fragments.Tab_More;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The launch routing of SplashScreen, language choice and sign-in, the
 * main screen's tabs built from the stand-in's menu, and business links opening a listing's detail;
 * then the sign-in errors, the offline start, a failed menu download, back over a pushed screen and
 * denied permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The app's background work ends within the test that started it. */
    @After
    public void settle() throws Exception {
        Host.settle();
    }

    /** The intent and extras of Android's permission dialog. */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSIONS_EXTRA = "android.content.pm.extra.REQUEST_PERMISSIONS_";

    private Context app;

    @Before
    public void setUp() throws Exception {
        Host.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Logged out the splash goes to the language screen, logged in to MainActivity. */
    @Test
    public void launchRoutesByLoginState() throws Exception {
        Activity splash = Host.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        Activity next = Host.follow(splash, 10000);
        assertTrue(next instanceof LanguageActivity);
        assertTrue(splash.isFinishing());

        logIn();
        splash = Host.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        Intent started = started(splash);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("businessName"));
    }

    /** A logged-in versi:// link with "custom" opens FullImageActivity showing its image. */
    @Test
    public void launchImageLinkOpensFullImage() throws Exception {
        logIn();
        String server = System.getProperty("versi.server");
        String link = server.replace("http", "versi") + "images/custom_offer.png";
        Activity splash = Host.start(SplashScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Activity image = Host.follow(splash, 10000);

        assertTrue(image instanceof FullImageActivity);
        assertEquals(server + "images/custom_offer.png", Utils.getPreferences("image_url", app));
        ImageView view = image.findViewById(R.id.imgDisplay);
        assertTrue(Host.until(() -> image.findViewById(R.id.idProgressBar).getVisibility() == View.GONE, 10000));
        assertNotNull(view.getDrawable());
    }

    /**
     * A versi://host/friendly_url link and an http link with url=friendly_url each
     * open MainActivity on that listing's detail, fetched by its friendly URL.
     */
    @Test
    public void launchBusinessLinkAndDeepLinkOpenListingDetail() throws Exception {
        logIn();
        MainActivity main = openLink("versi://guide.example/taberna-del-sol");
        assertEquals("Taberna del Sol", ((TextView) main.findViewById(R.id.idBackToolbar)).getText().toString().trim());
        assertEquals(Arrays.asList("Overview", "Reviews", "Deal"), detailTabs(main));
        assertTrue(Host.texts(main.findViewById(R.id.mainFrame)).contains("+34 910 100 101"));
        ((TabListingDetail) Host.frame(main)).tabLayout.getTabAt(2).select();
        View frame = main.findViewById(R.id.mainFrame);
        assertTrue(Host.until(() -> Host.texts(frame).contains("25% off the tasting menu"), 5000));

        main = openLink("http://guide.example/listing?url=verde-vivo");
        assertEquals("Verde Vivo", ((TextView) main.findViewById(R.id.idBackToolbar)).getText().toString().trim());
        assertEquals(Arrays.asList("Overview", "Reviews"), detailTabs(main));
        assertTrue(Host.texts(main.findViewById(R.id.mainFrame)).contains("+34 910 100 103"));
    }

    /**
     * Choosing Spanish shows the sign-in screen in Spanish; logging in with a stand-in
     * account stores the user and opens MainActivity with Spanish tab labels.
     */
    @Test
    public void languageSpanishAndSignIn() throws Exception {
        Activity screen = Host.follow(Host.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN)), 10000);
        screen.findViewById(R.id.idRadioSpanish).performClick();
        screen.findViewById(R.id.idBtnContinue).performClick();
        Activity signIn = Host.follow(screen, 5000);
        assertEquals("Iniciar sesión", ((TextView) signIn.findViewById(R.id.idBtnLogin)).getText().toString());
        assertEquals("Omitir", ((TextView) signIn.findViewById(R.id.idBtnSkip)).getText().toString());

        ((TextView) signIn.findViewById(R.id.idEditEmail)).setText("ana@example.com");
        ((TextView) signIn.findViewById(R.id.idPassword)).setText("secret1");
        signIn.findViewById(R.id.idBtnLogin).performClick();
        MainActivity main = (MainActivity) Host.follow(signIn, 20000);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertTrue(Host.until(() -> tabs.getTabCount() > 0, 20000));

        assertEquals("spanish", Utils.getPreferences("select_lang", app));
        assertEquals("logged", Utils.getPreferences("skip", app));
        assertEquals("Ana Lopez", Utils.getPreferences("name", app));
        assertEquals("ana@example.com", Utils.getPreferences("email", app));
        assertEquals("11", PrefUtils.getCurrentUser(app).account_id);
        assertEquals(Arrays.asList("Listados", "Eventos", "Favoritos", "Cuenta", "More"), tabLabels(tabs));
    }

    /**
     * A guest's main screen has four menu tabs and More (Deals dropped); More lists the rest
     * of the menu with the Settings entry the app adds.
     */
    @Test
    public void mainScreenTabsFromMenu() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        assertEquals("skip", Utils.getPreferences("skip", app));
        assertNull(PrefUtils.getCurrentUser(app));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(Arrays.asList("Listings", "Events", "Favorites", "Account", "More"), tabLabels(tabs));

        tabs.getTabAt(4).select();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_More, 5000));
        Host.idle(300);
        RecyclerView list = Host.frame(main).getView().findViewById(R.id.idRecycleView);
        List<String> more = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            more.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.idTitle)).getText().toString());
        }
        assertEquals(Arrays.asList("About", "Our City", "Settings"), more);
    }

    /** Sign-in errors: empty fields ask for both, a wrong password shows the stand-in's message. */
    @Test
    public void signInErrors() throws Exception {
        Utils.savePreferences("select_lang", "english", app);
        SignInActivity signIn = Host.start(SignInActivity.class, new Intent());
        signIn.findViewById(R.id.idBtnLogin).performClick();
        String required = app.getString(R.string.email_required);
        assertTrue(Host.until(() -> Host.texts(signIn.getWindow().getDecorView()).contains(required), 3000));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((TextView) signIn.findViewById(R.id.idEditEmail)).setText("ana@example.com");
        ((TextView) signIn.findViewById(R.id.idPassword)).setText("wrong");
        signIn.findViewById(R.id.idBtnLogin).performClick();
        assertTrue(Host.until(() -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && alert.isShowing()
                    && "Wrong e-mail or password".equals(String.valueOf(shadowOf(alert).getMessage()));
        }, 10000));
        assertNull(PrefUtils.getCurrentUser(app));
        assertEquals("", Utils.getPreferences("skip", app));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    /** Offline start: MainActivity shows the fetch-data error and builds no tabs. */
    @Test
    public void startOffline() throws Exception {
        logIn();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = (MainActivity) Host.follow(Host.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN)), 10000);
        String error = app.getString(R.string.fetch_data_error);
        assertTrue(Host.until(() -> Host.texts(main.getWindow().getDecorView()).contains(error), 3000));
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount());
        assertFalse(main.isShowingOrNot());
    }

    /** A menu download that fails shows the fetch-data error and builds no tabs. */
    @Test
    public void menuDownloadFailureShowsError() throws Exception {
        logIn();
        ProxySelector direct = ProxySelector.getDefault();
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // the menu's request goes through a proxy that is not there, so its download fails
        Proxy none = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closed));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return uri.toString().contains("module=menu") ? Collections.singletonList(none) : direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            MainActivity main = (MainActivity) Host.follow(Host.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN)), 10000);
            String error = app.getString(R.string.fetch_data_error);
            assertTrue(Host.until(() -> Host.texts(main.getWindow().getDecorView()).contains(error), 10000));
            assertEquals(0, ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount());
            assertFalse(main.isShowingOrNot());
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /** Back on a screen pushed over the listings home goes back to the home; back there leaves. */
    @Test
    public void backReturnsFromPushedScreen() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Listing, 10000));
        main.findViewById(R.id.idLayoutSearch).performClick();
        Host.frame(main).getView().findViewById(R.id.idSearch).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof TListingResults, 5000));
        main.onBackPressed();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Listing, 5000));
        assertFalse(main.isFinishing());
        // back on another tab closes, and brings no screen pushed on the Listings tab over it
        main.findViewById(R.id.idLayoutSearch).performClick();
        Host.frame(main).getView().findViewById(R.id.idSearch).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof TListingResults, 5000));
        EventsTest.openTab(main, 1);
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_Events, 5000));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Permissions the user denied are not asked for again when the screen resumes after the dialog. */
    @Test
    public void deniedPermissionsNotAskedAgain() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        Intent ask = null;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            ask = REQUEST_PERMISSIONS.equals(next.getAction()) ? next : ask;
        }
        assertNotNull(ask);
        String[] names = ask.getStringArrayExtra(PERMISSIONS_EXTRA + "NAMES");
        int[] denied = new int[names.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSIONS_EXTRA + "NAMES", names).putExtra(PERMISSIONS_EXTRA + "RESULTS", denied));
        // the dialog closing resumes the screen
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Stores a logged-in stand-in user as SignInActivity does, with English chosen. */
    private void logIn() {
        User user = new User();
        user.email = "luis@example.com";
        user.account_id = "12";
        user.name = "Luis";
        PrefUtils.setCurrentUser(user, app);
        Utils.savePreferences("skip", "logged", app);
        Utils.savePreferences("select_lang", "english", app);
    }

    /** The intent the splash starts once its timer runs out. */
    private static Intent started(Activity splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        Host.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000);
        assertNotNull(next[0]);
        return next[0];
    }

    /** Launches the splash with a link and returns MainActivity once the listing detail is set up. */
    private static MainActivity openLink(String link) throws Exception {
        Activity splash = Host.start(SplashScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // drops what the earlier MainActivity asked for (its permission request)
        while (shadowOf(splash).getNextStartedActivity() != null) {
        }
        MainActivity main = (MainActivity) Host.follow(splash, 10000);
        assertTrue(Host.until(() -> Host.frame(main) instanceof TabListingDetail
                && ((TabListingDetail) Host.frame(main)).tabLayout.getTabCount() > 0 && !main.isShowingOrNot(), 20000));
        Host.idle(500);
        return main;
    }


    private static List<String> detailTabs(MainActivity main) {
        TabLayout tabs = ((TabListingDetail) Host.frame(main)).tabLayout;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        return labels;
    }

    private static List<String> tabLabels(TabLayout tabs) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab)).getText().toString());
        }
        return labels;
    }
}
