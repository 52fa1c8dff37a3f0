/*
 * Posts a participant id to the process-event endpoint and turns the reply into either a success
 * event or an error. After the network, maintenance and OAuth checks, a status_code of 3410 sets
 * trigger true. Any other code sends the server's message to errorMessage, and a missing or
 * unreadable body shows the generic unknown-response message.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class ProcessEventModel extends BaseViewModel {
    /**
     * Last reply body; it is written here but not exposed by any getter.
     */
    private JSONObject json;
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    public ProcessEventModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public void loadData(String participantId) {

        Helper.GenericHttpAsyncTask http = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(ProcessEventModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                try {
                    json = apiResponse.getJson();
                    if (json != null) {
                        // getInt already reads a numeric string such as "3410"; a non-numeric
                        // status_code makes getInt throw, so the catch shows the unknown-response
                        // message before the string comparison runs.
                        if (json.getInt("status_code") == 3410 || json.getString("status_code").equals("3410")) {
                            trigger.setValue(true);
                        } else {
                            // A reply without a message key throws here and falls to the catch, so
                            // the generic message is shown instead.
                            errorMessage.setValue(createErrorMessageObject(false, "", json.getString("message")));
                        }
                    } else {
                        showUnknowResponseErrorMessage();
                    }
                } catch (Exception e) {
                    showUnknowResponseErrorMessage();

                }
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });

        http.setUrl(Api.getInstance(application).postProcessEvent());
        Helper.applyOauthToken(http, application);
        http.setMethod("post");
        http.setPostParams("participant_id", participantId);
        http.setCache(false);
        http.execute();
    }

}
