/*
 * Loads programme categories ten per page and publishes the accumulated list through data. page
 * starts at 1; loadMore increments it only when the last page was full, refresh resets it to 1,
 * and both then call loadData. On network, maintenance, OAuth, null-response and parse failures
 * the callback steps page back by one, never below 1, so the next loadMore asks for the same page
 * again. isGuest picks a no-login endpoint sent without a token; otherwise the logged-in endpoint
 * gets the OAuth token.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.Programmes.BeanProgramCategory;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListViewModel extends BaseViewModel {
    private final SingleLiveEvent<List<BeanProgramCategory>> data = new SingleLiveEvent<>();
    private int page = 1;

    /**
     * False until a full page arrives, so loadMore does nothing before the first successful load.
     */
    private boolean isMoreResult;
    /**
     * Accumulates across pages, and the same list instance is posted every time, so observers get
     * the growing list, not a copy.
     */
    private List<BeanProgramCategory> programCategoryList = new ArrayList<>();

    private boolean isGuest;

    public CategoryListViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<List<BeanProgramCategory>> getData() {
        return data;
    }

    public int getPage() {
        return page;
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
                    if (page > 1) page--;
                    isNetworkAvailable.postValue(false);
                } else {
                    if (!Helper.isServerOnMaintenance(response)) {
                        if (page > 1) page--;
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception err) {
                            isMaintenance.postValue("N/A");
                        }
                        return;
                    }

                    if (Helper.isValidOauthNew(CategoryListViewModel.this, response)) {
                        JSONObject res = checkResponse(response, application);

                        if (res != null) {
                            try {
                                // Only 3502 is handled; any other status code posts nothing and
                                // leaves page as it was.
                                if (res.getInt("status_code") == 3502) {
                                    // Clearing only on page 1 lets refresh replace the list while
                                    // loadMore appends to it.
                                    if (page == 1)
                                        programCategoryList.clear();

                                    JSONArray arrJson = res.getJSONArray("results");
                                    for (int i = 0; i < arrJson.length(); ++i) {
                                        // Items the converter returns as null are skipped, so the
                                        // list can grow by fewer than the page size.
                                        BeanProgramCategory bean = Converter.toBeanProgramCategory(arrJson.getJSONObject(i), FolderHelper.getFolderPath(application, res.getJSONObject("folder")));
                                        if (bean != null)
                                            programCategoryList.add(bean);
                                    }

                                    // A page shorter than the limit of 10 marks the end: 7 items
                                    // sets isMoreResult false, while exactly 10 keeps it true, and
                                    // the next, possibly empty, page then ends it.
                                    if (arrJson.length() < 10) {
                                        isMoreResult = false;
                                    } else
                                        isMoreResult = true;


                                    data.postValue(programCategoryList);

                                }
                            } catch (Exception err) {
                                if (page > 1) page--;
                                showUnknowResponseErrorMessage();
                            }
                        } else if (page > 1) {
                            page--;
                        }

                    } else {
                        if (page > 1) page--;
                        isOauthExpired.postValue(true);
                    }
                }
            }
        });

        task.setMethod("post");

        if (isGuest) {
            task.setUrl(Api.getInstance(application).getV2ProgrammesCategoryListNoLogin());

        } else {
            task.setUrl(Api.getInstance(application).getV2ProgrammesCategoryList());
            Helper.applyOauthToken(task, application);
        }

        task.setPostParams("limit", 10);
        task.setPostParams("page", page);
        task.setCache(false);

        // Uses BaseViewModel's executor when one is provided, otherwise the task's default
        // execute.
        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());

        } else {
            task.execute();
        }
    }

    public void loadMore() {
        if (isMoreResult) {
            page++;
            loadData();
        }
    }

    public void refresh() {
        // Resetting to 1 makes the success path clear the list before adding the new first page.
        page = 1;
        loadData();
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }
}
