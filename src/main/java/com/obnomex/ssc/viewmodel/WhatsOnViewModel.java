/*
 * Loads a paged list of what's-on results from the server and exposes it, with its folder and a
 * canLoadMore flag, to a screen that observes showContent and the error events inherited from
 * BaseViewModel. refreshData restarts at page 1, loadMoreData advances the page, and loadData
 * sends the request with that page and a limit of 100. Each response passes in order through
 * network, maintenance, token and response checks; a failing check posts to its own event and, for
 * paged loads, steps page back. A parsed response with status code 8003 replaces or extends the
 * shared list, and loaddata2 adds entries fetched by id into the same list.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.landingpage_lists.whatson.Folder;
import com.obnomex.ssc.Objects.landingpage_lists.whatson.Result;
import com.obnomex.ssc.Objects.landingpage_lists.whatson.WhatsOn;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class WhatsOnViewModel extends BaseViewModel {

    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    /**
     * Shared by loadData and loaddata2; cleared only when a successful response arrives while page
     * is 1.
     */
    private List<Result> whatsOnList = new ArrayList<>();
    private Folder folder;
    /**
     * Page number sent with the next request; 1-based, and the rollback checks never take it below
     * 1.
     */
    private int page = 1;
    /**
     * Recomputed only on a successful paged load; failures leave it as it was.
     */
    private boolean canLoadMore = true;

    public WhatsOnViewModel(Application application) {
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

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    /**
     * Reads page when the request is built, so page must be set before calling; loadMoreData and
     * refreshData do that.
     */
    public void loadData() {
        ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.postValue(false);
                // Example of the rollback: if loading page 3 fails here, page returns to 2, so the
                // next loadMoreData asks for page 3 again; a failure on page 1 leaves page at 1.
                if (!Helper.isNetworkAvailable(application)) {
                    if (page > 1) page--;
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    if (page > 1) page--;
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(WhatsOnViewModel.this, apiResponse)) {
                    if (page > 1) page--;
                    isOauthExpired.postValue(true);
                    return;
                }

                // Computed once here and used both by the bad-response path and by the catch
                // below.
                String message = Helper.getErrorMessage(application, apiResponse);
                if (checkResponse(apiResponse, application) == null) {
                    if (page > 1) page--;
                    errorMessage.postValue(createErrorMessageObject(false, "", message));
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().create();
                    WhatsOn whatsOn = gson.fromJson(apiResponse.getJson().toString(), WhatsOn.class);
                    // Any other status code falls through with no event posted and no page
                    // rollback, so the screen gets neither content nor an error.
                    if (whatsOn.getStatusCode() == 8003) {
                        folder = whatsOn.getFolder();

                        if (page == 1) {
                            // Clearing only for page 1 makes a refresh replace the list while
                            // later pages append to it.
                            whatsOnList.clear();
                        }
                        whatsOnList.addAll(whatsOn.getResults());
                        // Compares the accumulated list size with the total.
                        // For example, 200 loaded items with total 250 allows more, while 250
                        // loaded items stops paging.
                        if (whatsOnList.size() < whatsOn.getTotal()) {
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                        showContent.postValue(true);
                    }
                } catch (Exception e) {
                    // An exception while parsing or storing the response also steps page back and
                    // reports the message computed above.
                    if (page > 1) page--;
                    errorMessage.postValue(createErrorMessageObject(false, "", message));
                }
            }
        });
        apiTask.setUrl(Api.getInstance(application).getWhatsOn());
        Helper.applyOauthToken(apiTask, application);
        apiTask.setPostParams("page", page);
        apiTask.setPostParams("limit", 100);

        apiTask.setCache(false);
        apiTask.execute();
    }

    /**
     * page is advanced before the request and stepped back if the load fails.
     */
    public void loadMoreData() {
        // When canLoadMore is false, nothing is sent and page stays unchanged.
        if (canLoadMore) {
            page++;
            loadData();
        }
    }

    /**
     * Fetches entries by appending id to the view URL, with no page or limit parameters; it runs
     * the same checks as loadData but never changes page or canLoadMore, and on status 8003 it
     * replaces folder as well.
     */
    public void loaddata2(String id) {
        ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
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

                if (!Helper.isValidOauthNew(WhatsOnViewModel.this, apiResponse)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String message = Helper.getErrorMessage(application, apiResponse);
                if (checkResponse(apiResponse, application) == null) {
                    errorMessage.postValue(createErrorMessageObject(false, "", message));
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().create();
                    WhatsOn whatsOn = gson.fromJson(apiResponse.getJson().toString(), WhatsOn.class);
                    if (whatsOn.getStatusCode() == 8003) {
                        folder = whatsOn.getFolder();

                        // Follows the paging state of loadData: while page is 1 the list holds
                        // only this response's results afterwards, and on later pages they are
                        // appended after the paged items.
                        if (page == 1) {
                            whatsOnList.clear();
                        }
                        whatsOnList.addAll(whatsOn.getResults());

                        showContent.postValue(true);
                    }
                } catch (Exception e) {
                    errorMessage.postValue(createErrorMessageObject(false, "", message));
                }
            }
        });
        apiTask.setUrl(Api.getInstance(application).viewWhatsOn() + "/" + id);
        Helper.applyOauthToken(apiTask, application);

        apiTask.setCache(false);
        apiTask.execute();
    }

    /**
     * Resetting page to 1 makes the next successful response clear the list before adding the
     * first page, and canLoadMore is recomputed from that response.
     */
    public void refreshData() {
        page = 1;
        loadData();
    }
}
