package com.evvebex.versi.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

/**
 * Gets the GCM token for the sender id, stores it under pref "token" and then broadcasts
 * "RegistrationSuccess" with the token as extra "token"; MainActivity reads the pref, so it is
 * saved first. Any failure broadcasts "RegistrationError".
 */
public class GCMRegistrationIntentService extends IntentService {

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent result;
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            Utils.savePreferences("token", token, this);
            result = new Intent("RegistrationSuccess").putExtra("token", token);
        } catch (Exception e) {
            Log.w("GCMRegIntentService", "Registration error", e);
            result = new Intent("RegistrationError");
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
    }
}
