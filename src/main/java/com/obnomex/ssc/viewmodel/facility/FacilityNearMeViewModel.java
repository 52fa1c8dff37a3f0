/*
 * Fetches facilities near the location held in GenericActivitySSC.mlocation one page at a time and
 * collects them into a list that the screen reads after each trigger event. loadData builds a POST
 * request with location, date and page. Its callback checks network, maintenance and OAuth before
 * passing results to extractFacilities. Callers move with nextPage or setPage and then call
 * loadData again, and the integer posted on trigger tells the screen which outcome happened.
 */
package com.obnomex.ssc.viewmodel.facility;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacilityNearMeViewModel extends BaseViewModel {

    /**
     * Posts 1 after results are parsed, 2 or 3 for the status-code cases in loadData's callback,
     * and 4 when the location has a zero coordinate.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Static, so every instance of this view model clears and appends to the same list.
     */
    private static ArrayList<BeanFacility> nearMeFacilities = new ArrayList<>();
    private int page = 1;
    private boolean isGuest;
    /**
     * Captured once at construction; loadData sends it as the date parameter in year-month-day
     * form.
     */
    DateTime today = DateTime.now();
    /**
     * Set true after loadData hands off a request and false when the callback runs, so a second
     * loadData call while one is in flight builds a task but does not execute it.
     */
    private boolean isApiBeingCalled;

    public FacilityNearMeViewModel(Application application) {
        super(application);
        today.plusDays(1);
        isGuest = false;
        isApiBeingCalled = false;
        this.application = application;
    }

    /**
     * Converts each element with Converter.toBeanFacility, skips nulls and appends the rest to the
     * shared list. A JSONException from a bad element propagates after earlier elements were
     * already added, and trigger is posted only when the whole array converts.
     */
    public void extractFacilities(JSONArray jsonArray, String base_data) throws JSONException {
        int length = jsonArray.length();
        for (int i = 0; i < jsonArray.length(); i++) {
            BeanFacility beanFacility = Converter.toBeanFacility(jsonArray.getJSONObject(i), base_data);
            if (beanFacility != null) {
                nearMeFacilities.add(beanFacility);
            }
        }
        trigger.postValue(1);
    }

    public ArrayList<BeanFacility> getNearMeFacilities() {
        return nearMeFacilities;
    }

    public int getPage() {
        return page;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);
                isApiBeingCalled = false;

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                // When the helper returns false, the server message, or N/A if the body cannot be
                // read, goes to isMaintenance and parsing stops.
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                // Guest sessions skip the OAuth validity check.
                if (!isGuest && !Helper.isValidOauthNew(FacilityNearMeViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                String message = Helper.getErrorMessage(application, response);
                try {
                    JSONObject object = checkResponse(response, application);
                    if (object != null) {
                        try {
                            // Page 1 replaces the list; any other page appends to what earlier
                            // pages loaded.
                            if (page == 1) {
                                nearMeFacilities.clear();
                            }
                            extractFacilities(object.getJSONArray("results"), FolderHelper.getFolderPath(application, object.getJSONObject("folder")));
                        } catch (Exception ex) {
                            showUnknowResponseErrorMessage();
                        }
                    } else {
                        if (response == null) {
                            return;
                        }
                        try {
                            int statusCode = response.getJson().getInt("status_code");
                            // With no usable body the status code picks the event: 7043 on any
                            // page or 7044 on page 1 posts 2, while 7034 or 7044 past page 1 posts
                            // 3; other codes post nothing.
                            if (statusCode == 7043 || (statusCode == 7044 && page <= 1)) {
                                trigger.postValue(2);
                            } else {
                                if (page > 1 && (statusCode == 7034 || statusCode == 7044)) {
                                    trigger.postValue(3);
                                    // A negative page makes nextPage a no-op, so no further pages
                                    // load until setPage resets it.
                                    page = -1;
                                }
                            }
                        } catch (Exception e) {
                            ErrorMessageModel model = new ErrorMessageModel();
                            model.setMessage(message);
                            errorMessage.postValue(model);
                        }
                    }
                } catch (Exception ex) {
                    ErrorMessageModel model = new ErrorMessageModel();
                    model.setMessage(message);
                    errorMessage.postValue(model);
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });

        String request = isGuest ? Api.getInstance(application).getFacilityNearbyPreLogin() : Api.getInstance(application).getFacilityNearby();
        task.setUrl(request);
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        task.setGetParams("limit", 10);
        task.setGetParams("date", today.toString("yyyy-MM-dd"));
        try {
            // A zero latitude or longitude stops the request and posts 4. If reading the location
            // throws, the exception is logged and the request still goes out without lat and long.
            if (GenericActivitySSC.mlocation.getLatitude() != 0.0 && GenericActivitySSC.mlocation.getLongitude() != 0.0) {
                task.setGetParams("lat", Double.toString(GenericActivitySSC.mlocation.getLatitude()));
                task.setGetParams("long", Double.toString(GenericActivitySSC.mlocation.getLongitude()));
            } else {
                trigger.postValue(4);
                return;
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }

        task.setCache(false);
        task.setGetParams("page", Integer.toString(page));

        if (!isApiBeingCalled) {
            if (getExecutorService() != null) {
                task.executeOnExecutor(getExecutorService());
            } else {
                task.execute();
            }
        }
        isApiBeingCalled = true;
    }

    /**
     * Only positive pages advance, e.g. 2 becomes 3, while the -1 set after a 3 event stays put.
     */
    public void nextPage() {
        if (page > 0) {
            page++;
        }
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
