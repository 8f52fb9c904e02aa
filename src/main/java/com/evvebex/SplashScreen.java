/*
 * Launch screen that resets the stored image URL, business name and notification count and clears
 * the badge. After 3000 ms it decides where to go. If PrefUtils has a current user, a
 * "notification" extra or a data URI picks the target. A link containing "custom" becomes an image
 * URL saved under "image_url" and opens FullImageActivity. Any other link gives a business name,
 * saved under "businessName", and opens MainActivity. With no user, the same links are parsed and
 * saved, but the user always goes to LanguageActivity. Every route clears the task stack and
 * finishes the splash.
 */
package com.evvebex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.evvebex.credentials.LanguageActivity;
import com.evvebex.utils.BadgeUtils;
import com.evvebex.utils.Utils;
import com.evvebex.versi.fbUses.PrefUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds before the routing runnable in splashHandler runs.
     */
    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Both are filled in by the routing runnable. imageUrl is built by appending, so it has to
     * start empty.
     */
    String businessName = "";
    String imageUrl = "";
    Context context;
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST = 1;
    /**
     * This code is used for both permission requests and is matched in onRequestPermissionsResult.
     */
    private static final int ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST = 1;
    /** Posts the routing; onDestroy removes it, so a splash closed early routes nowhere. */
    Handler handler = new Handler();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font setup applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // Blanks the deep-link keys first, so only values parsed from this launch's intent are
        // stored.
        Utils.savePreferences("image_url", "", this);
        Utils.savePreferences("businessName", "", this);
        context = this;
        // Sets the stored notification count to 0 and clears the app icon badge.
        Utils.savePreferences("NOTICOUNT", 0, this);
        BadgeUtils.clearBadge(this);

        splashHandler();
    }

    private void splashHandler() {
        handler.postDelayed(new Runnable() {

            /*
            * Showing splash screen with a timer. This will be useful when you
            * want to show case your app logo / company
            */

            @Override
            public void run() {

                // Logged-in path. Each recognised link starts its target and returns. Only when
                // nothing matches does control reach the plain MainActivity start at the end.
                if (PrefUtils.getCurrentUser(SplashScreen.this) != null) {
                    Intent intent = getIntent();
                    intent.getAction();

                    // The "notification" extra is checked before the data URI, so when both match,
                    // the extra decides the route.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        String notification = bundle.getString("notification");

                        // A missing extra becomes "", which fails the "versi" test, so control
                        // falls through to the data URI check.
                        if (notification == null) {
                            notification = "";
                        }
                        if (notification.startsWith("versi")) {
                            if (notification.contains("custom")) {
                                String[] temp = notification.split("://");
                                temp[0] = "http://";
                                for (String s : temp)
                                    imageUrl += s;
                                Utils.savePreferences("image_url", imageUrl, SplashScreen.this);
                                Intent i = new Intent(SplashScreen.this, FullImageActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                                return;
                            } else {
                                String[] temp;
                                temp = notification.split("/");
                                businessName = temp[temp.length - 1];
                                Utils.savePreferences("businessName", businessName, SplashScreen.this);
                                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                                // The extra is added only when the name is non-empty, but the
                                // preference above is saved either way.
                                if (!businessName.contentEquals("")) {
                                    i.putExtra("businessName", businessName);
                                }
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                                return;
                            }

                        }

                    }

                    // The data URI is read only when the extra did not route.
                    Uri data = intent.getData();
                    if (data != null) {

                        String str = data.toString();
                        if (str.startsWith("versi")) {

                            if (str.contains("custom")) {
                                // Only the leading scheme "versi" becomes "http".
                                imageUrl = str.replaceFirst("versi", "http");

                                Utils.savePreferences("image_url", imageUrl, SplashScreen.this);
                                Intent i = new Intent(SplashScreen.this, FullImageActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                                return;
                            } else {
                                String[] temp;
                                temp = str.split("/");
                                businessName = temp[temp.length - 1];
                                Utils.savePreferences("businessName", businessName, SplashScreen.this);
                                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                                if (!businessName.contentEquals("")) {
                                    i.putExtra("businessName", businessName);
                                }
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                                return;
                            }
                        } else if (str.startsWith("http")) {

                            if (str.contains("custom")) {
                                String[] temp;
                                // Example: "...custom?url=img/a.jpg" gives the last piece
                                // "img/a.jpg", which is appended to the fixed host prefix.
                                temp = str.split("url=");
                                imageUrl = "http://shop.example/" + temp[temp.length - 1];

                                Utils.savePreferences("image_url", imageUrl, SplashScreen.this);
                                Intent i = new Intent(SplashScreen.this, FullImageActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                                return;
                            } else {
                                String[] temp;
                                // Example: "...page?url=acme" gives the business name "acme".
                                temp = str.split("url=");
                                businessName = temp[temp.length - 1];
                                Utils.savePreferences("businessName", businessName, SplashScreen.this);
                                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                                if (!businessName.contentEquals("")) {
                                    i.putExtra("businessName", businessName);
                                }
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                                return;
                            }
                        }
                    }


                    // Reached only when no extra or URI matched. Every branch that sets
                    // businessName returns first, so it is still "" here and no extra is added.
                    Intent i = new Intent(SplashScreen.this, MainActivity.class);
                    if (!businessName.contentEquals("")) {
                        i.putExtra("businessName", businessName);
                    }
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                } else {

                    // Path with no user. Links are parsed and their values saved, but nothing
                    // returns early, and the user is sent to LanguageActivity whatever was found.
                    Intent intent = getIntent();
                    intent.getAction();
                    Bundle bundle = getIntent().getExtras();

                    if (bundle != null) {
                        String notification = bundle.getString("notification");

                        if (notification == null) {
                            notification = "";
                        }
                        if (notification.startsWith("versi")) {
                            if (notification.contains("custom")) {
                                // Same "://" join as in the logged-in path. imageUrl is still
                                // empty here because the field starts as "".
                                String[] temp = notification.split("://");
                                temp[0] = "http://";
                                for (String s : temp)
                                    imageUrl += s;
                                Utils.savePreferences("image_url", imageUrl, SplashScreen.this);
                                System.out.print("");
                            } else {
                                String[] temp;
                                temp = notification.split("/");
                                businessName = temp[temp.length - 1];
                                Utils.savePreferences("businessName", businessName, SplashScreen.this);
                            }
                        }
                    }
                    // Unlike the logged-in path, the URI is also handled when the extra matched. A
                    // URI value then overwrites the value saved under the same key.
                    Uri data = intent.getData();
                    if (data != null) {

                        String str = data.toString();
                        if (str.startsWith("versi")) {
                            if (str.contains("custom")) {
                                String[] temp = str.split("://");
                                temp[0] = "http://";
                                // the data link's image takes the place of the notification's
                                imageUrl = "";
                                for (String s : temp)
                                    imageUrl += s;
                                Utils.savePreferences("image_url", imageUrl, SplashScreen.this);
                                System.out.print("");
                            } else {
                                String[] temp;
                                temp = str.split("/");
                                businessName = temp[temp.length - 1];
                                Utils.savePreferences("businessName", businessName, SplashScreen.this);
                            }
                        } else if (str.startsWith("http")) {
                            if (str.contains("custom")) {
                                String[] temp;
                                temp = str.split("url=");
                                // Same "url=" parsing and fixed host prefix as the logged-in http
                                // branch.
                                imageUrl = "http://shop.example/" + temp[temp.length - 1];

                                Utils.savePreferences("image_url", imageUrl, SplashScreen.this);
                            } else {
                                String[] temp;
                                temp = str.split("url=");
                                businessName = temp[temp.length - 1];
                                Utils.savePreferences("businessName", businessName, SplashScreen.this);
                            }
                        }
                    }


                    // LanguageActivity is the only target when there is no current user.
                    Intent i = new Intent(context, LanguageActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();

                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, which includes the delayed
        // routing runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE, then ACCESS_FINE_LOCATION, each only if not already
     * granted. They are separate requests that share one request code.
     */
    public void requestStorageAndLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST);
        }
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST: {
                // Success needs exactly one result, matching the single permission each request
                // asks for. An empty result array, as Android gives for a cancelled request,
                // counts as denied.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // granted: nothing more to do
                } else {

                    // denied: tell the user the permission is needed
                    Utils.AlertNoTitle(context, getResources().getString(R.string.permission), getResources().getString(R.string.ok));
                }
                return;
            }
            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
