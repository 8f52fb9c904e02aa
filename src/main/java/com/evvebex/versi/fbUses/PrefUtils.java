package com.evvebex.versi.fbUses;

import android.content.Context;

import com.evvebex.utils.Utils;
import com.google.gson.Gson;

/**
 * Keeps the logged-in User as Gson JSON under the preference "current_user"; no user stored
 * means logged out.
 */
public class PrefUtils {

    private static final String KEY = "current_user";

    /** The stored user, or null when nobody is logged in. */
    public static User getCurrentUser(Context context) {
        String json = Utils.getPreferences(KEY, context);
        return json.isEmpty() ? null : new Gson().fromJson(json, User.class);
    }

    public static void setCurrentUser(User user, Context context) {
        Utils.savePreferences(KEY, new Gson().toJson(user), context);
    }

    public static void clearCurrentUser(Context context) {
        Utils.savePreferences(KEY, "", context);
    }
}
