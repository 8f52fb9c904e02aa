// Stand-in for the Google Cloud Messaging library, which is not served here. Only the members the
// app calls, written from its callers.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Gives tokens for this install. Google cannot be reached here, so the token is the sender id
 * followed by a random id made on first use and kept in the app's SharedPreferences: the same
 * install always gets the same token.
 */
public class InstanceID {

    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * Example: sender "000000000000" gives "000000000000:" followed by the stored random id.
     */
    public String getToken(String authorizedEntity, String scope) throws IOException {
        SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).commit();
        }
        return authorizedEntity + ":" + id;
    }
}
