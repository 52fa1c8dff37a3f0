/*
 * Loads one page of notifications, ten at a time, and publishes the reply on data as JSON text.
 * When the server reports status 1804, data gets the literal string empty instead, so observers
 * must tell this marker apart from JSON. Callers set the page with setPage before loadData. Only
 * an OAuth check runs before parsing, and other failures become an error message or the generic
 * unknown-response message.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class NotificationListViewModel extends BaseViewModel {

    private final MutableLiveData<String> data = new MutableLiveData<>();
    /**
     * Starts at 1 and is read when loadData builds the query. For example, page 3 sends limit=10
     * and page=3 as GET parameters.
     */
    private int page = 1;

    public NotificationListViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public MutableLiveData<String> getData() {
        return data;
    }

    public void loadData() {
        ApiTask httpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {
                isLoading.postValue(false);

                if (!Helper.isValidOauthNew(NotificationListViewModel.this,result)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                try {
                    String errorMsg = Helper.getErrorMessage(application, result);
                    JSONObject response = checkResponse(result, application);

                    // success
                    if(response!=null){
                        try {
                            // 1800 sends the page as JSON text, and 1804 sends the empty marker in
                            // place of the body.
                            if(response.getInt("status_code") == 1800) {
                                data.postValue(response.toString());
                            }
                            else if(response.getInt("status_code") == 1804){
                                data.postValue("empty");
                            }
                            else{
                                errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                            }
                        } catch (Exception e) {
                            errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                        }
                    }
                    // failed
                    else {
                        try {
                            // When checkResponse returns null, the raw reply JSON is still read,
                            // so a 1804 status reports an empty list and not an error. A reply
                            // with no readable status shows the unknown-response message.
                            if(result.getJson().getInt("status_code") == 1804){
                                data.postValue("empty");
                            }
                            else {
                                errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                            }
                        } catch (Exception e) {
                            showUnknowResponseErrorMessage();
                        }
                    }


                } catch (Exception e) {
                    // Catches failures in working out the error text or in checking the response.
                    showUnknowResponseErrorMessage();
                }
            }
        });

        httpAsyncTask.setUrl(Api.getInstance(application).getNewNotificationList());
        Helper.applyOauthToken(httpAsyncTask,application);
        httpAsyncTask.setGetParams("limit", 10);
        httpAsyncTask.setGetParams("page", page);
        httpAsyncTask.setCache(false);
        httpAsyncTask.execute();
    }

    public void setPage(int page) {
        this.page = page;
    }
}
