package com.evvebex.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The number on the launcher icon, set through ShortcutBadger, which knows the launchers that
 * show one; on a launcher without badges both calls change nothing.
 */
public class BadgeUtils {

    public static void setBadge(Context context, int count) {
        ShortcutBadger.applyCount(context, count);
    }

    public static void clearBadge(Context context) {
        ShortcutBadger.removeCount(context);
    }
}
