// Stand-in for the Google Cloud Messaging library, which is not served here. Only the members the
// app calls, written from its callers.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Started by GcmReceiver with a message's extras, it passes them to onMessageReceived and stops.
 */
public abstract class GcmListenerService extends Service {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    /**
     * from is the sender; data holds the remaining extras, with the flattened
     * "gcm.notification.*" fields gathered into a Bundle under "notification".
     */
    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            Bundle data = new Bundle(intent.getExtras());
            String from = data.getString("from");
            data.remove("from");
            Bundle notification = new Bundle();
            for (String key : intent.getExtras().keySet()) {
                if (key.startsWith(NOTIFICATION_PREFIX)) {
                    notification.putString(key.substring(NOTIFICATION_PREFIX.length()), data.getString(key));
                    data.remove(key);
                }
            }
            if (!notification.isEmpty()) {
                data.putBundle("notification", notification);
            }
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
