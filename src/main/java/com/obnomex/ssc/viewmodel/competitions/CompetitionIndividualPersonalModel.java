/*
 * Fetches the user's personal sport information for a sport id and exposes it through
 * getPersonalInfo. loadData issues an authenticated GET and clears isLoading as soon as the
 * response arrives. It then checks network availability, Helper.isServerOnMaintenance and OAuth
 * validity before parsing. Only status 3406 produces a trigger event.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.PersonalInfo;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class CompetitionIndividualPersonalModel extends BaseViewModel {
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    /**
     * Null before the first load, and again after any response that fails to parse.
     */
    private PersonalInfo personalInfo;
    public CompetitionIndividualPersonalModel(Application application) {
        super(application);
        this.application = application;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public void loadData(String sport_id) {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                // Cleared up front so every branch, including the early returns, leaves loading
                // off.
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else {
                    // A false result posts the server message, or "N/A", to isMaintenance and
                    // stops before parsing.
                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }
                        return;
                    }
                    if (!Helper.isValidOauthNew(CompetitionIndividualPersonalModel.this, response)) {
                        isOauthExpired.setValue(true);
                        return;
                    }

                    try {
                        Gson gson = new GsonBuilder().create();

                        // Clearing before parsing means getPersonalInfo cannot return an object
                        // left over from an earlier call.
                        personalInfo = null;
                        personalInfo = gson.fromJson(response.getJson().toString(), PersonalInfo.class);

                        // Any status other than 3406 sets neither trigger nor errorMessage, so the
                        // observer receives no signal for it.
                        if(personalInfo!=null && personalInfo.getStatusCode()==3406) {
                            trigger.setValue(true);
                        }
                    } catch(Exception e) {
                        // This runs only when an exception is thrown. If parsing itself failed,
                        // personalInfo is null and the response's error message is used instead.
                        errorMessage.setValue(createErrorMessageObject(false, "", personalInfo != null ? personalInfo.getMessage() : Helper.getErrorMessage(application, response)));
                    }
                }
            }
        });

        task.setUrl(Api.getInstance(application).getPersonalSportInfo());
        Helper.applyOauthToken(task, application);
        task.setMethod("get");
        task.setGetParams("sport_id", sport_id);
        task.setCache(false);
        task.execute();
    }
}
