package com.evvebex;

import android.app.Application;

import com.facebook.FacebookSdk;

/**
 * The application object. It keeps itself in a static field so that classes given no Context,
 * such as DBHelper, can reach the application Context, and it starts the Facebook SDK that the
 * login button needs.
 */
public class VersiApp extends Application {

    private static VersiApp instance;

    /**
     * Returns the running application, or null before onCreate has run.
     */
    public static VersiApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
