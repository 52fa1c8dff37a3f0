/*
 * Supplies the device location to observers, preferring Play services: on becoming active it
 * connects a GoogleApiClient. onConnected, onActive or the view model then runs checkLocation. It
 * checks permission and takes a last known fix, falling back to the task-based fused client, a
 * cached earlier fix, or continuous high-accuracy updates. Without Play services, or when the
 * connection fails, the platform LocationManager's last fix is used instead. Problems are posted
 * as codes on the trigger given through setTrigger, and a static last fix is shared by all
 * instances.
 */
package com.obnomex.ssc.viewmodel.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.obnomex.ssc.Helpers.SingleLiveEvent;

/**
 * Publishes device locations from Google Play services (without them, the platform's last fix) while
 * observed. It connects when it becomes
 * active and disconnects when inactive.
 */
public class LocationLiveData extends SingleLiveEvent<Location> implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Static, so every instance shares the latest fix posted; it is reposted when the fused client
     * has no last location and location mode is on.
     */
    private static Location lastLocationPrevious;

    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    private Context context;

    /**
     * Null until setTrigger is called; every post to it is guarded, so with no trigger set the
     * code is dropped.
     */
    private MutableLiveData<Integer> trigger;
    /**
     * When true, the first update through onLocationChanged removes the update request via
     * changeState.
     */
    private boolean isOneTimeGetLocation = false;
    /**
     * Set when checkLocation starts updates for an observer with no synchronous fix; the async
     * callback reads it so it does not request updates a second time.
     */
    private boolean isAlreadyTriggeredOnce = false;

    public LocationLiveData(Context context) {
        this.context = context;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context, this, this);

        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        // High accuracy, updates nominally every 10 s and never faster than every 1 s.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(1000);
    }


    private Location lastLocation;




    public void setTriggeredOnce(boolean once){
    }

    /**
     * Without Play services the connect is skipped and the check goes straight to the platform
     * fallback; otherwise the check runs from onConnected.
     */
    @Override
    protected void onActive() {
        if (!hasPlayServices()) {
            checkLocation();
            return;
        }
        googleApiClient.connect();
    }

    private boolean hasPlayServices() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Removal goes through the client, so it is attempted only while connected; disconnect runs
     * either way.
     */
    @Override
    protected void onInactive() {
        if(googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        checkLocation();
    }

    public void changeState(){
        if(isOneTimeGetLocation){
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    public void checkLocation(){
        // Without Play services on the device the client never connects: each check is its failure,
        // after the same permission check as the connected client's below.
        if (!hasPlayServices()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (trigger != null) trigger.postValue(GetLocationViewModel.NO_PERMISSION);
                return;
            }
            onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            return;
        }
        // With Play services but no connection yet, nothing happens here; onConnected calls this
        // again once a connect succeeds.
        if(googleApiClient != null && googleApiClient.isConnected()){
            // Either fine or coarse permission is enough; with neither, NO_PERMISSION is posted
            // and no location is read.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                if(trigger != null){
                    trigger.postValue(GetLocationViewModel.NO_PERMISSION);
                }

                return;

            }
            // A synchronous last fix is posted at once and also cached in the shared static.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation != null) {
                lastLocationPrevious = lastLocation;
                postValue(lastLocation);
            } else {
                // No synchronous fix, so the task-based client is asked. Its listener normally
                // runs after this method returns, by which time the flag below is set. For a found
                // fix it therefore requests updates only when observers exist and this call has
                // not already requested them.
                fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            lastLocationPrevious = location;
                            postValue(location);

                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                if(trigger != null){
                                    trigger.postValue(GetLocationViewModel.NO_PERMISSION);
                                }
                                return;

                            }else if(!hasActiveObservers() || isAlreadyTriggeredOnce){
                                return;
                            }

                        } else {
                            // With location mode off, nothing is posted and no updates are
                            // requested. Otherwise a cached earlier fix is reposted. Only when
                            // nothing is cached and an observer is present does it fall through
                            // and request updates.
                            if(android.provider.Settings.Secure.getInt(context.getContentResolver(),
                                    Settings.Secure.LOCATION_MODE, 0) == Settings.Secure.LOCATION_MODE_OFF) {
                                return;
                            }else{
                                if(lastLocationPrevious != null) {
                                    postValue(lastLocationPrevious);
                                    return;
                                }else if(!hasActiveObservers()){
                                    return;
                                }
                            }

                        }

                        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest,
                                LocationLiveData.this);


                    }
                });


            }
            // Example: with an observer and no synchronous fix, updates are requested here and the
            // flag is set. With a synchronous fix or no observer, the flag is cleared.
            if(hasActiveObservers() && lastLocation == null){
                isAlreadyTriggeredOnce = true;
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest,
                        LocationLiveData.this);
            }else{
                isAlreadyTriggeredOnce = false;
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        if(trigger != null){
            trigger.postValue(GetLocationViewModel.CONN_SUSPENDED);
        }
    }

    /**
     * Reached from Play services on a failed connect and from checkLocation without Play services.
     * A platform fix is cached and posted; only when there is none is CONN_FAILED posted.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without Play services on the device, the last fix of the platform's location service is used.
        Location platform = platformLocation();
        if (platform != null) {
            lastLocationPrevious = platform;
            postValue(platform);
            return;
        }
        if(trigger != null){
            trigger.postValue(GetLocationViewModel.CONN_FAILED);
        }
    }

    /**
     * Returns null without either permission. Otherwise it walks the enabled providers in the
     * order LocationManager lists them and returns the first non-null last known location, or null
     * if none has one.
     */
    @SuppressLint("MissingPermission")
    private Location platformLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    /**
     * Each update is cached and posted, then changeState stops further updates in one-time mode.
     */
    @Override
    public void onLocationChanged(Location location) {
        lastLocationPrevious = location;
        postValue(location);
        changeState();
    }

    public void setOneTimeGetLocation(boolean oneTimeGetLocation) {
        isOneTimeGetLocation = oneTimeGetLocation;
    }

    /**
     * The view model passes its own trigger here, so codes posted by this class reach the view
     * through it.
     */
    public void setTrigger(MutableLiveData<Integer> trigger) {
        this.trigger = trigger;
    }
}
