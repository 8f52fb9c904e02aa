/*
 * Intercepts GCM broadcasts before GcmReceiver's own handling and posts a tray entry built from
 * the flat gcm.notification.* extras. onReceive stores the context, reads title, click_action and
 * message, and posts an entry through SendNotificationToNotificationTray when a title or message
 * is present. It then logs the values and passes the intent to the superclass. The helper needs
 * mContext to be set first, and it uses the NOTICOUNT preference as request code, notification id
 * and badge number.
 */
package com.evvebex.versi.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmReceiver;
import com.evvebex.R;
import com.evvebex.SplashScreen;
import com.evvebex.utils.BadgeUtils;
import com.evvebex.utils.Utils;

import java.util.Set;

public class GcmBroadcastReceiver extends GcmReceiver {

    /**
     * Context of the broadcast being handled; onReceive sets it before it calls the helper, and
     * the helper reads it instead of taking a parameter.
     */
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        Bundle extras = intent.getExtras();
        Set<String> keys = extras.keySet();

       // Notification fields arrive flattened in the intent extras, each key prefixed with
       // gcm.notification.; an absent key gives null.
       String titleNotification = extras.getString("gcm.notification.title");
       String dataNotification = extras.getString("gcm.notification.click_action");
       String messageNotification = extras.getString("gcm.notification.message");

        // Runs before super.onReceive, so the entry is posted whatever the superclass does with
        // the intent next. Only a message with a title or text posts one: a registration callback
        // or a data-only message has neither.
        if (titleNotification != null || messageNotification != null)
            SendNotificationToNotificationTray(titleNotification, messageNotification, dataNotification);


        Log.w("GCMRegIntentService", "BroadCast Receiver " + titleNotification + "\t" + dataNotification + "\t" + messageNotification);
        Log.d("GCMRegIntentService", "GCM Receiver call");
        // Passing the intent on lets GcmReceiver deal with it as usual after the tray entry is
        // posted.
        super.onReceive(context, intent);
    }


    /**
     * Builds an entry that opens SplashScreen with the click target as the "notification" extra,
     * and gives each entry a new id so earlier ones stay in the tray.
     */
    private void SendNotificationToNotificationTray(String title, String message, String data) {


        // A null click_action becomes an empty string, so the extra is present even with no
        // target.
        String dataNotification = data == null ? "" : data;
        Intent notificationIntent = new Intent(mContext, SplashScreen.class);

        notificationIntent.putExtra("notification", dataNotification);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the notification's id; an id used again once the count restarts
        // gets this notification's link, not the stale one.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                Utils.getPreferencesInt("NOTICOUNT", mContext) + 1, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // With NOTICOUNT at 0, the first message stores 1, posts id 1 and sets the badge to 1,
        // matching request code 1 in the PendingIntent above.
        int notificationCount = Utils.getPreferencesInt("NOTICOUNT", mContext);
        notificationCount = notificationCount + 1;
        Utils.savePreferences("NOTICOUNT", notificationCount, mContext);
        notificationManager.notify(notificationCount, mBuilder.build());

        // The badge shows the count just saved, which dismissing an entry does not lower here.
        BadgeUtils.setBadge(mContext, notificationCount);
    }
}
