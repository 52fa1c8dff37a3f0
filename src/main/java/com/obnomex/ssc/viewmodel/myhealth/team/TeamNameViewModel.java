/*
 * Fetches a campaign's team name and sets a new one, each through an authenticated POST, and
 * publishes the server's status code on trigger. Callers set campaignID first, because both
 * requests send it as campaign_id. Both callbacks follow the same path: clear isLoading, check the
 * network, check the OAuth result, parse the JSON into teamNameModel, then post its status code.
 * Observers read teamNameModel once trigger fires, so it holds the most recently parsed response
 * from either request. retryMainProcess reruns only the fetch, not the set request.
 */
package com.obnomex.ssc.viewmodel.myhealth.team;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.model.myhealth.team.TeamNameModel;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class TeamNameViewModel extends BaseViewModel {
    /**
     * Replaced each time either request's response parses; null until the first one does.
     */
    private TeamNameModel teamNameModel;

    /**
     * Carries the statusCode of the parsed model, posted from both request callbacks alike.
     */
    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    // Pass in
    private String campaignID;
    /**
     * Stored for callers only; neither request method reads it.
     */
    private boolean isSetTeamDetail = false;


    public TeamNameViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public boolean isSetTeamDetail() {
        return isSetTeamDetail;
    }

    public TeamNameModel getTeamNameModel() {
        return teamNameModel;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    @Override
    public void retryMainProcess() {
        load();
    }

    public void setSetTeamDetail(boolean setTeamDetail) {
        isSetTeamDetail = setTeamDetail;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    /**
     * Fetches the current team name; campaignID is its only post parameter, so set it beforehand.
     */
    public void load() {
        Helper.GenericHttpAsyncTask asyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);
                // Connectivity is checked only after the response arrives, so an offline device
                // skips parsing and raises isNetworkAvailable=false.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                if (Helper.isValidOauthNew(TeamNameViewModel.this, response)) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        // The fallback message is computed before parsing so it is ready if
                        // deserialisation fails below.
                        String errorMessage = Helper.getErrorMessage(application,response);
                        try{
                            teamNameModel = gson.fromJson(response.getJson().toString(), TeamNameModel.class);
                            trigger.postValue(teamNameModel.getStatusCode());
                        }catch (Exception err) {
                            // A body Gson cannot map, or a null model whose getStatusCode throws,
                            // lands here and shows the server-derived message instead of firing
                            // trigger.
                            TeamNameViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                        }
                        }
                    catch (Exception err) {
                        // Reached only when creating Gson or getErrorMessage itself throws, since
                        // the inner catch takes every parsing failure.
                        showUnknowResponseErrorMessage();
                    }
                } else {
                    // This reports true, as the programme view models do on the same branch.
                    isOauthExpired.setValue(true);
                }
            }
        });

        asyncTask.setUrl(Api.getInstance (application).postGetTeamName());
        Helper.applyOauthToken(asyncTask, application);
        asyncTask.setMethod("post");
        asyncTask.setPostParams("campaign_id", campaignID);
        asyncTask.execute();
    }

    /**
     * Sends teamName with campaignID; the reply is handled exactly like load's, so both write the
     * same teamNameModel and trigger and observers cannot tell them apart by value.
     */
    public void loadSetTeamName(String teamName) {
        Helper.GenericHttpAsyncTask asyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                if (Helper.isValidOauthNew(TeamNameViewModel.this, response)) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        String errorMessage = Helper.getErrorMessage(application,response);
                        try{
                            teamNameModel = gson.fromJson(response.getJson().toString(), TeamNameModel.class);
                            trigger.postValue(teamNameModel.getStatusCode());
                        }catch (Exception err) {
                            TeamNameViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                        }
                    }
                    catch (Exception err) {
                        showUnknowResponseErrorMessage();
                    }
                } else {
                    isOauthExpired.setValue(true);
                }
            }
        });

        asyncTask.setUrl(Api.getInstance (application).postSetTeamName());
        Helper.applyOauthToken(asyncTask, application);
        asyncTask.setMethod("post");
        asyncTask.setPostParams("campaign_id", campaignID);
        asyncTask.setPostParams("team_name", teamName);
        asyncTask.execute();
    }
}
