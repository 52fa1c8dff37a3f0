/*
 * Sends a POST to the direct-debit disable endpoint and turns the reply into LiveData signals for
 * the screen. loadData builds a Helper.GenericHttpAsyncTask whose listener sets isLoading before
 * the request and clears it on completion. It then checks the network, maintenance and OAuth
 * results in that order before it reads status_code. Only code 8114 emits 1 on trigger, and every
 * other outcome after the OAuth check posts an error object to the inherited errorMessage.
 * retryMainProcess just runs loadData again, so a retry repeats the same request.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class DirectDebitDisableViewModel extends BaseViewModel {
    public DirectDebitDisableViewModel(Application application) {
        super(application);
        this.application = application;
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    /**
     * Emits 1 only when the disable reply carries status 8114, and observers react to that value
     * alone because no payload is kept.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public LiveData<Integer> getTrigger() {
        return trigger;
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
                // The branches are tested in order, so a lost connection takes priority over any
                // response content, and the body is examined only after the network, maintenance
                // and OAuth checks pass.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                } else if (Helper.isValidOauthNew(DirectDebitDisableViewModel.this, apiResponse)) {
                    // The error text is computed once, before the status check, so each failure
                    // branch below reuses the same string.
                    String message = Helper.getErrorMessage(application, apiResponse);

                    JSONObject obj = checkResponse(apiResponse, application);
                    if (obj != null) {
                        try {
                            int status_code = obj.getInt("status_code");
                            if (status_code == 8114) {
                                trigger.setValue(1);
                            } else {
                                //Not success status code
                                errorMessage.setValue(createErrorMessageObject(false, "", message));
                            }
                        } catch (Exception ex) {
                            // No status code
                            errorMessage.setValue(createErrorMessageObject(false, "", message));
                        }
                    } else {
                        //Not a valid JSON Object
                        errorMessage.setValue(createErrorMessageObject(false, "", message));
                    }
                } else {
                    //OAuth expired
                    isOauthExpired.setValue(true);
                }
            }
        });
        task.setUrl(Api.getInstance(application).postDisableDirectDebit());
        // The token, the no-cache flag and the method are all set before execute, because execute
        // is what launches the task.
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        // No body parameters are set here, unlike the link, listing and setup calls.
        task.setMethod("post");

        task.execute();
    }
}
