/*
 * Joins a campaign by POSTing its id to the campaign-join endpoint and publishes the server's
 * status code. After setCampaignID and create, the listener stops at a missing network, a
 * maintenance result or an invalid OAuth response. Otherwise it parses the body into a
 * CampaginJoin, stores it for getCampaginJoin, and sends its status code through the integer
 * trigger. No code is treated as success or failure here, so the observer decides what each value
 * means.
 */
package com.obnomex.ssc.viewmodel.myhealth.team;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.My_Health.CampaginJoin;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class TeamCreateViewModel extends BaseViewModel {
    /**
     * Null until the first parsed response, then replaced by each later one.
     */
    private CampaginJoin campaginJoin;

    /**
     * Carries status codes unchanged. No error message is posted here for any code.
     */
    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    private String campaignID;

    public TeamCreateViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void create() {
        ApiTask getData = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(final ApiResponse thisResponse) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else if (!Helper.isServerOnMaintenance(thisResponse)) {
                    try {
                        isMaintenance.postValue(thisResponse.getJson().getString("message"));
                    } catch (Exception err) {
                        // Used when the maintenance message cannot be read from the response JSON.
                        isMaintenance.postValue("N/A");
                    }
                } else if (!Helper.isValidOauthNew(TeamCreateViewModel.this, thisResponse)) {
                    isOauthExpired.setValue(true);
                } else {
                    Gson gson = new GsonBuilder().create();
                    String msg = Helper.getErrorMessage(application, thisResponse);

                    // The field is stored before the code is emitted, so an observer reacting to
                    // the trigger can read the matching object from getCampaginJoin.
                    campaginJoin = gson.fromJson(thisResponse.getJson().toString(), CampaginJoin.class);
                    trigger.setValue(campaginJoin.getStatus_code());
                }
            }


        });

        getData.setUrl(Api.getInstance(application).getGetCampaginJoin());
        Helper.applyOauthToken(getData, application);
        getData.setMethod("post");
        // campaign_id is sent in the POST body and read at build time, so setCampaignID must come
        // first.
        getData.setPostParams("campaign_id",campaignID);
        getData.execute();
    }

    @Override
    public void retryMainProcess() {
        create();
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public CampaginJoin getCampaginJoin() {
        return campaginJoin;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }
}
