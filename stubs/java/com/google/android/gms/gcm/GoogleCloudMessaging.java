// Stand-in for the Google Cloud Messaging library, which is not served here. Only the members the
// app calls, written from its callers.
package com.google.android.gms.gcm;

/**
 * Holds the scope a GCM token is asked for.
 */
public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
