/*
 * Sends a request to unlink the tracker given through setTracker from the current account. It
 * posts profile_id from UserInfoManager and the tracker's code as device_type. The response
 * callback posts loading, network, maintenance and OAuth-expired state through the LiveData
 * inherited from BaseViewModel, and retryMainProcess repeats the whole request.
 */
package com.obnomex.ssc.viewmodel.myhealth;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class MyHealthUnlinkTrackerViewModel extends BaseViewModel{

    /**
     * Must be set before loadData, which reads its code to build the request.
     */
    TrackerBean tracker;

    public void setTracker(TrackerBean tracker) {
        this.tracker = tracker;
    }

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public MyHealthUnlinkTrackerViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void loadData(){

        ApiTask api = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
            @Override
            public void onPostExecute(ApiResponse result) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // When Helper.isServerOnMaintenance returns false, the server message becomes the
                // maintenance text, or N/A if none can be read, and handling stops.
                if (!Helper.isServerOnMaintenance(result)) {
                    try {
                        isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                // A failed OAuth check marks the session as expired and ends handling of the
                // response.
                if(!Helper.isValidOauthNew(MyHealthUnlinkTrackerViewModel.this, result)){
                    isOauthExpired.setValue(true);
                    return;
                }

                Gson gson = new GsonBuilder().create();
                String errorMsg = Helper.getErrorMessage(application, result);
            }

        });

        api.setUrl(Api.getInstance(application).getTrackerUnLink());
        Helper.applyOauthToken(api, application);
        api.setCache(false);
        api.setMethod("post");
        api.setPostParams("profile_id", UserInfoManager.getInstance(application).getAccountId());
        // The tracker's code, such as google_fit, is sent in the device_type field.
        api.setPostParams("device_type", tracker.getCode());
        api.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }
}
