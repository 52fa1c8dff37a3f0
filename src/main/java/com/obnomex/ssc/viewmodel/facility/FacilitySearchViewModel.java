/*
 * Runs a facility search filtered by optional activity, venue and date. It keeps the latest page
 * of results, plus the activity and venue choice lists the server returns. Setters fill the filter
 * fields and the endpoint type before loadData is called. The callback replaces searchlists,
 * rebuilds both choice lists and then posts 1 or 2 on trigger depending on isFilter. Network,
 * maintenance, OAuth and other failures go to the LiveData inherited from BaseViewModel.
 */
package com.obnomex.ssc.viewmodel.facility;

import android.app.Application;
import android.location.Location;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.BaseConverter;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacilitySearchViewModel extends BaseViewModel {

    /**
     * Optional filters; loadData sends each one only when HelperUtils.isEmpty reports it
     * non-empty.
     */
    String activityId;
    String date;
    /**
     * Chooses which trigger value a successful load posts: 2 when true, 1 when false.
     */
    private boolean isFilter = false;
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private ArrayList<BeanFacility> searchlists = new ArrayList<>();
    /**
     * Selects the endpoint. 101 is the default search, 102 and 103 pick the other two Api URLs,
     * and any other value leaves the task's URL unset.
     */
    private int type = 101;
    private int page = 1;
    /**
     * Both choice lists are replaced, not appended to, on each response whose search_list carries
     * the matching array.
     */
    private ArrayList<SimpleObject> VenuesAvailable = new ArrayList<>();
    private ArrayList<SimpleObject> activityVailable = new ArrayList<>();
    String venueId;

    public FacilitySearchViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Builds a new list from each element's activity_id and activity_name, then inserts a
     * placeholder with id 0 and the search-activity string at index 0, so three activities yield
     * four entries with the placeholder first. Any exception returns an empty list without the
     * placeholder.
     */
    public ArrayList<SimpleObject> extractActivitiesNew(JSONArray jsonArray) {
        try {
            ArrayList<SimpleObject> activities = new ArrayList<>();
            activities.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                SimpleObject simpleObject = BaseConverter.convertToSimpleObject(jsonArray.getJSONObject(i),
                        "activity_id", "activity_name");
                if (simpleObject != null) {
                    activities.add(simpleObject);
                }
            }
            SimpleObject simpleObject = new SimpleObject(0, application.getString(R.string.ssc_search_activity));
            activities.add(0, simpleObject);
            return activities;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Clears searchlists before converting, so each response replaces the previous page rather
     * than adding to it; a failing element is logged and leaves the items converted before it.
     */
    public void extractObject(JSONArray jsonArray, String base_data) {
        try {
            searchlists.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                BeanFacility bean = Converter.toBeanFacility(jsonArray.getJSONObject(i), base_data);
                if (bean != null) {
                    searchlists.add(bean);
                }
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    /**
     * Same shape as extractActivitiesNew, but keyed on venue_id and venue_name, with the
     * search-venue placeholder at index 0.
     */
    public ArrayList<SimpleObject> extractVenuesNew(JSONArray jsonArray) {
        try {
            ArrayList<SimpleObject> venue = new ArrayList<>();
            venue.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                SimpleObject simpleObject = BaseConverter.convertToSimpleObject(jsonArray.getJSONObject(i),
                        "venue_id", "venue_name");
                if (simpleObject != null) {
                    venue.add(simpleObject);
                }
            }
            SimpleObject simpleObject = new SimpleObject(0, application.getString(R.string.ssc_search_venue));
            venue.add(0, simpleObject);
            return venue;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ArrayList<>();
        }
    }

    public String getActivityId() {
        return activityId;
    }

    public ArrayList<SimpleObject> getActivityVailable() {
        return activityVailable;
    }

    public ArrayList<BeanFacility> getSearchlists() {
        return searchlists;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public String getVenueId() {
        return venueId;
    }

    public ArrayList<SimpleObject> getVenuesAvailable() {
        return VenuesAvailable;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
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
                if (!Helper.isValidOauthNew(FacilitySearchViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                String message = Helper.getErrorMessage(application, response);
                // When handleResponse yields no object, the else branch posts an error built from
                // message, the same one for null and non-null responses.
                JSONObject object = HelperUtils.handleResponse(response, false, application);
                if (object != null) {
                    try {
                        JSONArray jsonArray = object.getJSONArray("results");

                        // A missing results or folder key throws here and is only logged, so no
                        // trigger is posted for that response.
                        extractObject(jsonArray, FolderHelper.getFolderPath(application, object.getJSONObject("folder")));
                        try {
                            // search_list is optional: its absence is logged while results stay
                            // loaded. Each array is parsed in its own try block, so if one is
                            // missing the other still updates and the missing one keeps its old
                            // list.
                            JSONObject object3 = object.getJSONObject("search_list");
                            try {
                                activityVailable = extractActivitiesNew(object3.getJSONArray("activity_list"));
                            } catch (JSONException e) {
                                Helper.logException(application, e);
                            }
                            try {
                                VenuesAvailable = extractVenuesNew(object3.getJSONArray("venue_list"));
                            } catch (Exception e) {
                                Helper.logException(application, e);
                            }
                        } catch (Exception e) {

                            Helper.logException(application, e);
                        }
                        // Posted only after searchlists and both choice lists are updated, so
                        // observers read current data.
                        if (isFilter) {
                            trigger.setValue(2);
                        } else {

                            trigger.setValue(1);
                        }


                    } catch (Exception e) {
                        Helper.logException(application, e);
                    }
                } else {
                    if (response != null) {
                        errorMessage.setValue(createErrorMessageObject(false, "", message));
                    } else {
                        errorMessage.setValue(createErrorMessageObject(false, "", message));
                    }
                }


            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });
        if (type == 101) {
            String request = Api.getInstance(application).getFacilitySearch();
            task.setUrl(request);
        } else if (type == 102) {
            String request = Api.getInstance(application).postGetFacilitySearchV2();
            task.setUrl(request);
        } else if (type == 103) {
            String request = Api.getInstance(application).postGetFacilityPrelogin();
            task.setUrl(request);
        }
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("get");
        // Each filter is added only when non-empty, so an unset activity, venue or date is left
        // out rather than sent blank.
        if (!HelperUtils.isEmpty(activityId))
            task.setGetParams("activity_id", activityId);
        if (!HelperUtils.isEmpty(venueId))
            task.setGetParams("venue_id", venueId);
        task.setGetParams("type", 1);
        if (!HelperUtils.isEmpty(date))
            task.setGetParams("date", date);
        Location mlocation = GenericActivitySSC.mlocation;
        // Coordinates are sent whenever a location object exists, including 0.0 values, and left
        // out when it is null.
        if (mlocation != null) {
            task.setGetParams("lat", Double.toString(mlocation.getLatitude()));
            task.setGetParams("long", Double.toString(mlocation.getLongitude()));
        }
        // page is sent as set by setPage, since this class has no nextPage; the limit of 100 asks
        // for larger pages than the other facility lists' 10.
        task.setGetParams("page", page);
        task.setGetParams("limit", 100);

        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());
        } else {
            task.execute();
        }
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }
}
