// Stand-in for the Google Cloud Messaging library, which is not served here. Only the members the
// app calls, written from its callers.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives GCM messages and hands each one to the app's GcmListenerService, the service the
 * manifest declares for com.google.android.c2dm.intent.RECEIVE.
 */
public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(context.getPackageName()).putExtras(intent));
    }
}
