/*
 * Loads the competition list one page at a time and appends each page to leagueList. It tracks the
 * next page number and whether the total has been reached. loadData requests limit 10 at the
 * current page on a dedicated executor. A 3400 response appends its results, stores the folder,
 * then either advances page or sets isFinish. Callers decide whether to call again based on
 * isFinish, because loadData does not consult it. They can reset paging with setPage and
 * setFinish.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BeanLeague;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Result;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class CompetitionListModel extends BaseViewModel {
    private BeanLeague mBeanLeague;

    /**
     * Created once per model instance. Every loadData on this instance runs its task through it
     * rather than through the task's default execute path.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();

    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    /**
     * Sent as the page parameter and incremented only after a 3400 response that leaves the list
     * short of the total.
     */
    private int page = 1;

    /**
     * Set only by a 3400 response or by setFinish. Non-3400 responses and errors leave it
     * unchanged.
     */
    private boolean isFinish = false;
    /**
     * getLeagueList returns this same list. Resetting page to 1 without clearing it would make the
     * next load append onto the old entries.
     */
    private ArrayList<Result> leagueList = new ArrayList<>();

    private Folder folder;

    public CompetitionListModel(Application application) {
        super(application);
        this.application = application;
    }

    public Folder getFolder() {
        return folder;
    }

    public ArrayList<Result> getLeagueList() {
        return leagueList;
    }

    public int getPage() {
        return page;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                // The early returns in this callback reset isLoading themselves, since they
                // skip the reset at the end.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    isLoading.setValue(false);
                    return;
                } else {

                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }
                        isLoading.setValue(false);
                        return;
                    }
                    if(!Helper.isValidOauthNew(CompetitionListModel.this, response)) {
                        isOauthExpired.setValue(true);
                        isLoading.setValue(false);
                        return;
                    }

                    try {
                        Gson gson = new GsonBuilder().create();

                        mBeanLeague = gson.fromJson(response.getJson().toString(), BeanLeague.class);
                        // For example, with total 25 and 10 per page, sizes run 10, 20, 25. Page
                        // goes to 2, then 3, and stays 3 when isFinish turns true.
                        if (mBeanLeague.getStatusCode() == 3400) {

                            folder = mBeanLeague.getFolder();
                            leagueList.addAll(mBeanLeague.getResults());

                            // page advances while the collected size is below the total. For
                            // example, with total 20 and two full pages, 20 < 20 is false, so
                            // isFinish becomes true once size reaches total.
                            if (leagueList.size() < mBeanLeague.getTotal()) {
                                isFinish = false;
                                ++page;
                            } else {
                                isFinish = true;
                            }
                            trigger.setValue(true);
                        } else {
                            // Non-3400 sends false without an error message and leaves page and
                            // isFinish as they were, so the same page can be requested again.
                            trigger.setValue(false);
                        }
                    } catch (Exception e) {
                        // mBeanLeague is not reset per call, so after a parse failure the message
                        // may come from the previous page's response.
                        errorMessage.setValue(createErrorMessageObject(false, "", mBeanLeague != null ? mBeanLeague.getMessage() : Helper.getErrorMessage(application, response)));

                    }
                }
                isLoading.setValue(false);
            }
        });

        task.setUrl(Api.getInstance(application).getCompetionListing());
        task.setMethod("get");
        // The page value is read when the request is built, so it must be set before loadData is
        // called.
        task.setGetParams("limit", 10);
        task.setGetParams("page", page);
        task.setCache(false);
        task.executeOnExecutor(executorService);
    }
}
