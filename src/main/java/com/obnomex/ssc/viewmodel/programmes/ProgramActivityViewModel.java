/*
 * Loads the programme activity list from the server and hands it to observers as SimpleObject
 * items. loadData builds a POST task, and its listener runs checks in a fixed order: network,
 * maintenance, OAuth (skipped for guests), then response parsing. The parsed list goes to data or
 * dataFilter depending on whether a venue id was set. Callers set the venue with setVenueId and
 * guest mode with setGuest before calling loadData. extractActivitiesNew turns the "results" array
 * into items.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.BaseConverter;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramActivityViewModel extends BaseViewModel {

    /**
     * Receives the unfiltered activity list, posted when no venue id was set for the request.
     */
    private final SingleLiveEvent<List<SimpleObject>> data = new SingleLiveEvent<>();
    /**
     * Receives the activity list from a request sent with a venue_id filter.
     */
    private final SingleLiveEvent<List<SimpleObject>> dataFilter = new SingleLiveEvent<>();
    /**
     * True when the last response held 10 or more results, as a hint that another page may exist.
     */
    private boolean isMoreResult;
    private boolean isGuest = false;
    /**
     * Consumed by one request: sent as venue_id and then reset to null once that response is
     * parsed, so the next plain loadData is unfiltered.
     */
    private String venueId;
    /**
     * Replaceable through setmActivities; loadData only clears it on a page-1 response and never
     * adds to it.
     */
    private List<SimpleObject> mActivities = new ArrayList<>();

    private int page = 1;

    public ProgramActivityViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Converts each array element with BaseConverter using the "activity_id" and "name" keys and
     * skips elements that convert to null. An exception partway through is logged and the items
     * collected so far are returned, so the result may be partial but is never null.
     */
    public List<SimpleObject> extractActivitiesNew(JSONArray response) {
        List<SimpleObject> beanActivities = new ArrayList<>();
        try {
            beanActivities.clear();

            for (int i = 0; i < response.length(); i++) {
                SimpleObject beanActivity = BaseConverter.convertToSimpleObject(response.getJSONObject(i), "activity_id", "name");
                if (beanActivity != null) {
                    beanActivities.add(beanActivity);
                }
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }

        return beanActivities;
    }

    public SingleLiveEvent<List<SimpleObject>> getData() {
        return data;
    }

    public SingleLiveEvent<List<SimpleObject>> getDataFilter() {
        return dataFilter;
    }

    public List<SimpleObject> getmActivities() {
        return mActivities;
    }

    /**
     * Sends one POST for activities and routes the parsed list into data or dataFilter. The result
     * fields are updated asynchronously in onPostExecute, not before this method returns.
     */
    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse responseRaw) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // When isServerOnMaintenance returns false, the "message" string from the raw JSON
                // is posted to isMaintenance, or "N/A" if it cannot be read, and nothing else is
                // processed.
                if (!Helper.isServerOnMaintenance(responseRaw)) {
                    try {
                        isMaintenance.postValue(responseRaw.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                // Guests skip the OAuth check, so their responses go straight to parsing.
                if (!isGuest) {
                    if (!Helper.isValidOauthNew(ProgramActivityViewModel.this, responseRaw)) {
                        isOauthExpired.postValue(true);
                        return;
                    }
                }


                JSONObject response = HelperUtils.handleResponse(responseRaw, true, application);
                if (response != null) {
                    try {

                        // page is never changed in this class, so this clear runs on every
                        // successful response.
                        if (page == 1 && mActivities != null) {
                            mActivities.clear();
                        }

                        JSONArray json = response.getJSONArray("results");
                        // Example: 10 results sets isMoreResult to true; 7 results sets it to
                        // false.
                        if (json.length() < 10) {
                            isMoreResult = false;
                        } else {
                            isMoreResult = true;
                        }

                        // The check happens after the request has returned, so the venueId still
                        // holds the value sent as venue_id unless setVenueId was called in
                        // between.
                        if (venueId == null) {
                            data.postValue(extractActivitiesNew(response.getJSONArray("results")));
                        } else {
                            dataFilter.postValue(extractActivitiesNew(response.getJSONArray("results")));
                            venueId = null;
                        }
                    } catch (JSONException e) {
                        showUnknowResponseErrorMessage();
                    }
                }
            }
        });

        task.setMethod("post");
        task.setUrl(Api.getInstance(application).postProgrammeActivities());
        Helper.applyOauthToken(task, application);

        if (venueId != null) {
            task.setPostParams("venue_id", venueId);
        }

        task.setCache(false);

        // Runs on the executor supplied by BaseViewModel when there is one, otherwise falls back
        // to the task's default execute.
        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());
        } else {
            task.execute();
        }
    }

    public void setGuest(boolean guest) {
        this.isGuest = guest;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setmActivities(List<SimpleObject> mActivities) {
        this.mActivities = mActivities;
    }
}
