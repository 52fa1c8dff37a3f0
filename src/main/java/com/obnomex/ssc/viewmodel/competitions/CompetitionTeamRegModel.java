/*
 * Sends a POST with two strings to the team-registration endpoint and reports the outcome through
 * observable fields. loadData builds a one-off async HTTP task. Its listener sets isLoading true
 * before the request and false once it completes, then runs the network, maintenance and OAuth
 * checks and stops at the first that fails. Only when all pass does it call checkResponse and set
 * trigger true or false, while the raw reply stays available through getResponse.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class CompetitionTeamRegModel extends BaseViewModel {
    /**
     * Holds the latest reply and is null until the first request finishes; it is assigned before
     * the maintenance check, so it is set even when the call then ends in the maintenance or OAuth
     * branch.
     */
    private ApiResponse response;
    /**
     * One-shot result that is true when checkResponse returned a non-null object, and false when
     * it returned null or threw.
     */
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    public CompetitionTeamRegModel(Application application) {
        super(application);
        this.application = application;
    }

    public ApiResponse getResponse() {
        return response;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public void loadData(String teamName, String teamCaptain) {

        Helper.GenericHttpAsyncTask http = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                // Cleared before any check, so every path through the listener ends with the
                // loader off.
                isLoading.setValue(false);

                // The network is tested only after the reply arrives, so an offline device stops
                // here without storing the reply or touching trigger.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                response = apiResponse;

                // A false result from the helper posts the server's message to isMaintenance, or
                // "N/A" if that message cannot be read.
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                // On failure only isOauthExpired is set and trigger does not fire.
                if (!Helper.isValidOauthNew(CompetitionTeamRegModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                try {
                    // Success rests only on checkResponse returning non-null; no status code is
                    // compared here.
                    JSONObject jsonObject = checkResponse(response, application);
                    if (jsonObject != null) {
                        response = apiResponse;
                        trigger.setValue(true);
                    } else {
                        trigger.setValue(false);
                    }

                } catch (Exception e) {
                    trigger.setValue(false);
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });

        http.setUrl(Api.getInstance(application).postEventRegisterTeam());
        Helper.applyOauthToken(http, application);
        http.setMethod("post");
        // The first argument goes out as the event_id field and the second as options.
        http.setPostParams("event_id", teamName);
        http.setPostParams("options", teamCaptain);
        http.setCache(false);
        // Each loadData call starts its own task, and the shared response field holds whichever
        // reply completed last.
        http.execute();
    }
}
