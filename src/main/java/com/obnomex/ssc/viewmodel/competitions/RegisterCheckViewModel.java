/*
 * Asks the server about registration for an event and publishes the answer as a string. After the
 * network, maintenance and OAuth checks, status 3405 yields a null trigger value and any other
 * status yields the server's message. The status is read from checkResponse's result, or from the
 * raw reply JSON when that result is null. Parse failures on either path show the generic
 * unknown-response message and leave trigger unset.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class RegisterCheckViewModel extends BaseViewModel {
    /**
     * A null value here is an answer in its own right and marks a 3405 reply.
     */
    private SingleLiveEvent<String> trigger = new SingleLiveEvent<>();

    public RegisterCheckViewModel(Application application) {
        super(application);
        this.application = application;

    }

    public SingleLiveEvent<String> getTrigger() {
        return trigger;
    }

    public void loadData(String eventId) {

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

                if (!Helper.isValidOauthNew(RegisterCheckViewModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                try {
                    JSONObject jsonObject = checkResponse(apiResponse, application);
                    if (jsonObject != null) {
                        // For example, a status_code of 3405 posts null, while any other code such
                        // as 4001 posts the accompanying message.
                        if (jsonObject.getInt("status_code") != 3405) {
                            trigger.setValue(jsonObject.getString("message"));
                        } else {
                            trigger.setValue(null);
                        }
                    } else {
                        // Fallback when checkResponse yields null: the same 3405 rule is applied
                        // to the raw reply JSON.
                        try {
                            JSONObject jsonobject = apiResponse.getJson();
                            if (jsonobject.getInt("status_code") != 3405) {
                                trigger.setValue(jsonobject.getString("message"));
                            } else {
                                trigger.setValue(null);
                            }
                        } catch (Exception e) {
                            // Reached when the raw body is null or lacks status_code or message.
                            showUnknowResponseErrorMessage();
                        }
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

        http.setUrl(Api.getInstance(application).getCompetitionRegCheck());
        Helper.applyOauthToken(http, application);
        http.setMethod("post");
        http.setPostParams("event_id", eventId);
        http.setCache(false);
        http.execute();
    }
}
