/*
 * Sends the unlink request with only the auth token and no body fields. The reply is checked for
 * network, maintenance, session and status in that order, and each check ends in one event after
 * isLoading is cleared. Because retryMainProcess reruns loadData, a successful token refresh in
 * BaseViewModel repeats the unlink.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import org.json.JSONObject;

/**
 * Unlinks the direct debit bank account; trigger 1 once the server confirms.
 */
public class DirectDebitUnLinkViewModel extends BaseViewModel {

    /**
     * Only ever set to 1, for status_code 8116; failures go to errorMessage.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public DirectDebitUnLinkViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public void loadData() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                } else if (Helper.isValidOauthNew(DirectDebitUnLinkViewModel.this, apiResponse)) {
                    String message = Helper.getErrorMessage(application, apiResponse);
                    JSONObject obj = checkResponse(apiResponse, application);
                    // A null JSON and any other code both show the inline message derived from the
                    // reply.
                    if (obj != null && obj.optInt("status_code") == 8116) {
                        trigger.setValue(1);
                    } else {
                        errorMessage.setValue(createErrorMessageObject(false, "", message));
                    }
                } else {
                    isOauthExpired.setValue(true);
                }
            }
        });
        task.setUrl(Api.getInstance(application).postUnlinkDirectDebit());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        task.execute();
    }
}
