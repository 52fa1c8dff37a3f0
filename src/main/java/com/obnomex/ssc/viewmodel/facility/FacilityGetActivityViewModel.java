/*
 * Fetches a list of activities, either all of them or, once a venue id is set, those of one venue,
 * and turns each into a SimpleObject with a placeholder entry first. With no venue the result
 * replaces mActivities and trigger emits 1; with a venue it replaces mActivitiesFilter and
 * triggerFilter emits 1, so two observers can follow the two lists separately. Guest mode skips
 * the OAuth validity check on the response, and failures are reported through the LiveData
 * inherited from BaseViewModel.
 */
package com.obnomex.ssc.viewmodel.facility;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.BaseConverter;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacilityGetActivityViewModel extends BaseViewModel {
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> triggerFilter = new SingleLiveEvent<>();
    /**
     * Null selects the all-activities endpoint; any other value is appended to the venue activity
     * URL and routes the result to the filter list.
     */
    private String venueId;
    private ArrayList<SimpleObject> mActivities = new ArrayList<>();
    private ArrayList<SimpleObject> mActivitiesFilter = new ArrayList<>();
    /**
     * When true, the callback does not check the response for an expired OAuth token, although the
     * token is still applied to the request.
     */
    private boolean isGuest = false;

    private SimpleObject basketBallActivity;

    public FacilityGetActivityViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Builds a new list, using "activity_id" as id and "name" as label, and skips null beans.
     * Three valid items give four entries with the placeholder first. Any exception returns an
     * empty list, without the placeholder and without the items parsed so far.
     */
    public ArrayList<SimpleObject> extractActivitiesNew(JSONArray jarrAllActivities) {
        try {
            ArrayList<SimpleObject> mActivities = new ArrayList<>();
            mActivities.clear();

            for (int i = 0; i < jarrAllActivities.length(); i++) {
                SimpleObject bean = BaseConverter.convertToSimpleObject(jarrAllActivities.getJSONObject(i), "activity_id", "name");
                if (bean != null) {
                    mActivities.add(bean);
                }
            }

            // The placeholder uses id 0 and the search-activity string, and always sits at index
            // 0.
            mActivities.add(0, new SimpleObject(0, application.getString(R.string.ssc_search_activity)));

            return mActivities;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public SimpleObject getBasketBallActivity() {
        return basketBallActivity;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public SingleLiveEvent<Integer> getTriggerFilter() {
        return triggerFilter;
    }

    public ArrayList<SimpleObject> getmActivities() {
        return mActivities;
    }

    public ArrayList<SimpleObject> getmActivitiesFilter() {
        return mActivitiesFilter;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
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
                if (!isGuest) {
                    boolean isValid = Helper.isValidOauthNew(FacilityGetActivityViewModel.this, response);
                    if (!isValid) {
                        isOauthExpired.setValue(true);
                        return;
                    }
                }


                // Read before handleResponse so it is ready for the error branch when no result
                // object comes back.
                String errorMsg = Helper.getErrorMessage(application, response);
                JSONObject jobjResult = HelperUtils.handleResponse(response, false, application);

                if (jobjResult != null) {
                    try {
                        JSONArray jarrResults = jobjResult.getJSONArray("results");

                        if (venueId == null) {
                            // The field gets a new list, so a list obtained earlier from a getter
                            // no longer reflects later loads.
                            mActivities = new ArrayList<>(extractActivitiesNew(jarrResults));
                        } else {
                            mActivitiesFilter = new ArrayList<>(extractActivitiesNew(jarrResults));
                        }

                        // Uses the same venueId check as above, so each list is paired with its
                        // own trigger.
                        if (venueId == null) {
                            trigger.postValue(1);
                        } else {
                            triggerFilter.postValue(1);
                        }
                    } catch (Exception e) {
                        Helper.logException(application, e);
                    }
                } else {
                    // A null response posts no error message; only non-null responses without a
                    // result object do.
                    if (response != null) {
                        errorMessage.postValue(FacilityGetActivityViewModel.this.createErrorMessageObject(false, "", errorMsg));
                    }
                }
            }
        });

        // The venue id is appended directly to the venue activity URL with no separator added
        // here.
        task.setUrl(venueId == null ? Api.getInstance(application).getFacilityActivityAll() :
                Api.getInstance(application).getFacilityActivity() + venueId
        );


        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("get");


        // Uses the BaseViewModel executor when one exists, otherwise the task's default execution.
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

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    /**
     * Must be set before loadData to choose the endpoint; setting null again switches back to all
     * activities.
     */
    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    /**
     * Replaces the filter list held here with the caller's list.
     */
    public void setmActivitiesFilter(ArrayList<SimpleObject> mActivitiesFilter) {
        this.mActivitiesFilter = mActivitiesFilter;
    }
}
