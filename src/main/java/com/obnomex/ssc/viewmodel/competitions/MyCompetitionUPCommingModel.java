/*
 * Loads a paged list of bookings, either upcoming or previous, ten per request, and accumulates
 * the results across calls. page, isFinish and resultArrayList are state shared between calls.
 * Each successful reply appends its results, then either marks the list finished or advances page,
 * so the next loadData asks for the following page. Requests run on an executor made by
 * Helper.createTPENoQueue, and isLoading is cleared on every exit path rather than at the start of
 * the listener.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingObject.Booking;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingObject.Result;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class MyCompetitionUPCommingModel extends BaseViewModel {
    private Booking mBookingUpcoming;
    /**
     * Created once per model and reused for every page request of this instance.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    /**
     * One-based page sent with the next request; it advances only after a 3420 reply that does not
     * finish the list.
     */
    private int page = 1;
    /**
     * Becomes true once the accumulated list is judged complete; callers can reset it and page
     * through the setters.
     */
    private boolean isFinish = false;

    /**
     * Grows across calls and is never cleared in this class, so a restart from page 1 appends to
     * the existing items unless the caller clears the returned list.
     */
    private ArrayList<Result> resultArrayList = new ArrayList<>();

    public MyCompetitionUPCommingModel(Application application) {
        super(application);
        this.application = application;
    }

    public int getPage() {
        return page;
    }

    public ArrayList<Result> getResultArrayList() {
        return resultArrayList;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public Booking getmBookingUpcoming() {
        return mBookingUpcoming;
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

    public void loadData(int eType) {

        // Upcoming game page: 2
        // Previous game page: 3

        Helper.GenericHttpAsyncTask http = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse apiResponse) {

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    isLoading.setValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    isLoading.setValue(false);
                    return;
                }

                if (!Helper.isValidOauthNew(MyCompetitionUPCommingModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    isLoading.setValue(false);
                    return;
                }

                try {
                    Gson gson = new GsonBuilder().create();
                    // The latest page overwrites mBookingUpcoming, and its total is what the
                    // accumulated size is compared against.
                    mBookingUpcoming = gson.fromJson(apiResponse.getJson().toString(), Booking.class);

                    if (mBookingUpcoming.getStatusCode() == 3420) {

                        // Appended before the size test, so the test sees the running count. For
                        // example, with a total of 25, pages of 10, 10 and 5 give sizes 10, 20 and
                        // 25; only the third finishes, and page stays at 3.
                        resultArrayList.addAll(mBookingUpcoming.getResults());
                        // Evaluates as (page 1 and fewer than 10 items) or (at least as many
                        // items as total). For example, a first page of 7 results finishes the list, while
                        // a first page of 10 advances to page 2.
                        if (page == 1 && resultArrayList.size() < 10 || resultArrayList.size() >= mBookingUpcoming.getTotal()) {
                            isFinish = true;
                        } else {
                            isFinish = false;
                            page++;
                        }
                        // Fires for both the finished and the unfinished case, and observers tell
                        // them apart with isFinish.
                        trigger.setValue(true);
                    } else {
                        // Any other status leaves page, isFinish and the list unchanged.
                        trigger.setValue(false);
                    }
                } catch (Exception e) {

                    // A JSON or Gson failure reports the message of the last parsed Booking if one
                    // exists, otherwise the helper's error text.
                    errorMessage.setValue(createErrorMessageObject(false, "", mBookingUpcoming != null ? mBookingUpcoming.getMessage() : Helper.getErrorMessage(application, apiResponse)));
                }

                // The loader is cleared here at the end. The early returns above clear
                // isLoading before returning.
                isLoading.setValue(false);

            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });

        // A value other than 2 or 3 sets no URL on the task.
        if (eType == 2) {
            http.setUrl(Api.getInstance(application).postBookingUpcoming());
        } else if (eType == 3) {
            http.setUrl(Api.getInstance(application).postBookingPrevious());
        }
        Helper.applyOauthToken(http, application);
        http.setMethod("get");
        http.setGetParams("limit", 10);
        // page is read when the request is built, so it already reflects the increment made by the
        // previous successful reply.
        http.setGetParams("page", page);
        http.setCache(false);
        http.executeOnExecutor(executorService);
    }

}
