/*
 * Registers the user for an event by POSTing an event id and an options string, then reports
 * success through trigger. The raw ApiResponse is stored for the caller to inspect via
 * getResponse. The callback checks network availability, Helper.isServerOnMaintenance and OAuth
 * validity in that order. Success is then decided by checkResponse from BaseViewModel: a non-null
 * result means true, and null or an exception means false.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class CompetitionIndividualRegModel extends BaseViewModel {
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    /**
     * Set as soon as the network check passes, before the maintenance and OAuth checks. After
     * those early returns it therefore still holds the latest response.
     */
    private ApiResponse response;

    public CompetitionIndividualRegModel(Application application) {
        super(application);
        this.application = application;
    }

    public ApiResponse getResponse() {
        return response;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    /**
     * eventId and options are sent as the POST fields event_id and options.
     */
    public void loadData(String eventId, String options) {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                // Reset first, so the early returns below need no reset of their own.
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else {
                    response = apiResponse;

                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }
                        return;
                    }
                    if(!Helper.isValidOauthNew(CompetitionIndividualRegModel.this, apiResponse)) {
                        isOauthExpired.setValue(true);
                        return;
                    }

                    try {
                        // Both checkResponse failure modes, a null result or a thrown exception,
                        // map to trigger false; no errorMessage is set here.
                        if(checkResponse(response , application)!=null) {
                            response = apiResponse;
                            trigger.setValue(true);
                        } else {
                            trigger.setValue(false);
                        }
                    } catch(Exception e) {
                        trigger.setValue(false);
                    }
                }
            }
        });

        task.setUrl(Api.getInstance(application).postEventRegisterIndv());
        Helper.applyOauthToken(task, application);
        task.setMethod("post");
        task.setPostParams("event_id", eventId);
        task.setPostParams("options", options);
        task.setCache(false);
        task.execute();
    }
}
