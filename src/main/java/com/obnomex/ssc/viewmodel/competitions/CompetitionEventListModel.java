/*
 * Loads competition events for a sport and event type and collects the results in a list that
 * persists across calls. loadData raises isLoading and picks one of two listing URLs depending on
 * whether the user has both an account id and an auth token. The callback checks network
 * availability and then OAuth validity, with no maintenance check, before parsing an Event. The
 * list is exposed through getEventInfoArrayList, and trigger tells observers when to read it.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Event.Event;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Event.Result;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

public class CompetitionEventListModel extends BaseViewModel {
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    /**
     * Nothing in this class clears this list. Each successful call appends one Result whose events
     * are non-empty, so repeated calls accumulate entries.
     */
    private ArrayList<Result> eventInfoArrayList = new ArrayList<>();

    public CompetitionEventListModel(Application application) {
        super(application);
        this.application = application;
    }

    public ArrayList<Result> getEventInfoArrayList() {
        return eventInfoArrayList;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    /**
     * sport_id and type are sent unchanged as query parameters.
     */
    public void loadData(String sport_id, String type) {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                // isLoading is reset before each early return and at the end of this callback.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    isLoading.setValue(false);
                    return;
                } else {
                    if (!Helper.isValidOauthNew(CompetitionEventListModel.this, response)) {
                        isOauthExpired.setValue(true);
                        isLoading.setValue(false);
                        return;
                    }
                    Event event = null;
                    try {
                        event = new GsonBuilder().create().fromJson(response.getJson().toString(), Event.class);

                        // Status 3400 fires trigger even when nothing was appended because the
                        // events list was empty. Any other status reports the event's message.
                        if (event.getStatusCode() == 3400) {
                            // If getResults returns null, the NullPointerException goes to the
                            // catch, which then reports event.getMessage().
                            if(!event.getResults().getEvents().isEmpty()) {
                                eventInfoArrayList.add(event.getResults());
                            }
                            trigger.setValue(true);

                        } else {
                            errorMessage.setValue(createErrorMessageObject(false, "", event.getMessage()));
                        }
                    } catch (Exception e) {
                        // If parsing itself threw, event is still null and getMessage throws. The
                        // inner catch then falls back to the generic unknown-response message.
                        try {
                            errorMessage.setValue(createErrorMessageObject(false, "", event.getMessage()));
                        } catch (Exception e1) {
                            showUnknowResponseErrorMessage();
                        }
                    }
                }
                isLoading.setValue(false);
            }
        });
        // Both getAccountId and getAuthToken must be non-null to use getEventListing; otherwise
        // getEventListing2 is requested.
        task.setUrl(UserInfoManager.getInstance(application).getAccountId() != null && UserInfoManager.getInstance(application).getAuthToken() != null ? Api.getInstance(application).getEventListing() : Api.getInstance(application).getEventListing2());
        // The OAuth token is applied whichever URL was chosen.
        Helper.applyOauthToken(task, application);
        task.setMethod("get");
        task.setGetParams("sport_id", sport_id);
        task.setGetParams("type", type);
        task.setCache(false);
        task.execute();
    }
}
