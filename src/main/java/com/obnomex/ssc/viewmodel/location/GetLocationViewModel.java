/*
 * Wraps a LocationLiveData for the view and hands it a shared MutableLiveData that receives its
 * error codes. The view starts a location check through it with one-time and trigger-once flags.
 */
package com.obnomex.ssc.viewmodel.location;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.obnomex.ssc.viewmodel.BaseViewModel;

public class GetLocationViewModel extends BaseViewModel{

    /**
     * Codes that LocationLiveData posts to the trigger: suspended connection, failed connection
     * with no platform fix, and missing location permission.
     */
    public static int CONN_SUSPENDED = 1, CONN_FAILED = 2, NO_PERMISSION = 3;
    private LocationLiveData location;
    private MutableLiveData<Integer> trigger = new MutableLiveData<>();

    public GetLocationViewModel(Application application) {
        super(application);
        this.application = application;
        this.location = new LocationLiveData(application);
        this.location.setTrigger(trigger);
    }

    public LocationLiveData getLocation() {
        return location;
    }

    public MutableLiveData<Integer> getTrigger(){
        return trigger;
    }

    /**
     * The flags are set before the check runs, so the check and later updates see them.
     */
    public void checkLocation(boolean isOneTimeGetLocation, boolean triggerOnce){
        if(this.location != null) {
            this.location.setOneTimeGetLocation(isOneTimeGetLocation);
            this.location.setTriggeredOnce(triggerOnce);
            this.location.checkLocation();
        }
    }
}
