/*
 * Loads trending facilities page by page, either for a signed-in user or a guest, and collects
 * them into a list read after trigger fires. loadData sends a POST with date, page and, when
 * available, coordinates. The callback checks network, maintenance and OAuth, then clears or
 * extends the list and posts a trigger code. Callers advance with nextPage or setPage and call
 * loadData again.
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
import org.json.JSONObject;

public class FacilityTrendingViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Per-instance list; page 1 clears it and later pages append.
     */
    private ArrayList<BeanFacility> trendingFacilities = new ArrayList<>();
    private int page = 1;
    private boolean isGuest = false;
    /**
     * Set at construction and sent as the date parameter in year-month-day form.
     */
    DateTime today = DateTime.now();

    public FacilityTrendingViewModel(Application application) {
        super(application);
        today.plusDays(1);
        this.application = application;
    }

    /**
     * Appends each non-null converted element and posts 1; an exception is logged, skips the
     * trigger and leaves the elements converted before it in the list.
     */
    public void extractFacilities(JSONArray jsonArray, String base_data) {
        int length = jsonArray.length();
        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                BeanFacility bean = Converter.toBeanFacility(jsonArray.getJSONObject(i), base_data);
                if (bean != null) {
                    trendingFacilities.add(bean);
                }
            }
            trigger.postValue(1);
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    public int getPage() {
        return page;
    }

    public ArrayList<BeanFacility> getTrendingFacilities() {
        return trendingFacilities;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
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
                // After posting to isMaintenance this branch does not return, so the OAuth check
                // and response parsing still run for the same response.
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                }
                // Guest sessions skip the OAuth validity check.
                if (!isGuest && !Helper.isValidOauthNew(FacilityTrendingViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                try {
                    JSONObject object = checkResponse(response, application);
                    if (object != null) {
                        try {
                            if (page == 1) {
                                trendingFacilities.clear();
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
                            // 7043, or 7044 on page 1, posts 2; 7034 or 7044 past page 1 posts 3,
                            // but page is left unchanged, so nextPage keeps advancing.
                            if (statusCode == 7043 || (statusCode == 7044 && page <= 1)) {
                                trigger.postValue(2);
                            } else {
                                if (page > 1 && (statusCode == 7034 || statusCode == 7044)) {
                                    trigger.postValue(3);
                                }
                            }
                        } catch (Exception e) {
                            // An unreadable status code falls back to the generic unknown-response
                            // message.
                            showUnknowResponseErrorMessage();
                        }
                    }
                } catch (Exception ex) {
                    showUnknowResponseErrorMessage();
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });
        String request = isGuest ? Api.getInstance(application).postGetFacilityPreloginTrendingList() : Api.getInstance(application).postGetFacilityTrendingList();
        task.setUrl(request);
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        task.setGetParams("limit", 10);
        task.setGetParams("date", today.toString("yyyy-MM-dd"));
        try {
            // A zero coordinate, or an exception from reading the location, just leaves lat and
            // long out; the request is still sent.
            if (GenericActivitySSC.mlocation.getLatitude() != 0.0 && GenericActivitySSC.mlocation.getLongitude() != 0.0) {
                task.setGetParams("lat", Double.toString(GenericActivitySSC.mlocation.getLatitude()));
                task.setGetParams("long", Double.toString(GenericActivitySSC.mlocation.getLongitude()));
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
        task.setCache(false);
        task.setGetParams("page", Integer.toString(page));
        // There is no in-flight guard here, so each loadData call executes a new task.
        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());
        } else {
            task.execute();
        }
    }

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
