package com.evvebex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evvebex.versi.model.ModelNavigation;
import com.evvebex.versi.model.category.CategoryInfo;
import com.evvebex.versi.model.listing.GalleryModel;
import com.evvebex.versi.model.listing.ReviewInfoModel;

import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Static helpers shared by the screens: preferences, translation, dialogs and snackbars,
 * keyboard, network state, string splitting, dates and distances, and the state the screens
 * hand to each other through static fields.
 */
public class Utils {

    private static final String PREFS = "evvebex_prefs";

    /** The "trans_data" object of the last translation reply: word → translated word. */
    public static JSONObject transJSON;
    /** Every category of the listing home page, in server order. */
    public static ArrayList<CategoryInfo> listCatInfo = new ArrayList<>();
    /** Menu entries that did not fit in the bottom tabs; shown by Tab_More. */
    public static ArrayList<ModelNavigation> listRemainMenu;
    /** Index in listCatInfo of the category that was opened. */
    public static int positionClicked;
    /** Sort order of result lists: 1 level, 2 alphabetical, 3 popular, 4 rating, 5 distance. */
    public static int searchSelection;
    /** Toolbar title of the detail screens. */
    public static String backTitle;
    /** Gallery and reviews of the item whose detail is open. */
    public static ArrayList<GalleryModel> galleryList;
    public static ArrayList<ReviewInfoModel> reviewList;

    public static void savePreferences(String key, String value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void savePreferences(String key, int value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** The stored String, or "" when the key was never saved. */
    public static String getPreferences(String key, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The stored int, or 0 when the key was never saved. */
    public static int getPreferencesInt(String key, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Looks the word up as a key of transJSON. Returns the word itself when there is no
     * translation table, no entry for it, or the word is null.
     */
    public static String translateWord(String word) {
        if (word == null || transJSON == null) {
            return word;
        }
        String translated = transJSON.optString(word);
        return translated.isEmpty() ? word : translated;
    }

    /** A dialog with the message and one button that closes it. */
    public static void AlertNoTitle(Context context, String message, String button) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(button, null).show();
    }

    /**
     * Shows a Snackbar on the view with the text size in pixels. Posted to the main thread, as
     * some callers run on a worker thread.
     */
    public static void snackbarShow(final View view, final String message, final float textSizePx) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
                TextView text = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                snackbar.show();
            }
        });
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Hides the soft keyboard; does nothing when no view has the focus (view null). */
    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** True for null and for text that is only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The non-empty parts, trimmed, joined by the separator. */
    public static String joinNonEmpty(String separator, String... parts) {
        String result = "";
        for (String part : parts) {
            if (!isEmpty(part)) {
                result = result.isEmpty() ? part.trim() : result + separator + part.trim();
            }
        }
        return result;
    }

    public static String[] splitString(String text) {
        return text.split("\n");
    }

    public static String[] splitStringIfSpace(String text) {
        return text.split(" ");
    }

    /**
     * Turns a server date "yyyy-MM-dd" (optionally followed by a time) into "dd MMM yyyy", e.g.
     * "15 Apr 2017". Anything that does not parse is returned unchanged.
     */
    public static String changeDateFormat(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Distance in kilometres from the device (lat, lng) to a listing whose coordinates are
     * text. Returns 0 when the text is not a number.
     */
    public static double distanceFromLocation(double lat, double lng, String lat2, String lng2) {
        try {
            float[] result = new float[1];
            Location.distanceBetween(lat, lng, Double.parseDouble(lat2.trim()), Double.parseDouble(lng2.trim()), result);
            return result[0] / 1000.0;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Same as distanceFromLocation, for events (kilometres). */
    public static double distanceFromLocDouble(double lat, double lng, String lat2, String lng2) {
        return distanceFromLocation(lat, lng, lat2, lng2);
    }

    /**
     * The first non-loopback address of the device's network interfaces (IPv4 or IPv6 as
     * asked), or "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String ip = address.getHostAddress();
                        int zone = ip.indexOf('%');
                        return zone < 0 ? ip : ip.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
