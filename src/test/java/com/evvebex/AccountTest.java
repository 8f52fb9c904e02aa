/*
 * Drives MainActivity under Robolectric through the account and More-menu screens, and checks both
 * what the UI shows and what the server state from Host.state() holds afterwards. Each test
 * launches as a guest and moves through the UI by tabs, taps and text entry, and most of the
 * waiting goes through Host.until, whose boolean result the test asserts. Views are looked up only
 * inside the fragment that Host.frame reports, so a lookup yields null until that screen exists,
 * and polling conditions can test for that. The push tests call locate before the launch, so the
 * permission and GPS state are set before the settings screen runs. E-mails and tokens get a
 * System.nanoTime suffix, so new records do not collide with earlier ones in the server state.
 */
package com.evvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvebex.utils.Utils;
import com.evvebex.versi.fbUses.PrefUtils;
import com.evvebex.versi.fbUses.User;
import com.evvebex.versi.fragments.Tab_MoreAbout;
import com.evvebex.versi.fragments.Tab_MoreAdjust;
import com.evvebex.versi.fragments.Tab_MyAccount;
import com.evvebex.versi.fragments.Tab_MyAccountRegister;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

/**
 * The account and settings jobs (log in and out, forgot password, register, about, settings) run
 * from a guest launch over HTTP to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Tab positions built from the seed menu: Listings, Events, Favorites, Account, More. */
    private static final int ACCOUNT_TAB = 3;
    private static final int MORE_TAB = 4;

    /**
     * JUnit builds a new instance for each test, so this holds the default locale as it was when
     * that test began; settle puts it back because the Spanish setting changes the app's language.
     */
    private final Locale locale = Locale.getDefault();

    /** The app's background work ends within the test that started it; the locale is put back. */
    @After
    public void settle() throws Exception {
        Host.settle();
        Locale.setDefault(locale);
    }

    /** E-mail log-in shows the logged layout and stores the user; log-out clears it. */
    @Test
    public void logInAndOutWithEmail() throws Exception {
        MainActivity main = account();
        logIn(main, "ana@example.com", "secret1");
        // The logged layout replaces the login button with a logout button inside the same
        // fragment, so the logout button's presence is the signal; 10000 ms leaves room for the
        // HTTP round trip.
        assertTrue(Host.until(() -> view(main, R.id.idBtnLogout) != null, 10000));
        assertEquals("Ana Lopez", text(main, R.id.idTitle));
        assertEquals("ana@example.com", text(main, R.id.idEmail));
        User user = PrefUtils.getCurrentUser(main);
        // The stored user keeps account_id as a string; "11" is the seed's id for this e-mail.
        assertEquals("11", user.account_id);
        assertEquals("ana@example.com", user.email);
        // The "skip" preference reads "logged" after log-in, and log-out sets it back to "skip"
        // (134) and clears "name" to "".
        assertEquals("logged", Utils.getPreferences("skip", main));

        view(main, R.id.idBtnLogout).performClick();
        assertTrue(Host.until(() -> view(main, R.id.idBtnLogin) != null, 5000));
        assertNull(PrefUtils.getCurrentUser(main));
        assertEquals("skip", Utils.getPreferences("skip", main));
        assertEquals("", Utils.getPreferences("name", main));
    }

    /** A guest's tap on "Log in with Facebook" starts the Facebook SDK's log-in screen. */
    @Test
    public void facebookLogInStartsItsScreen() throws Exception {
        MainActivity main = account();
        // Each call takes one queued start off the list, so this loop empties whatever the launch
        // started, and the next call after the tap returns the tap's start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only the tap's start is looked at
        }
        view(main, R.id.idBtnFb).performClick();
        // Only the started component's class name is checked; the Facebook screen itself is never
        // run.
        assertEquals("com.facebook.FacebookActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The reset dialog sends the e-mail and the stand-in's answer shows in the sent dialog. */
    @Test
    public void forgotPasswordShowsTheAnswer() throws Exception {
        MainActivity main = account();
        view(main, R.id.idTxtReset).performClick();
        // The reset dialog is held so the wait below can tell when a newer dialog has replaced it
        // as the latest one.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.idEdit)).setText("ana@example.com");
        ask.findViewById(R.id.idSend).performClick();
        // Both conditions are needed: a different dialog must be latest, and it must have the
        // idText view that the ask dialog lacks.
        assertTrue(Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != ask
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.idText) != null, 10000));
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(ask.isShowing());
        assertTrue(sent.isShowing());
        assertEquals("We sent password instructions to ana@example.com",
                ((TextView) sent.findViewById(R.id.idText)).getText().toString());
    }

    /** A new account registers, is logged in, is kept by the server and can log in again. */
    @Test
    public void registerNewAccount() throws Exception {
        MainActivity main = account();
        // A unique e-mail keeps this registration from hitting the "already registered" refusal
        // that serverRefusalsShowItsMessage expects for a seed e-mail.
        String email = "new" + System.nanoTime() + "@example.com";
        view(main, R.id.idBtnSignUp).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_MyAccountRegister, 5000));
        register(main, "Marta Ruiz", email, "+34 600 111 222", "secret9", "secret9");
        assertTrue(Host.until(() -> view(main, R.id.idBtnLogout) != null, 10000));
        assertEquals("Marta Ruiz", text(main, R.id.idTitle));
        assertEquals(email, PrefUtils.getCurrentUser(main).email);
        assertEquals("", Utils.getPreferences("my_account", main));
        // find returns null when no account has this e-mail, so the getString on the next line
        // would fail the test; the full name "Marta Ruiz" is expected to be stored with first_name
        // "Marta".
        JSONObject account = find(Host.state().getJSONArray("accounts"), "email", email);
        assertEquals("Marta", account.getString("first_name"));
        assertEquals("+34 600 111 222", account.getString("phone_number"));

        view(main, R.id.idBtnLogout).performClick();
        assertTrue(Host.until(() -> view(main, R.id.idBtnLogin) != null, 5000));
        logIn(main, email, "secret9");
        assertTrue(Host.until(() -> view(main, R.id.idBtnLogout) != null, 10000));
        assertEquals("Marta Ruiz", text(main, R.id.idTitle));
        // Logging in again must give back the account_id the server assigned at registration.
        assertEquals(account.getString("account_id"), PrefUtils.getCurrentUser(main).account_id);
    }

    /** Leaving the sign-up form before the server answers drops the answer: no crash, no log-in. */
    @Test
    public void registerLeftBeforeTheAnswer() throws Exception {
        MainActivity main = account();
        view(main, R.id.idBtnSignUp).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_MyAccountRegister, 5000));
        register(main, "Marta Ruiz", "left" + System.nanoTime() + "@example.com", "+34 600 111 222", "secret9", "secret9");
        // Back pops the register form, and executePendingTransactions makes the pop happen now
        // rather than on a later main-loop pass.
        main.findViewById(R.id.idBackToolbar).performClick();
        // the form is gone before the main thread takes the answer
        main.getSupportFragmentManager().executePendingTransactions();
        // Only after the form is gone is the background work let finish, so its answer reaches the
        // main thread with no form to deliver to.
        Host.settle();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_MyAccount && view(main, R.id.idBtnLogin) != null, 5000));
        assertNull(PrefUtils.getCurrentUser(main));
    }

    /** The About entry of More shows the seed's about text, phone, e-mail and website. */
    @Test
    public void aboutShowsTheSeed() throws Exception {
        MainActivity main = Host.launch(false, null, null);
        more(main, "about");
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_MoreAbout
                && text(main, R.id.idEmail).equals("info@guide.example"), 10000));
        assertEquals("A guide to the places and events of Madrid and the towns around it. "
                + "Businesses list themselves and readers review them.", text(main, R.id.idContent));
        assertEquals("+34 910 000 000", text(main, R.id.idPhone));
        assertEquals("http://www.guide.example", text(main, R.id.idWebsite));
    }

    /** Push on and off reach the server with token and fix; Spanish restarts the app in Spanish. */
    @Test
    public void settingsPushAndLanguage() throws Exception {
        // The fix must exist before launch; it is read when the settings are saved, and it is the
        // source of the latitude and longitude checked below.
        locate(true);
        MainActivity main = Host.launch(false, null, null);
        String token = "token-" + System.nanoTime();
        // The server keys push records by this token, so push(token) finds only this test's
        // record.
        Utils.savePreferences("token", token, main);
        more(main, "setting");
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_MoreAdjust, 5000));

        view(main, R.id.idBtnSave).performClick();
        // The first save, with the switch untouched, stores push "1", which shows the switch
        // starts enabled; coordinates arrive as strings equal to the fix from locate.
        assertTrue(Host.until(() -> "1".equals(push(token).optString("push")), 10000));
        assertEquals("40.4168", push(token).getString("latitude"));
        assertEquals("-3.7038", push(token).getString("longitude"));
        view(main, R.id.idPushEnable).performClick();
        view(main, R.id.idBtnSave).performClick();
        assertTrue(Host.until(() -> "0".equals(push(token).optString("push")), 10000));
        // Disabling also stores "false" locally under "push_notify".
        assertEquals("false", Utils.getPreferences("push_notify", main));

        view(main, R.id.idRadioSpanish).performClick();
        view(main, R.id.idBtnSave2).performClick();
        // Saving the Spanish choice finishes this activity, and Host.follow returns the activity
        // started in its place.
        assertTrue(main.isFinishing());
        MainActivity again = (MainActivity) Host.follow(main, 5000);
        assertTrue(Host.until(() -> ((TabLayout) again.findViewById(R.id.tabLayout)).getTabCount() > 0, 20000));
        TabLayout tabs = (TabLayout) again.findViewById(R.id.tabLayout);
        assertEquals("Listados", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab)).getText().toString());
        // The last entry of the More menu is settings, so its label shows the language switch.
        assertEquals("Ajustes", Utils.listRemainMenu.get(Utils.listRemainMenu.size() - 1).getLabel());
        assertEquals("spanish", Utils.getPreferences("select_lang", again));
    }

    /** Empty fields on log-in, forgot password and register, and a password mismatch, send nothing. */
    @Test
    public void formChecksRefuseBeforeSending() throws Exception {
        MainActivity main = account();
        view(main, R.id.idBtnLogin).performClick();
        // The e-mail-required message is found anywhere in the window, as a snackbar would show
        // it.
        assertTrue(Host.until(() -> shows(main, main.getString(R.string.email_required)), 5000));

        view(main, R.id.idTxtReset).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.findViewById(R.id.idSend).performClick();
        // The reset dialog refuses an empty field by setting an error on the EditText and staying
        // open; cancel closes it before the next steps.
        assertEquals(main.getString(R.string.invalid), ((EditText) ask.findViewById(R.id.idEdit)).getError().toString());
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.idCancel).performClick();

        view(main, R.id.idBtnSignUp).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_MyAccountRegister, 5000));
        // An empty e-mail with every other field filled is enough for the all-fields message.
        register(main, "Marta Ruiz", "", "+34 600 111 222", "secret9", "secret9");
        assertTrue(Host.until(() -> shows(main, main.getString(R.string.all_fields)), 5000));
        // The confirmation differs from the password only in case, and this is expected to count
        // as a mismatch.
        register(main, "Marta Ruiz", "marta@example.com", "+34 600 111 222", "secret9", "Secret9");
        assertTrue(Host.until(() -> shows(main, main.getString(R.string.password_mismatch)), 5000));
        assertNull(PrefUtils.getCurrentUser(main));
        // Neither refusal leaves the form or logs anyone in.
        assertTrue(Host.frame(main) instanceof Tab_MyAccountRegister);
    }

    /** A wrong password and an e-mail already taken show the server's message in an alert. */
    @Test
    public void serverRefusalsShowItsMessage() throws Exception {
        MainActivity main = account();
        logIn(main, "ana@example.com", "wrong");
        assertTrue(Host.until(() -> alert("Wrong e-mail or password"), 10000));
        assertNull(PrefUtils.getCurrentUser(main));
        assertTrue(view(main, R.id.idBtnLogin) != null);

        view(main, R.id.idBtnSignUp).performClick();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_MyAccountRegister, 5000));
        // The e-mail belongs to the seed account, so the server refuses this registration.
        register(main, "Ana Otra", "ana@example.com", "+34 600 111 222", "secret9", "secret9");
        assertTrue(Host.until(() -> alert("The e-mail ana@example.com is already registered"), 10000));
        assertNull(PrefUtils.getCurrentUser(main));
        assertTrue(Host.frame(main) instanceof Tab_MyAccountRegister);
    }

    /** Saving push settings without a location fix says so and neither stores nor sends the choice. */
    @Test
    public void pushSaveWithoutLocationFix() throws Exception {
        // Permission is granted and GPS switched on, but no location is simulated, so no fix is
        // available.
        locate(false);
        MainActivity main = Host.launch(false, null, null);
        String token = "token-" + System.nanoTime();
        Utils.savePreferences("token", token, main);
        more(main, "setting");
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_MoreAdjust, 5000));
        view(main, R.id.idBtnSave).performClick();
        assertTrue(Host.until(() -> shows(main, "Location not found"), 5000));
        // Nothing is stored locally, and push(token) returns an empty object of length 0, meaning
        // the server has no record for the token.
        assertEquals("", Utils.getPreferences("push_notify", main));
        assertEquals(0, push(token).length());
    }

    /** A guest launch with the Account tab open on the logged-out layout. */
    private static MainActivity account() throws Exception {
        // Guest launch, then the Account tab; the wait below confirms the logged-out layout before
        // the caller acts.
        MainActivity main = Host.launch(false, null, null);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(ACCOUNT_TAB).select();
        assertTrue(Host.until(() -> Host.frame(main) instanceof Tab_MyAccount && view(main, R.id.idBtnLogin) != null, 5000));
        return main;
    }

    /** Opens the More tab and taps the entry with the given link. */
    private static void more(MainActivity main, String link) throws Exception {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(MORE_TAB).select();
        // Linear search for the menu entry whose link matches; an absent link runs past the end of
        // the list and throws.
        int row = 0;
        while (!Utils.listRemainMenu.get(row).getLink().equals(link)) {
            row++;
        }
        // The lambda below needs an effectively final copy of row; the index serves as the adapter
        // position, which assumes the list shows the menu in listRemainMenu's order.
        int at = row;
        assertTrue(Host.until(() -> view(main, R.id.idRecycleView) != null
                && ((RecyclerView) view(main, R.id.idRecycleView)).findViewHolderForAdapterPosition(at) != null, 5000));
        ((RecyclerView) view(main, R.id.idRecycleView)).findViewHolderForAdapterPosition(at).itemView.performClick();
    }

    /** Grants location and switches GPS on, with a fix in Madrid when asked. */
    private static void locate(boolean fix) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled in both cases, so only the fix decides whether a location is found.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (fix) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(40.4168);
            location.setLongitude(-3.7038);
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(location);
        }
    }

    /**
     * Fills the log-in fields of the current frame and taps; it does not wait, so callers poll for
     * the outcome.
     */
    private static void logIn(MainActivity main, String email, String password) {
        ((EditText) view(main, R.id.idEditEmail)).setText(email);
        ((EditText) view(main, R.id.idPassword)).setText(password);
        view(main, R.id.idBtnLogin).performClick();
    }

    /**
     * The same ids that show the name, e-mail and phone on the logged layout are the register
     * form's input fields.
     */
    private static void register(MainActivity main, String name, String email, String phone, String password,
                                 String confirm) {
        ((EditText) view(main, R.id.idTitle)).setText(name);
        ((EditText) view(main, R.id.idEmail)).setText(email);
        ((EditText) view(main, R.id.idPhone)).setText(phone);
        ((EditText) view(main, R.id.idPassword)).setText(password);
        ((EditText) view(main, R.id.idConfirmPassword)).setText(confirm);
        view(main, R.id.idBtnSubmit).performClick();
    }


    /**
     * Searches only the current frame fragment's view and returns null while there is no fragment
     * or no view yet, so it is safe to call inside polling conditions.
     */
    private static View view(MainActivity main, int id) {
        Fragment fragment = Host.frame(main);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    private static String text(MainActivity main, int id) {
        // Callers wait for the view first; a missing view ends here in an exception.
        return ((TextView) view(main, id)).getText().toString();
    }

    /** True when the activity's window shows the text, as a snackbar does. */
    private static boolean shows(MainActivity main, String text) {
        // Looks at the whole decor view rather than the fragment, since a snackbar sits outside
        // the fragment's view.
        return Host.texts(main.getWindow().getDecorView()).contains(text);
    }

    /** True when the latest alert is showing with this message. */
    private static boolean alert(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into "null", so a dialog without a message compares
        // unequal instead of throwing.
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    /** The server's push record for the token, empty when none. */
    private static JSONObject push(String token) {
        // Checked exceptions become unchecked, so push can be called inside the lambdas given to
        // Host.until.
        try {
            JSONObject found = find(Host.state().getJSONArray("push"), "token", token);
            return found == null ? new JSONObject() : found;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Linear scan that returns the first object whose optString for key equals value, or null when
     * none does.
     */
    private static JSONObject find(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.getJSONObject(i).optString(key))) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }
}
