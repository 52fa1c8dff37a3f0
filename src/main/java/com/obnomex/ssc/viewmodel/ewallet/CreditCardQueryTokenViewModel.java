/*
 * Asks the server for the status of a card token identified by a reference number and signals
 * success through a one-shot trigger. setReferenceNo must be called before loadData, because the
 * stored value is sent as the reference_no post parameter on every call, retries through
 * retryMainProcess included. After the shared network, maintenance and OAuth checks, the inherited
 * checkResponse supplies a JSONObject. Only status_code 8136 emits trigger value 1; any other
 * code, a null response or an exception shows the message from Helper.getErrorMessage.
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

public class CreditCardQueryTokenViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Kept between calls, so a retry resends the same reference.
     */
    private String referenceNo;

    public CreditCardQueryTokenViewModel(Application application) {
        super(application);
        this.application = application;
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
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
                // Each failing check returns early, so only an authorized response outside the
                // maintenance branch is examined.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                } else if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                        return;
                    }
                    catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                        return;
                    }

                }
                if (Helper.isValidOauthNew(CreditCardQueryTokenViewModel.this, apiResponse)) {
                    // Computed up front for every failure branch; it shadows the inherited
                    // LiveData, hence the qualified errorMessage below.
                    String errorMessage = Helper.getErrorMessage(application, apiResponse);
                    JSONObject response = checkResponse(apiResponse, application);
                    if (response != null) {
                        try {
                            // getInt throws when status_code is missing or not numeric, and the
                            // catch treats that like any other failure.
                            if (response.getInt("status_code") == 8136) {
                                trigger.setValue(1);
                            }
                            else {
                                CreditCardQueryTokenViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                            }
                        }
                        catch (Exception ex) {
                            CreditCardQueryTokenViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                        }
                    }
                    else {
                        CreditCardQueryTokenViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                    }
                } else {
                    isOauthExpired.setValue(true);
                }
            }

        });

        task.setUrl(Api.getInstance(application).postCCQueryToken());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");

        // Sent as the only post parameter, using whatever value setReferenceNo stored last.
        task.setPostParams("reference_no", referenceNo);
        task.execute();
    }
}
