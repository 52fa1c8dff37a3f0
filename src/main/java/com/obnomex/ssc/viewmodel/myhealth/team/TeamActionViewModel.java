/*
 * Posts a status value for one registration id to the team-action endpoint and reports success as
 * a boolean. The caller sets regID and the action string before create, and both go out as the
 * POST fields reg_id and status. The listener checks network, maintenance and OAuth in that order.
 * It then parses the body into a local CampaginJoin that is used only for its status code: 22011
 * fires true, and any other code fires false and posts an error message. No parsed object is kept,
 * so getAction is the only way to read back which status was sent.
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

public class TeamActionViewModel extends BaseViewModel {
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    /**
     * Both are read at build time, so retryMainProcess resends the same pair.
     */
    private String regID,action;

    public TeamActionViewModel(Application application) {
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
                        // The server's message text is used when the JSON has one. Any failure
                        // reading it falls back to "N/A".
                        isMaintenance.postValue(thisResponse.getJson().getString("message"));
                    } catch (Exception err) {
                        isMaintenance.postValue("N/A");
                    }
                } else if (!Helper.isValidOauthNew(TeamActionViewModel.this, thisResponse)) {
                    isOauthExpired.setValue(true);
                } else {
                    Gson gson = new GsonBuilder().create();
                    String msg = Helper.getErrorMessage(application, thisResponse);

                    // The parsed object is local and is discarded after the status check.
                    CampaginJoin campaginJoin = gson.fromJson(thisResponse.getJson().toString(), CampaginJoin.class);
                    // Only 22011 counts as success. Example: a reply with 22000 fires false and
                    // shows the error message.
                    if(campaginJoin.getStatus_code() == 22011){
                        trigger.setValue(true);
                    }else {
                        trigger.setValue(false);
                        errorMessage.setValue(createErrorMessageObject(false, "", msg));
                    }
                }
            }


        });

        getData.setUrl(Api.getInstance(application).getTeamAction());

        Helper.applyOauthToken(getData, application);
        getData.setMethod("post");
        getData.setPostParams("reg_id",regID);
        getData.setPostParams("status",action);

        getData.execute();
    }

    @Override
    public void retryMainProcess() {
        create();
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public void setRegID(String regID) {
        this.regID = regID;
    }

    /**
     * Returns the status string last set, unchanged by the request.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
