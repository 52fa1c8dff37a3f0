/*
 * Fetches a page of banners: loadData posts page and limit, parses the whole response with Gson
 * into a BannerList and, on the expected status code, stores the folder, merges the results into
 * whatsOnList and posts true on showContent. A load at page 1 replaces the list, while any other
 * page appends to it, and canLoadMore records whether the server reports more items than this
 * response returned. Failures after the token check are posted on errorMessage with the server's
 * message.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.landingpage_lists.banner.BannerList;
import com.obnomex.ssc.Objects.landingpage_lists.banner.Folder;
import com.obnomex.ssc.Objects.landingpage_lists.banner.Result;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BannerViewModel extends BaseViewModel {

    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    private final SingleLiveEvent<List<Result>> data = new SingleLiveEvent<>();
    private Folder folder;
    /**
     * getWhatsOnList returns this same list, so a caller holding it sees each later clear and
     * append.
     */
    private List<Result> whatsOnList = new ArrayList<>();

    /**
     * A load at page 1 clears whatsOnList first; a load at any other page appends.
     */
    private int page = 1;
    private boolean canLoadMore;


    public BannerViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public Folder getFolder() {
        return folder;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public List<Result> getWhatsOnList() {
        return whatsOnList;
    }

    public void loadData() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(BannerViewModel.this, apiResponse)) {
                    isOauthExpired.postValue(true);
                    return;
                }
                // The error text is read before parsing so that both the null-root branch and the
                // parse-exception branch can report it.
                String message = Helper.getErrorMessage(application,apiResponse);
               JSONObject root = checkResponse(apiResponse, application);

                if (root != null) {
                    try {
                        // Parsed from the full JSON body, not from root, so BannerList has to map
                        // the top-level fields: status code, folder, results and total.
                        BannerList resultList =new GsonBuilder().create().fromJson(apiResponse.getJson().toString(), BannerList.class);
                        // Any other status code leaves the folder, list and flag unchanged and
                        // posts nothing.
                        if (resultList.getStatusCode() == 8003) {
                            folder = resultList.getFolder();
                            if (page == 1) {
                                whatsOnList.clear();
                            }
                            whatsOnList.addAll(resultList.getResults());

                            // Compares this response's result count with the reported total: 10
                            // results with a total of 25 sets canLoadMore to true, while 25 of 25
                            // sets it to false.
                            if (resultList.getResults().size() < resultList.getTotal()) {
                                canLoadMore = true;
                            } else {
                                canLoadMore = false;
                            }
                            showContent.postValue(true);
                        }
                    } catch (Exception e) {
                        errorMessage.postValue(createErrorMessageObject(false, "", message));
                    }
                } else {
                    errorMessage.postValue(createErrorMessageObject(false, "", message));
                }
            }
        });

        task.setUrl(Api.getInstance(application).getAllBanner());
        Helper.applyOauthToken(task, application);
        task.setPostParams("page", page);
        // Each request asks for at most 10 items.
        task.setPostParams("limit", 10);
        task.setCache(false);
        task.execute();
    }
}
