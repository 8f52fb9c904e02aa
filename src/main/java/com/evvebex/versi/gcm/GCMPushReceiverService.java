/*
 * Receives GCM messages in a listener service and can turn a nested notification bundle into a
 * tray entry that opens SplashScreen. onMessageReceived reads the title, click_action and message
 * from that bundle and logs them. SendNotificationToNotificationTray keeps a running count in the
 * NOTICOUNT preference, the same key GcmBroadcastReceiver uses, and uses it as request code,
 * notification id and badge number. sendNotification uses a fixed id of 0 instead.
 */
package com.evvebex.versi.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.evvebex.R;
import com.evvebex.SplashScreen;
import com.evvebex.utils.BadgeUtils;
import com.evvebex.utils.Utils;

public class GCMPushReceiverService extends GcmListenerService {

    /**
     * Android creates services by reflection, so the class keeps a public no-argument constructor.
     */
    public GCMPushReceiverService() {
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Here the payload is nested: the fields sit in a Bundle under "notification", unlike the
        // flat gcm.notification.* extras the broadcast receiver reads.
        Bundle bundle = data.getBundle("notification");
        String title = bundle.getString("title");
        String dataNotification = bundle.getString("click_action");
        String msg = bundle.getString("message");
        Log.w("GCMRegIntentService", title + "\t" + dataNotification + "\t" + msg);
    }

    /**
     * Each call posts a new entry beside earlier ones instead of replacing them, and moves
     * NOTICOUNT up by one.
     */
    private void SendNotificationToNotificationTray(String title, String message, String data) {


        // A missing click_action becomes an empty string, so SplashScreen gets the extra even when
        // there is no target.
        String dataNotification = data == null ? "" : data;
        Intent notificationIntent = new Intent(this, SplashScreen.class);

        notificationIntent.putExtra("notification", dataNotification);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is NOTICOUNT + 1, the same number posted below as the notification id,
        // so each entry gets its own PendingIntent; FLAG_UPDATE_CURRENT puts this call's extra
        // into any PendingIntent that already holds that code.
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                Utils.getPreferencesInt("NOTICOUNT", this) + 1, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Read, increment, save, then post: with NOTICOUNT at 4 this stores 5, posts id 5 and sets
        // the badge to 5, matching request code 5 above. The count is read twice, so both reads
        // must see the same stored value.
        int notificationCount = Utils.getPreferencesInt("NOTICOUNT", this);
        notificationCount = notificationCount + 1;
        Utils.savePreferences("NOTICOUNT", notificationCount, this);
        notificationManager.notify(notificationCount, mBuilder.build());

        BadgeUtils.setBadge(this, notificationCount);
    }

    /**
     * Posts under fixed id 0 with request code 0, so each new message replaces the previous entry;
     * it leaves NOTICOUNT alone and sets no sound and no badge.
     */
    private void sendNotification(Bundle data) {

        Bundle bundle = data.getBundle("notification");
        final String titleNotification = bundle.getString("title");
        String dataNotif = bundle.getString("click_action");
        // A null click_action is stored as an empty string.
        dataNotif = dataNotif == null ? "" : dataNotif;
        String messageNotification = bundle.getString("message");
        Intent intent = new Intent(this, SplashScreen.class);

        intent.putExtra("notification", dataNotif);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(messageNotification)
                .setAutoCancel(true)
                .setContentTitle(titleNotification)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 /* ID of notification */, noBuilder.build());

    }
}
