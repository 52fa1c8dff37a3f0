/*
 * Loads the user's favourite facilities and keeps them in two parallel lists: mFav as SimpleObject
 * and beanFacFav as BeanFacility. Both lists are filled from the same converted BeanFavFac
 * instances. loadData requests the favourites endpoint, passes the "results" array and folder path
 * to extractFav, and posts trigger 1. Failure status codes map to trigger 2 or 3, and
 * retryMainProcess re-runs the same request.
 */
package com.obnomex.ssc.viewmodel.facility;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanFavFac;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacilityMyFavouritesViewModel extends BaseViewModel {
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private ArrayList<SimpleObject> mFav = new ArrayList<>();
    private ArrayList<BeanFacility> beanFacFav = new ArrayList<>();
    /**
     * Starts at 1 and within this class changes only to -1, after status 3041 arrives while page
     * is above 1. getPage exposes it to callers.
     */
    private int page = 1;

    public FacilityMyFavouritesViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Both lists are replaced with new instances on every call, so a load does not append to
     * earlier results. Each converted entry goes into both lists, which keeps them the same length
     * and order, and entries converting to null are left out of both.
     */
    public void extractFav(JSONArray results, String folder) {
        mFav = new ArrayList<>();
        beanFacFav = new ArrayList<>();
        // a failing entry stops the extraction of the remaining ones
        try {
            for (int i = 0; i < results.length(); i++) {
                BeanFavFac bff = Converter.toBeanFavFacility(results.getJSONObject(i), folder);
                if (bff != null) {
                    mFav.add(bff);
                    beanFacFav.add(bff);
                }
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    public ArrayList<BeanFacility> getBeanFacFav() {
        return beanFacFav;
    }

    public int getPage() {
        return page;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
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
                        if (!Helper.isValidOauthNew(FacilityMyFavouritesViewModel.this, response)) {
                            isOauthExpired.setValue(true);
                            return;
                        }

                        try {
                            // A null result marks a failed request, and the raw JSON's status_code
                            // then decides which trigger, if any, is posted.
                            JSONObject responseObject = checkResponse(response, application);
                            if (responseObject != null) {
                                try {
                                    if (page == 1)
                                        mFav.clear();
                                    // A missing "results" or "folder" key throws before extractFav
                                    // runs, so the generic error appears and trigger 1 is not
                                    // posted.
                                    extractFav(responseObject.getJSONArray("results"),
                                            FolderHelper.getFolderPath(application, responseObject.getJSONObject("folder")));
                                    trigger.postValue(1);
                                } catch (Exception e) {
                                    showUnknowResponseErrorMessage();
                                }
                            } else {
                                if (response != null) {
                                    try {
                                        JSONObject failObject = response.getJson();
                                        int errorId = failObject.getInt("status_code");
                                        // 7043 always posts 2, and 7044 posts 2 only while page is
                                        // at most 1. 3041 with page above 1 sets page to -1 and
                                        // posts 3. Any other code posts nothing; for example, 7044
                                        // on page 2 produces no event.
                                        if (errorId == 7043) {
                                            trigger.postValue(2);
                                        } else if (errorId == 7044 && page <= 1) {
                                            trigger.postValue(2);
                                        } else {
                                            if (page > 1 && errorId == 3041) {
                                                page = -1;
                                                trigger.postValue(3);
                                            }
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

        t.setUrl(Api.getInstance(application).getFacilityFav());

        Helper.applyOauthToken(t, application);
        t.setCache(false);
        t.setMethod("get");
        if (getExecutorService() != null)
            t.executeOnExecutor(getExecutorService());
        else
            t.execute();
    }

    /**
     * Re-issues the same favourites request with the current page value.
     */
    @Override
    public void retryMainProcess() {
        loadData();
    }
}
