/*
 * Fetches the detail of one competition by id and reports the outcome through observable fields
 * inherited from BaseViewModel plus this class's own trigger event. loadData builds a GET task
 * whose listener raises isLoading before the request. After the response it checks, in order,
 * network availability, Helper.isServerOnMaintenance and OAuth validity, and stops at the first
 * check that fails. Only when all three pass is the JSON parsed into mCompetition. Observers
 * should read getmCompetition once trigger fires.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail.Competition;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class CompetitionDetailModel extends BaseViewModel {
    /**
     * Replaced by each response that parses; null until the first one does.
     */
    private Competition mCompetition;

    /**
     * Carries true for status 3400 and false for status 3402; any other status goes to
     * errorMessage instead.
     */
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    public CompetitionDetailModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public Competition getmCompetition() {
        return mCompetition;
    }

    public void loadData(String compId) {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                // Cleared before any branch, so each of the early returns below already leaves
                // loading off.
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else {
                    // When Helper.isServerOnMaintenance returns false, the response's "message" is
                    // posted to isMaintenance, or "N/A" if it cannot be read, and parsing is
                    // skipped.
                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }
                        return;
                    }
                    if (!Helper.isValidOauthNew(CompetitionDetailModel.this, response)) {
                        isOauthExpired.setValue(true);
                        return;
                    }

                    try {
                        Gson gson = new GsonBuilder().create();

                        // Any exception from getJson, parsing or the status read lands in the
                        // catch below.
                        mCompetition = gson.fromJson(response.getJson().toString(), Competition.class);
                        if (mCompetition.getStatusCode() == 3400) {
                            trigger.setValue(true);
                        } else if (mCompetition.getStatusCode() == 3402) {
                            trigger.setValue(false);
                        } else {
                            errorMessage.setValue(createErrorMessageObject(false, "", mCompetition.getMessage()));
                        }
                    } catch (Exception e) {
                        // mCompetition is not reset before parsing. If parsing throws, it keeps
                        // the previous call's object and that object's message is shown.
                        // Helper.getErrorMessage supplies the text only while it is still null.
                        errorMessage.setValue(createErrorMessageObject(false, "", mCompetition != null ? mCompetition.getMessage() : Helper.getErrorMessage(application, response)));
                    }
                }
            }
        });

        // Configures a non-cached GET carrying comp_id with the OAuth token applied, then starts
        // it. The listener above handles the result.
        task.setUrl(Api.getInstance(application).getCompetitionDetail());
        Helper.applyOauthToken(task, application);
        task.setMethod("get");
        task.setGetParams("comp_id", compId);
        task.setCache(false);
        task.execute();
    }
}
