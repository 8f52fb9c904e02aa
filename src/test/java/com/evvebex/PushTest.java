/*
 * Robolectric tests of push handling: one test launches the app, runs the registration service,
 * and waits for a token in preferences. It then waits for a record with that token, device "1" and
 * push "1" in the Host state text. The other test sends GCM broadcasts straight to the application
 * and reads the shadow NotificationManager: which intents post, each notification's title, text
 * and tap intent, and the NOTICOUNT counter. It then follows the first tap into SplashScreen with
 * a current user set and checks the route to MainActivity.
 */
package com.evvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evvebex.utils.Utils;
import com.evvebex.versi.fbUses.PrefUtils;
import com.evvebex.versi.fbUses.User;
import com.evvebex.versi.gcm.GCMRegistrationIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Push registration reaching the stand-in, and a received push message
 * posted to the tray with a tap that opens the splash on its link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The app's background work ends within the test that started it. */
    @After
    public void settle() throws Exception {
        Host.settle();
    }

    /** The registration service's token is stored and posted to the stand-in with push "1". */
    @Test
    public void pushRegistrationPostsToken() throws Exception {
        MainActivity main = Host.launch(false, "luis@example.com", "secret2");
        // Robolectric runs onCreate, then onStartCommand with flags 0 and start id 1, the way the
        // system would start the service.
        Robolectric.buildService(GCMRegistrationIntentService.class,
                new Intent(main, GCMRegistrationIntentService.class)).create().startCommand(0, 1);
        // A one-slot array lets the polling lambda hand out the last token it read, since a lambda
        // may only capture effectively final locals.
        String[] token = new String[1];
        // Polls until the stored token is non-empty, with 5000 as the limit passed to Host.until.
        assertTrue(Host.until(() -> !(token[0] = Utils.getPreferences("token", main)).isEmpty(), 5000));
        // The record is matched without its closing brace, so more fields may follow device before
        // the object ends.
        String record = "{\"token\":\"" + token[0] + "\",\"device\":\"1\"";
        assertTrue(Host.until(() -> Host.state().toString().contains(record), 10000));
        String state = Host.state().toString();
        // From the record onward, [^}]* keeps the match inside the same JSON object, so push "1"
        // must belong to this token's entry; (?s) lets the trailing .* span line breaks.
        assertTrue(state.substring(state.indexOf(record)).matches("(?s)[^}]*\"push\":\"1\"}.*"));
    }

    /**
     * A GCM RECEIVE broadcast posts a notification with its title and message whose tap
     * opens SplashScreen with the click action, which routes a logged-in user to that business; a
     * second message's notification keeps its own link, and so does one after the app was opened.
     * A registration callback and a data-only message post nothing.
     */
    @Test
    public void pushNotificationPostedAndOpensLink() throws Exception {
        Host.server();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A REGISTRATION callback and a RECEIVE message that carries only a custom data extra;
        // neither has gcm.notification fields.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("offer", "2x1"));
        Host.idle(300);
        // Zero posted notifications shows that both broadcasts were handled without building a
        // notification.
        assertEquals(0, shadowOf(manager).size());

        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "Jazz Night tonight")
                .putExtra("gcm.notification.message", "Doors open at 21:00")
                .putExtra("gcm.notification.click_action", "versi://guide.example/jazz-corner-madrid");
        app.sendBroadcast(message);
        Host.idle(300);

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Jazz Night tonight", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Doors open at 21:00", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // NOTICOUNT counts posted notifications, so one message gives 1 and the next gives 2.
        assertEquals(1, Utils.getPreferencesInt("NOTICOUNT", app));

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "Market")
                .putExtra("gcm.notification.click_action", "versi://guide.example/verde-vivo"));
        Host.idle(300);
        posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        assertEquals(2, Utils.getPreferencesInt("NOTICOUNT", app));
        // The second notification is looked up by id 2, in step with the counter, and must keep
        // its own click action rather than the first one's.
        assertEquals("versi://guide.example/verde-vivo",
                shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent().getStringExtra("notification"));

        // The saved intent is the Intent inside the notification's PendingIntent, i.e. what a tap
        // would launch.
        Intent tap = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals("versi://guide.example/jazz-corner-madrid", tap.getStringExtra("notification"));

        // With a current user whose account_id is set, SplashScreen counts as logged in and goes
        // to the business instead of the sign-in path.
        User user = new User();
        user.account_id = "12";
        PrefUtils.setCurrentUser(user, app);
        Activity splash = Host.start(SplashScreen.class, tap);
        Intent[] next = new Intent[1];
        assertTrue(Host.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("jazz-corner-madrid", next[0].getStringExtra("businessName"));
        assertEquals("jazz-corner-madrid", Utils.getPreferences("businessName", app));

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "Market")
                .putExtra("gcm.notification.click_action", "versi://guide.example/verde-vivo"));
        Host.idle(300);
        // After the app was opened, the check expects notification 1 to carry the newer message's
        // link.
        assertEquals("versi://guide.example/verde-vivo",
                shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent().getStringExtra("notification"));
    }
}
