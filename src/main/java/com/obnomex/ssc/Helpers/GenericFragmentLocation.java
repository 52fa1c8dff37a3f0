/*
 * Fragment base that answers location and connection queries by forwarding each one to its hosting
 * activity. It accepts Google API client connection callbacks without acting on them.
 */
package com.obnomex.ssc.Helpers;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GenericFragmentLocation extends GenericFragmentSSC implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Valid only while attached to a GenericActivitySSC host; a detached fragment gets null here,
     * and a different host type fails the cast.
     */
    public GenericActivitySSC parent() {
        return (GenericActivitySSC) getActivity();
    }


    public int checkLocationEnabled() {
        return parent().checkLocationEnabled();
    }

    public boolean isConnected() {
        return parent().isConnected();
    }

    public Location getLocation() {
        return parent().getLocation();
    }

    public boolean isLocationEnabled() {
        return parent().isLocationEnabled();
    }


    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public String getErrorMessage(int errorCode) {
        return parent().getErrorMessage(errorCode);
    }

}
