/*
 * Fetches a list of venues and keeps it in one of two lists, chosen by the type field. Callers set
 * type (and, for type 2, id) before calling loadData. The task's post-execute callback checks
 * network, maintenance and login state, parses the "results" array through extractVenuesNew, and
 * stores it in mVenues (type 1) or mVenuesFilter (type 2). It then fires trigger or triggerFilter
 * so the view reads the matching getter.
 */
package com.obnomex.ssc.viewmodel.facility;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.BaseConverter;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacilityGetVenueViewModel extends BaseViewModel {
    /**
     * Fires after a type 1 load has replaced mVenues, while triggerFilter fires after a type 2
     * load has replaced mVenuesFilter.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> triggerFilter = new SingleLiveEvent<>();

    /**
     * Selects both the endpoint and the destination list: 1 loads all venues into mVenues, 2 loads
     * the venues for id into mVenuesFilter. Any other value leaves the task without a URL.
     */
    private int type = 1;

    private String id;

    private ArrayList<SimpleObject> mVenues = new ArrayList<>();
    private ArrayList<SimpleObject> mVenuesFilter = new ArrayList<>();
    private boolean isGuest = false;
    private int selectedPosVenue;

    public FacilityGetVenueViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Converts each result object using its venue_id and name keys and skips objects the converter
     * returns as null. It then puts a search prompt with id 0 in front, so for three results where
     * one converts to null the list holds the prompt plus two venues. Any exception, such as a
     * non-object entry, returns an empty list without the prompt.
     */
    public ArrayList<SimpleObject> extractVenuesNew(JSONArray results) {
        try {
            ArrayList<SimpleObject> groups = new ArrayList<>();
            groups.clear();
            for (int i = 0; i < results.length(); i++) {
                SimpleObject g = BaseConverter.convertToSimpleObject(results.getJSONObject(i), "venue_id", "name");
                if (g != null)
                    groups.add(g);
            }
            // Inserting at index 0 after the loop shifts the real venues to start at index 1.
            groups.add(0, new SimpleObject(0, application.getString(R.string.ssc_search_venue)));
            return groups;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public SingleLiveEvent<Integer> getTriggerFilter() {
        return triggerFilter;
    }

    public ArrayList<SimpleObject> getmVenues() {
        return mVenues;
    }

    public ArrayList<SimpleObject> getmVenuesFilter() {
        return mVenuesFilter;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask t = new Helper.GenericHttpAsyncTask(
                new Helper.GenericHttpAsyncTask.TaskListener() {
                    @Override
                    public void onPreExecute() {
                        isLoading.postValue(true);
                    }

                    @Override
                    public void onPostExecute(ApiResponse response) {
                        isLoading.postValue(false);
                        if (!Helper.isNetworkAvailable(application)) {
                            isNetworkAvailable.postValue(false);
                            return;
                        }
                        if (!Helper.isServerOnMaintenance(response)) {
                            try {
                                isMaintenance.postValue(response.getJson().getString("message"));
                            } catch (Exception e) {
                                isMaintenance.postValue("N/A");
                            }
                            return;
                        }
                        // Guests skip the token check, so an unauthenticated response is still
                        // parsed for them.
                        if (!isGuest && !Helper.isValidOauthNew(FacilityGetVenueViewModel.this, response)) {
                            isOauthExpired.setValue(true);
                            return;
                        }

                        String message = Helper.getErrorMessage(application, response);
                        JSONObject responseObject = HelperUtils.handleResponse(response, false, application);
                        if (responseObject != null) {
                            try {
                                JSONArray resultsArray = responseObject.getJSONArray("results");

                                // Replaces the field with a new list rather than mutating it, so
                                // lists returned earlier by the getters keep their old contents.
                                if (type == 1) {
                                    mVenues = new ArrayList<>(extractVenuesNew(resultsArray));
                                } else if (type == 2) {
                                    mVenuesFilter = new ArrayList<>(extractVenuesNew(resultsArray));
                                }

                                if (type == 1) {
                                    trigger.postValue(1);
                                } else if (type == 2) {
                                    triggerFilter.postValue(1);
                                } else {
                                    // A type other than 1 or 2 stores nothing and reports the
                                    // error message instead.
                                    errorMessage.postValue(createErrorMessageObject(false, "", message));
                                }
                            } catch (Exception e) {
                                errorMessage.postValue(createErrorMessageObject(false, "", message));
                            }
                        } else {
                            if (response != null) {
                                try {
                                    JSONObject failObject = response.getJson();
                                    int statusCode = failObject.getInt("status_code");
                                    // For a failed response, status code 7014 resets
                                    // selectedPosVenue to 0. An error is posted only when the
                                    // failure JSON cannot be read.
                                    if (statusCode == 7014) {
                                        selectedPosVenue = 0;
                                    }
                                } catch (Exception e) {
                                    errorMessage.postValue(createErrorMessageObject(false, "", message));
                                }
                            } else {
                                errorMessage.postValue(createErrorMessageObject(false, "", message));
                            }
                        }
                    }
                });
        String URL = "";
        // For type 2 the id is appended directly to the path, so setId must be called before
        // loadData.
        if (type == 1) {
            URL = Api.getInstance(application).getFacilityVenueAll();
            t.setUrl(URL);
        } else if (type == 2) {
            URL = Api.getInstance(application).getFacilityVenue() + id;
            t.setUrl(URL);
        }

        Helper.applyOauthToken(t, application);
        t.setCache(false);
        t.setMethod("get");
        // Runs on the executor from BaseViewModel when one is provided, otherwise on the task's
        // default execution.
        if (getExecutorService() != null)
            t.executeOnExecutor(getExecutorService());
        else
            t.execute();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmVenuesFilter(ArrayList<SimpleObject> mVenuesFilter) {
        this.mVenuesFilter = mVenuesFilter;
    }
}
