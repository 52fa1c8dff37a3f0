/*
 * Loads recommended facilities for the user in pages, adding the device location when one is
 * known, and collects them in forMeFacilities. loadData sends the current page; its callback
 * clears the list on page 1, passes the results and folder path to extractFacilities, and reports
 * the outcome through the trigger codes listed below. After a "no more" response, page is set to
 * -1, which nextPage then leaves unchanged until setPage resets it.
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

public class FacilityForMeViewModel extends BaseViewModel {
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    //1 -> success fetch
    //2 -> normal error
    //3 -> no more
    //5 -> failed

    private ArrayList<BeanFacility> forMeFacilities = new ArrayList<>();

    /**
     * A value of -1 means the last page was reached; nextPage only increases positive values.
     */
    private int page = 1;

    /**
     * Both dates are fixed when the view model is created, so later requests from the same
     * instance reuse them.
     */
    DateTime today = DateTime.now();
    DateTime tomorrow = today.plusDays(1);

    public FacilityForMeViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Only appends; clearing for the first page is done by the caller before this runs. An
     * exception partway through is logged, the items already added stay, and no 1 is posted.
     */
    public void extractFacilities(JSONArray jarrResult, String folder) {
        int limit = jarrResult.length();
        try {
            for (int i = 0; i < jarrResult.length(); i++) {
                BeanFacility beanFacility = Converter.toBeanFacility(jarrResult.getJSONObject(i), folder);
                if (beanFacility != null) {
                    forMeFacilities.add(beanFacility);
                }
            }
            trigger.postValue(1);
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    public ArrayList<BeanFacility> getForMeFacilities() {
        return forMeFacilities;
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
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse object) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(object)) {
                    try {
                        isMaintenance.postValue(object.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                if (!Helper.isValidOauthNew(FacilityForMeViewModel.this, object)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                try {
                    JSONObject jsonObject = checkResponse(object, application);
                    if (jsonObject != null) {
                        try {
                            if (page == 1) {
                                // Clearing before extraction makes page 1 replace the list instead
                                // of adding to it.
                                forMeFacilities.clear();
                            }

                            // A missing "results" array or "folder" object lands in the catch
                            // below and posts 2.
                            extractFacilities(jsonObject.getJSONArray("results"), FolderHelper.getFolderPath(application, jsonObject.getJSONObject("folder")));
                        } catch (Exception e) {
                            trigger.postValue(2);
                        }
                    } else {
                        if (object == null) {
                            // A null response gives 5, separate from the status-code cases below.
                            trigger.postValue(5);
                        } else {
                            try {
                                int responseCodeStatus = object.getJson().getInt("status_code");
                                // For example, 7043 on any page posts 2; 7044 on page 1 posts 2;
                                // 7044 on page 3 sets page to -1 and posts 3. Any other status
                                // code posts nothing.
                                if (responseCodeStatus == 7043 || (responseCodeStatus == 7044 && page <= 1)) {
                                    trigger.postValue(2);
                                } else if (page > 1 && (responseCodeStatus == 7034 || (responseCodeStatus == 7044))) {
                                    page = -1;
                                    trigger.postValue(3);
                                }
                            } catch (Exception e) {
                                showUnknowResponseErrorMessage();
                            }
                        }
                    }
                } catch (Exception e) {
                    showUnknowResponseErrorMessage();
                }
            }
        });
        task.setUrl(Api.getInstance(application).getFacilityRecommended());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");

        task.setGetParams("limit", 10);
        task.setGetParams("date", tomorrow.toString("yyyy-MM-dd"));
        task.setGetParams("date", today.toString("yyyy-MM-dd"));

        try {
            // Coordinates are sent only when both are non-zero; if mlocation is null the call
            // throws, the exception is logged, and the request goes out without lat and long.
            if (GenericActivitySSC.mlocation.getLatitude() != 0 && GenericActivitySSC.mlocation.getLongitude() != 0) {
                task.setGetParams("lat", Double.toString(GenericActivitySSC.mlocation.getLatitude()));
                task.setGetParams("long", Double.toString(GenericActivitySSC.mlocation.getLongitude()));
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }

        task.setCache(false);
        task.setGetParams("page", Integer.toString(page));

        // Runs on the executor from BaseViewModel when one is available, otherwise on the task's
        // default execution.
        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());
        } else {
            task.execute();
        }
    }

    public void nextPage() {
        // For example, page 2 becomes 3, while -1 stays -1 so no further page is requested.
        if (page > 0) {
            page += 1;
        }
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    /**
     * Setting 1 restarts paging, which also re-enables nextPage after the -1 end marker.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
