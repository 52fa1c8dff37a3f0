/*
 * Fetches programme venues by posting an activity id, sent as "0" when none is set, and turns each
 * result entry into a SimpleObject keyed by venue_id and name. loadData snapshots activityId and
 * clears it before the request, so an activity applies to that one call and the next plain load
 * returns to the unfiltered list on data. A filtered result also replaces venueList, which the
 * screen can read or seed through setVenueList. With isGuest set, the OAuth expiry check is
 * skipped, though the token is still applied.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.BaseConverter;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the venues that hold programmes. A load without an activity posts to data; one for an
 * activity (setActivityId) posts to dataFilter, keeps the list as the venue list and clears the
 * activity again.
 */
public class ProgramVenueViewModel extends BaseViewModel {

    private final SingleLiveEvent<List<SimpleObject>> data = new SingleLiveEvent<>();
    private final SingleLiveEvent<List<SimpleObject>> dataFilter = new SingleLiveEvent<>();
    private boolean isGuest = false;
    private String activityId;
    /**
     * Never null, because setVenueList swaps a null argument for an empty list.
     */
    private List<SimpleObject> venueList = new ArrayList<>();

    public ProgramVenueViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<List<SimpleObject>> getData() {
        return data;
    }

    public SingleLiveEvent<List<SimpleObject>> getDataFilter() {
        return dataFilter;
    }

    public List<SimpleObject> getVenueList() {
        return venueList;
    }

    public void setVenueList(List<SimpleObject> venueList) {
        this.venueList = venueList == null ? new ArrayList<>() : venueList;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setGuest(boolean guest) {
        this.isGuest = guest;
    }

    /**
     * Entries the converter returns null for are dropped. A JSON error stops the loop and keeps
     * the venues read so far; e.g. a bad third entry yields a two-item list.
     */
    private List<SimpleObject> extractVenues(JSONArray response) {
        List<SimpleObject> venues = new ArrayList<>();
        try {
            for (int i = 0; i < response.length(); i++) {
                SimpleObject venue = BaseConverter.convertToSimpleObject(response.getJSONObject(i), "venue_id", "name");
                if (venue != null) {
                    venues.add(venue);
                }
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
        return venues;
    }

    public void loadData() {
        // Snapshot and clear before the async call, so the callback branches on this request's
        // value even if setActivityId is called again meanwhile.
        final String forActivity = activityId;
        activityId = null;
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                // Every update in this callback goes through postValue, which hands it to the main
                // thread.
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse responseRaw) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(responseRaw)) {
                    try {
                        isMaintenance.postValue(responseRaw.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                // With isGuest set, an invalid token is ignored and the reply is handled as usual.
                if (!isGuest && !Helper.isValidOauthNew(ProgramVenueViewModel.this, responseRaw)) {
                    isOauthExpired.postValue(true);
                    return;
                }
                // When HelperUtils.handleResponse returns null, this callback ends without posting
                // anything of its own.
                JSONObject response = HelperUtils.handleResponse(responseRaw, true, application);
                if (response != null) {
                    try {
                        List<SimpleObject> venues = extractVenues(response.getJSONArray("results"));
                        // A load without an activity leaves venueList untouched.
                        if (forActivity == null) {
                            data.postValue(venues);
                        } else {
                            venueList = venues;
                            dataFilter.postValue(venues);
                        }
                    } catch (JSONException e) {
                        showUnknowResponseErrorMessage();
                    }
                }
            }
        });
        task.setMethod("post");
        task.setUrl(Api.getInstance(application).postProgrammeVenues());
        Helper.applyOauthToken(task, application);
        // With no activity the id is sent as "0", and the reply goes to data rather than
        // dataFilter.
        task.setPostParams("activity_id", forActivity == null ? "0" : forActivity);
        task.setCache(false);
        // Runs on the inherited executor when there is one, otherwise through the task's plain
        // execute.
        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());
        } else {
            task.execute();
        }
    }
}
