/*
 * Loads one event's detail by id and exposes the parsed EventDetail once trigger fires. loadData
 * sends an authenticated GET and sets isLoading around the request. In the callback it checks
 * network availability and then Helper.isServerOnMaintenance, and only then parses the body.
 * Unlike the other detail loaders, it runs no OAuth-validity check on the response.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.EventDetail;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class CompetitionEvenDetailModel extends BaseViewModel {
    /**
     * Only ever set to true here; failures are reported through errorMessage or the inherited
     * flags.
     */
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();
    /**
     * Not cleared before parsing, so a failed parse leaves the previous event in place.
     */
    private EventDetail eventDetail;

    public CompetitionEvenDetailModel(Application application) {
        super(application);
        this.application = application;
    }

    public EventDetail getEventDetail() {
        return eventDetail;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public void loadData(String eventId) {
        Helper.GenericHttpAsyncTask task  = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                // Reset first so the maintenance early return also ends with loading off.
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else {
                    // A false result from Helper.isServerOnMaintenance posts the server message,
                    // falling back to "N/A", and skips parsing.
                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }
                        return;
                    }

                    try {
                        Gson gson = new GsonBuilder().create();

                        eventDetail = gson.fromJson(response.getJson().toString(), EventDetail.class);

                        // Status 3402 is the only code treated as failure. Every other code,
                        // including unexpected ones, fires trigger with true.
                        if(eventDetail.getStatusCode() == 3402) {
                            errorMessage.setValue(createErrorMessageObject(false, "", eventDetail.getMessage()));
                        } else {
                            trigger.setValue(true);
                        }
                    } catch (Exception e) {
                        // Uses the message of whatever eventDetail holds, which may come from an
                        // earlier call. Only when it is null does the generic message from
                        // Helper.getErrorMessage apply.
                        errorMessage.setValue(createErrorMessageObject(false, "", eventDetail != null ? eventDetail.getMessage() : Helper.getErrorMessage(application, response)));
                    }
                }
            }
        });

        task.setUrl(Api.getInstance(application).getEventDetails());
        Helper.applyOauthToken(task, application);
        task.setMethod("get");
        task.setGetParams("event_id", eventId);
        task.setCache(false);
        task.execute();
    }
}
