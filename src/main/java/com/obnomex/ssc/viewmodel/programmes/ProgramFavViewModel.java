/*
 * Loads the user's favourite programmes page by page, 10 per page, into one list posted through
 * data. refresh restarts at page 1, and loadMore moves to the next page only when the last page
 * was full. Both call loadData, which posts the current page number. Every failure path in the
 * listener steps page back by one when it is above 1, so a failed next-page load leaves page where
 * it was. A page-1 success replaces the list; later pages append to it.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramFavViewModel extends BaseViewModel {

    /**
     * Fallback executor used only when BaseViewModel supplies none.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();
    private final SingleLiveEvent<List<BeanFacility>> data = new SingleLiveEvent<>();
    /**
     * Exposed as the same instance through getBeanFacilityList and data, so callers see it change
     * as pages load or fail.
     */
    private List<BeanFacility> beanFacilityList = new ArrayList<>();
    private int page = 1;
    private boolean isMoreResult;

    public ProgramFavViewModel(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * getter
     */

    public List<BeanFacility> getBeanFacilityList() {
        return beanFacilityList;
    }

    public SingleLiveEvent<List<BeanFacility>> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    /**
     * Main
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
                    // Undoes the increment from loadMore. Example: page 2 with no network becomes
                    // 1 again, so the next loadMore retries page 2.
                    if (page > 1) page--;
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(responseRaw)) {
                    if (page > 1) page--;
                    try {
                        isMaintenance.postValue(responseRaw.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }


                // There is no guest bypass here; setGuest has no effect on this check.
                if (!Helper.isValidOauthNew(ProgramFavViewModel.this, responseRaw)) {
                    if (page > 1) page--;
                    isOauthExpired.postValue(true);
                    return;
                }
                JSONObject response = checkResponse(responseRaw, application);
                try {
                    if (response.getInt("status_code") == 3020) {
                        // Page 1 means a fresh load, so earlier entries are dropped before the new
                        // ones are added.
                        if (page == 1) {
                            beanFacilityList.clear();
                        }
                        JSONArray mResult = response.getJSONArray("results");
                        for (int index = 0; index < mResult.length(); index++) {
                            BeanFacility mset = Converter.toBeanProgramme(mResult.getJSONObject(index), FolderHelper.getFolderPath(application, response.getJSONObject("folder")));
                            if (mset != null) {
                                beanFacilityList.add(mset);
                            }
                        }
                        // setValue here requires this callback to run on the main thread.
                        data.setValue(beanFacilityList);
                        // Example: 10 items sets isMoreResult to true so loadMore proceeds; 4
                        // items sets it to false and stops further paging.
                        if (mResult.length() < 10) {
                            isMoreResult = false;
                        } else {
                            isMoreResult = true;
                        }
                    } else {
                        // On a non-3020 status the whole list is emptied, not just the failed
                        // page, and the empty list is still posted.
                        if (page > 1) page--;
                        beanFacilityList.clear();
                        showUnknowResponseErrorMessage();
                        data.setValue(beanFacilityList);
                    }
                } catch (Exception e) {
                    // Parse errors, including a null response from checkResponse, reset page and
                    // empty the list the same way.
                    if (page > 1) page--;
                    beanFacilityList.clear();
                    showUnknowResponseErrorMessage();
                    data.setValue(beanFacilityList);
                }
            }
        });

        task.setMethod("post");
        task.setUrl(Api.getInstance(application).postProgrammeFavGet());

        Helper.applyOauthToken(task, application);

        task.setPostParams("limit", 10);
        task.setPostParams("page", page);


        task.setCache(false);


        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());
        } else {
            task.executeOnExecutor(executorService);
        }
    }

    /**
     * Advances only while the last page was full; page is incremented before the request and is
     * rolled back on failure.
     */
    public void loadMore() {
        if (isMoreResult) {
            page = page + 1;
            loadData();
        }
    }

    /**
     * Accepts the flag but does nothing with it.
     */
    public void setGuest(boolean guest) {

    }

    /**
     * Resets paging so the next response clears and rebuilds the list.
     */
    public void refresh() {
        page = 1;
        loadData();
    }
}
