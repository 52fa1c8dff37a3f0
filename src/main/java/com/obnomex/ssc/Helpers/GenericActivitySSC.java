/*
 * Holds the shared location state in static fields, so every activity of this kind sees the same
 * location and flags. checkLocationEnabled asks the system on each call, while isLocationEnabled
 * also accepts a flag the subclass sets through setLocationEnabled. The three abstract methods
 * leave the Google API client and Google Fit handling to each subclass.
 */
package com.obnomex.ssc.Helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.obnomex.ssc.R;
import com.obnomex.ssc.views.activities.SuperMainActivity;

/**
 * Base of the activities hosting the location-aware fragments (GenericFragmentLocation): the last
 * known location and whether location can be used. The Google API client is the subclass's.
 */
public abstract class GenericActivitySSC extends SuperMainActivity {

    private static final int LOCATION_OK = 0;
    private static final int LOCATION_SERVICES_OFF = 1;
    private static final int LOCATION_NO_PERMISSION = 2;

    /** Last known location of the device, or null. */
    public static Location mlocation;
    public static boolean isDarkMode;
    public static boolean isUserOnePAValidated;
    public static boolean isGuest;
    public static boolean stillProcessingFitAuthorizeOrNot;

    private boolean locationEnabled;

    public abstract void buildGoogleApiClient(boolean value);

    public abstract void disconnectGoogleApiClient();

    public abstract boolean isGoogleFitPermissionGranted();

    /** 0 when location can be used, 2 without location permission, 1 when location services are off. */
    public int checkLocationEnabled() {
        // Either fine or coarse permission is enough. A missing permission is reported before the
        // providers are checked, so 2 takes precedence over 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return LOCATION_NO_PERMISSION;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on is enough; a missing location manager
        // counts as services off.
        if (lm == null || !(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            return LOCATION_SERVICES_OFF;
        }
        return LOCATION_OK;
    }

    public boolean isLocationEnabled() {
        // Once the flag is set to true the system is not asked; otherwise the live check decides.
        return locationEnabled || checkLocationEnabled() == LOCATION_OK;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    /** A location is known. */
    public boolean isConnected() {
        return mlocation != null;
    }

    public Location getLocation() {
        return mlocation;
    }

    public String getErrorMessage(int errorCode) {
        // Both failure codes map to the same text, and 0 gives the empty string.
        return errorCode == LOCATION_OK ? "" : getString(R.string.ssc_alert_no_location);
    }
}
