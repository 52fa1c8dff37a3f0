/*
 * Posts a booking id and a team member id to the delete-participant endpoint and republishes the
 * server's status_code through trigger. The listener clears isLoading, then stops at the network
 * or OAuth check if either fails; this listener makes no maintenance check. The parsed reply body
 * is kept in json for getJson.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class DeleteParicipantModel extends BaseViewModel {
    private JSONObject json;
    /**
     * Carries the raw numeric status_code and leaves the observer to interpret it.
     */
    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public DeleteParicipantModel(Application application) {
        super(application);
        this.application = application;
    }

    public JSONObject getJson() {
        return json;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public void loadData(String bookingId, String teamMember) {

        Helper.GenericHttpAsyncTask http = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                if (!Helper.isValidOauthNew(DeleteParicipantModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                // json is assigned before the code is read. A reply with a null body or without
                // status_code is swallowed, so trigger does not fire and isLoading going false is
                // the caller's only signal.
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

        http.setUrl(Api.getInstance(application).postDeleteParticipant());
        Helper.applyOauthToken(http, application);
        http.setMethod("post");
        http.setPostParams("booking_id", bookingId);
        http.setPostParams("team_member_id", teamMember);
        http.setCache(false);
        http.execute();
    }

}
