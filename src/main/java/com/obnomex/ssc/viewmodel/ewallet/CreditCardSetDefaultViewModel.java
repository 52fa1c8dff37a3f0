/*
 * Marks one saved credit card as the default by posting its ccid to the set-default endpoint, and
 * signals success through a trigger that emits 1. setParamCCID must be called before loadData,
 * which retryMainProcess also calls. The response is checked in order: network, maintenance,
 * OAuth, then checkResponse. Each failing check sets its matching BaseViewModel LiveData and
 * stops; only status_code 8144 emits the trigger, and every other outcome sets errorMessage.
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

public class CreditCardSetDefaultViewModel extends BaseViewModel {
    private String paramCCID;
    /**
     * Emits 1 only after a successful set-default response; exposed read-only through getTrigger.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public CreditCardSetDefaultViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public String getParamCCID() {
        return paramCCID;
    }

    public void setParamCCID(String paramCCID) {
        this.paramCCID = paramCCID;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void loadData(){
        ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);
                String label = "";
                // Connectivity is checked before the response is inspected, so offline failures
                // are not shown as server errors.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }
                // A false result from isServerOnMaintenance shows the server's "message", or "N/A"
                // when it is absent, and ends processing.
                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                if (!Helper.isValidOauthNew(CreditCardSetDefaultViewModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                // Computed once so that every error branch below shows the same text.
                label = Helper.getErrorMessage(application, apiResponse);

                JSONObject data = checkResponse(apiResponse, application);
                // A null from checkResponse means no usable data, so the label is shown without
                // reading any status.
                if(data == null){
                    errorMessage.setValue(createErrorMessageObject(false, "", label));
                    return;
                }
                try{
                    int statusCode = data.getInt("status_code");
                    // A missing or non-integer status_code throws and lands in the catch, which
                    // shows the same error as any code other than 8144.
                    if (statusCode == 8144) {
                        trigger.setValue(1);
                    }else{
                        errorMessage.setValue(createErrorMessageObject(false, "", label));
                    }
                }catch (Exception e){
                    errorMessage.setValue(createErrorMessageObject(false, "", label));
                }
            }
        });

        apiTask.setUrl(Api.getInstance(application).PostCCSetDefault());
        Helper.applyOauthToken(apiTask, application);
        apiTask.setCache(false);
        apiTask.setMethod("post");
        // The ccid must already be set; loadData does not check it.
        apiTask.setPostParams("ccid", getParamCCID());
        apiTask.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }
}
