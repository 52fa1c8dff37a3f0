/*
 * Loads a team overview for one campaign with a GET and flags success when the status code is
 * 22000. The caller sets the campaign id before loadData. The listener checks network, maintenance
 * and OAuth in that order, and parses only when all three pass. The parsed TeamHome is kept for
 * getTeamHome. The boolean trigger fires true on 22000, or false together with an error message
 * otherwise.
 */
package com.obnomex.ssc.viewmodel.myhealth.team;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.My_Health.TeamHome;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class TeamHomeViewModel extends BaseViewModel {
    /**
     * Null until the first parse, then replaced by each later response whatever its status code.
     */
    private TeamHome teamHome;

    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    private String campaignID;

    public TeamHomeViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void loadData() {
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
                        isMaintenance.postValue("N/A");
                    }
                } else if (!Helper.isValidOauthNew(TeamHomeViewModel.this, thisResponse)) {
                    isOauthExpired.setValue(true);
                } else {
                    Gson gson = new GsonBuilder().create();
                    String msg = Helper.getErrorMessage(application, thisResponse);

                    // Parsing happens before the status check, so a failing response still
                    // replaces the stored overview.
                    teamHome = gson.fromJson(thisResponse.getJson().toString(), TeamHome.class);

                    // Success needs exactly 22000. Any other code fires false and shows the text
                    // from Helper.getErrorMessage.
                    if(teamHome.getStatus_code() == 22000){
                        trigger.setValue(true);
                    }else {
                        trigger.setValue(false);
                        errorMessage.setValue(createErrorMessageObject(false, "", msg));
                    }
                }
            }


        });

        getData.setUrl(Api.getInstance(application).getTeamHome());
        Helper.applyOauthToken(getData, application);
        getData.setMethod("get");
        // campaign_id is a query parameter read at build time, so retryMainProcess reuses whatever
        // id is set at that moment.
        getData.setGetParams("campaign_id", campaignID);
        getData.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public TeamHome getTeamHome() {
        return teamHome;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }
}
