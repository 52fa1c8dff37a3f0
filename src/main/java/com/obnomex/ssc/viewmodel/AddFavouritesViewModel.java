/*
 * Adds a favourite by posting an activity id and a venue id to the server, then keeps the new
 * favourite's id for getFavId and signals success by posting 1 on a single-shot trigger. Callers
 * set the ids, and optionally the type, before loadData. Offline, maintenance, expired-token and
 * unreadable responses are reported through the shared LiveData of BaseViewModel, and in those
 * cases the trigger does not fire.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class AddFavouritesViewModel extends BaseViewModel {

    private String message, venueId,activityId;
    private int favId;
    /**
     * Defaults to 1, the only value for which loadData sets a URL.
     */
    private int type = 1;
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public AddFavouritesViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Valid only after the trigger has fired; before that it holds the int default of 0.
     */
    public int getFavId() {
        return favId;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }



    @Override
    public void retryMainProcess() {
        // Retrying reuses the stored ids and type, so it repeats the last request exactly.
        loadData();
    }

    public void loadData() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.postValue(false);

                // Checked after the response arrives, so an offline device is reported as lost
                // network rather than as an unreadable response.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // When the maintenance check is false (server on maintenance), the server message
                // is published, or "N/A" if the body has no message. The flow then stops there.
                if(!Helper.isServerOnMaintenance(apiResponse)){
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(AddFavouritesViewModel.this,apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                try {
                    JSONObject root = HelperUtils.handleResponse(apiResponse, true, application);
                    if (root != null) {
                        // Success needs both an integer "results", the new favourite id, and a
                        // "message"; if either is missing, the exception path shows the generic
                        // error and no trigger is posted.
                        favId = root.getInt("results");
                        message = root.getString("message");
                        trigger.postValue(1);
                    } else {
                        showUnknowResponseErrorMessage();
                    }
                } catch (Exception e) {
                    showUnknowResponseErrorMessage();
                }


            }
        });

        if(type == 1){
            task.setUrl(Api.getInstance(application).postFacilityFavAdd());
        }
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        // Both ids are read only here, when the request is built, so the setters have to be called
        // before loadData.
        task.setPostParams("activity_id",activityId);
        task.setPostParams("venue_id",venueId);
        task.execute();
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
