/*
 * Posts a booking id and an options string to the update-participant endpoint and republishes the
 * reply's status_code through trigger. The listener clears isLoading, then checks network, OAuth
 * and maintenance in that order, stopping at the first failure. The parsed body is kept in json
 * and exposed by getJson, so the observer can read more than the code.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class UpdateParticipantModel extends BaseViewModel {
    private JSONObject json;
    /**
     * Raw status code whose meaning is left to the observer.
     */
    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public UpdateParticipantModel(Application application) {
        super(application);
        this.application = application;
    }

    public JSONObject getJson() {
        return json;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public void loadData(String bookingId, String options) {

        Helper.GenericHttpAsyncTask http = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                // OAuth is checked before maintenance here, so a reply that fails both sets
                // isOauthExpired and never posts to isMaintenance.
                if (!Helper.isValidOauthNew(UpdateParticipantModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                // json is assigned before the code is read, so a reply without status_code still
                // updates getJson while trigger stays silent, and a null body sets json to null.
                try {
                    json = apiResponse.getJson();
                    trigger.setValue(json.getInt("status_code"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });

        http.setUrl(Api.getInstance(application).postUpdateParticipant());
        Helper.applyOauthToken(http, application);
        http.setMethod("post");
        // Both values are sent as given, with no parsing or checks on this side.
        http.setPostParams("booking_id", bookingId);
        http.setPostParams("options", options);
        http.setCache(false);
        http.execute();
    }

}
