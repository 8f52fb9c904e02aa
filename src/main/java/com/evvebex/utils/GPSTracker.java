/*
 * Does all its work in the constructor. Without a LocationManager or any location permission it
 * returns early, leaving canGetLocation false and both coordinates 0. Otherwise it checks the GPS
 * provider and then the network provider; for each one that is enabled, it sets canGetLocation,
 * requests one fresh fix, and uses the last known fix only while none has been stored yet. Every
 * fix goes through onLocationChanged, which overwrites latitude and longitude. Later fixes
 * therefore replace earlier ones, and callers read the fields through the getters.
 */
package com.evvebex.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.evvebex.R;

/**
 * Reads the device position from Android's LocationManager (GPS and network providers) when it
 * is created: the last known fix at once, and one fresh fix per enabled provider afterwards.
 * Latitude and longitude stay 0 while there is no fix or no location permission.
 */
public class GPSTracker implements LocationListener {

    /**
     * Needed only by showSettingsAlert, for the dialog and the settings intent; the context must
     * be an Activity for the dialog to show.
     */
    private final Context context;
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either fine or coarse permission is enough to continue.
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (lm == null || !permitted) {
            return;
        }
        // GPS is checked first, so when both providers have a last known fix the GPS one is used
        // and the network one is skipped.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!lm.isProviderEnabled(provider)) {
                    continue;
                }
                canGetLocation = true;
                // Delivered on the main looper, so the fresh fix arrives on the main thread even
                // if the tracker was built elsewhere. Each provider gives at most one update.
                lm.requestSingleUpdate(provider, this, Looper.getMainLooper());
                // A position of exactly 0, 0 is treated as "no fix yet".
                if (latitude == 0 && longitude == 0) {
                    Location last = lm.getLastKnownLocation(provider);
                    if (last != null) {
                        onLocationChanged(last);
                    }
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /** True when location is permitted and the GPS or network provider is switched on. */
    public boolean canGetLocation() {
        // Set before any fix arrives, so true does not mean the coordinates are already non-zero.
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Asks the user to switch location on, offering the system location settings. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.enable_location))
                .setPositiveButton(context.getString(R.string.setting), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both fields are replaced together. For example, a fresh network fix arriving after GPS's
        // last known fix overwrites it.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    /**
     * Status changes are ignored; only fixes matter here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
