/*
 * Fetches one campaign's details with an HTTP GET and reports the result to observers. The caller
 * sets the campaign id and then calls loadData. The async task's listener clears the loading flag,
 * then checks the network, the maintenance helper and OAuth validity in that order. Only when all
 * three pass does it parse the JSON into a CampaginDetail, which getCampaginDetail then returns.
 * The boolean trigger carries true for status code 22000. For any other code it carries false, and
 * an error message is posted with it. retryMainProcess repeats loadData with the stored id.
 */
package com.obnomex.ssc.viewmodel.myhealth.play;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.My_Health.CampaginDetail;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class CampaignDetailViewModel extends BaseViewModel {
    /**
     * Stays null until a response reaches the parse step. Each parsed response replaces it,
     * whatever its status code, so it is meaningful only after the trigger has fired.
     */
    private CampaginDetail campaginDetail;

    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    private String campaignID;

    public CampaignDetailViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void loadData() {
        ApiTask getData = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(final ApiResponse thisResponse) {
                isLoading.postValue(false);
                // The first check that fails wins. Without a network, none of the later branches
                // run, including parsing.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                } else if (!Helper.isServerOnMaintenance(thisResponse)) {
                    try {
                        // Shows the server's own message text when the response JSON has one. Any
                        // failure while reading it falls back to the "N/A" placeholder.
                        isMaintenance.postValue(thisResponse.getJson().getString("message"));
                    } catch (Exception err) {
                        isMaintenance.postValue("N/A");
                    }
                } else if (!Helper.isValidOauthNew(CampaignDetailViewModel.this, thisResponse)) {
                    isOauthExpired.setValue(true);
                } else {
                    Gson gson = new GsonBuilder().create();
                    // The error text is fetched before parsing but is used only when the status
                    // code is not 22000.
                    String msg = Helper.getErrorMessage(application, thisResponse);

                    // Parsing happens before the status check, so the stored detail is overwritten
                    // even by a response that then counts as a failure.
                    campaginDetail = gson.fromJson(thisResponse.getJson().toString(), CampaginDetail.class);

                    // Example: a body with status_code 22000 posts true. A body with 22001 posts
                    // false and an error message built from msg.
                    if (campaginDetail.getStatus_code() == 22000) {
                        trigger.postValue(true);
                    } else {
                        trigger.postValue(false);
                        errorMessage.postValue(createErrorMessageObject(false, "", msg));
                    }
                }
            }


        });

        getData.setUrl(Api.getInstance(application).getGetCampaginDetails());
        Helper.applyOauthToken(getData, application);
        getData.setMethod("get");
        // The id is read here, when the request is built. setCampaignID must therefore come before
        // loadData, or the query carries whatever was stored earlier, which is null if it was
        // never set.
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

    public CampaginDetail getCampaginDetail() {
        return campaginDetail;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }
}
