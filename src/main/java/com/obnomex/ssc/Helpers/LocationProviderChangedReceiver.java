/*
 * Tracks whether device location is on by reading the secure LOCATION_MODE setting, once at
 * construction and again on each broadcast received, caching the result and handing it to an
 * optional callback.
 */
package com.obnomex.ssc.Helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class LocationProviderChangedReceiver extends BroadcastReceiver {

    public interface LocationProviderChangedReceiverCallback {
        void onReceiver(boolean isLocationOn);
    }

    private LocationProviderChangedReceiverCallback locationProviderChangedReceiverCallback;

    private boolean isLocationON = false;

    public LocationProviderChangedReceiver(Context context, LocationProviderChangedReceiverCallback locationProviderChangedReceiverCallback) {
        // Seeds the cached state so it is correct before any broadcast arrives.
        isLocationON = checkLocationSettingState(context);
        this.locationProviderChangedReceiverCallback = locationProviderChangedReceiverCallback;
    }

    public boolean checkLocationSettingState(Context context) {
        int state = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);

        // Any mode except LOCATION_MODE_OFF, such as battery saving or high accuracy, counts as
        // on; a missing setting reads as off through the default above.
        isLocationON = state != Settings.Secure.LOCATION_MODE_OFF ? true : false;

        return isLocationON;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        isLocationON = checkLocationSettingState(context);
        // A null callback is allowed; the state is then only cached.
        if(locationProviderChangedReceiverCallback!=null) {
            locationProviderChangedReceiverCallback.onReceiver(isLocationON);
        }
    }
}
