/*
 * Sends a POST to the team-delete endpoint for one campaign and publishes the server's raw status
 * code. After setCampaignID and load, the listener clears the loading flag. It stops at a missing
 * network or an invalid OAuth response. Otherwise it parses the body into an InviteValite, which
 * getInviteValite returns. There is no maintenance branch, and no success decision is made here:
 * whoever observes the integer trigger decides what each code means.
 */
package com.obnomex.ssc.viewmodel.myhealth.team;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.My_Health.InviteValite;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class DeleteTeamViewModel extends BaseViewModel {
    private InviteValite inviteValite;

    /**
     * Carries the status code unchanged, leaving all interpretation to the observer.
     */
    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    private String campaignID;

    public DeleteTeamViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void load() {
        ApiTask getData = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(final ApiResponse thisResponse) {
                isLoading.setValue(false);
                // Only two checks guard the parse here, network and OAuth, in that order.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else if (!Helper.isValidOauthNew(DeleteTeamViewModel.this, thisResponse)) {
                    isOauthExpired.setValue(true);
                } else {
                    Gson gson = new GsonBuilder().create();
                    String msg = Helper.getErrorMessage(application, thisResponse);

                    // Any exception from reading or parsing the body is turned into the generic
                    // error message, and no trigger value is sent. This includes the one thrown
                    // when the parse yields null and its status is then read.
                    try {
                        inviteValite = gson.fromJson(thisResponse.getJson().toString(), InviteValite.class);
                        trigger.setValue(inviteValite.getStatus_code());
                    } catch (Exception e) {
                        errorMessage.setValue(createErrorMessageObject(false, "", msg));
                    }
                }
            }


        });

        getData.setUrl(Api.getInstance(application).getTeamDelete());
        Helper.applyOauthToken(getData, application);
        getData.setMethod("post");
        // campaign_id goes in the POST body and is read from the field at build time, so
        // retryMainProcess resends the same id.
        getData.setPostParams("campaign_id", campaignID);
        getData.execute();
    }

    @Override
    public void retryMainProcess() {
        load();
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public InviteValite getInviteValite() {
        return inviteValite;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }
}
