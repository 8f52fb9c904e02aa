package com.evvebex.utils;

import android.content.Context;

/**
 * Keeps the count for the launcher-icon badge under the preference "badge_count". Drawing the
 * badge on the icon is up to the device's launcher; no vendor badge API is called here.
 */
public class BadgeUtils {

    public static void setBadge(Context context, int count) {
        Utils.savePreferences("badge_count", count, context);
    }

    public static void clearBadge(Context context) {
        setBadge(context, 0);
    }
}
