/*
 * Sends a direct-debit callback URL to the authorize endpoint and parses the whole response with
 * Gson into a DDAuthorize kept on the view model. A trigger emits 1 on success.
 * setFullCallbackUrlWithExtraParams must run before loadData, and screens read the parsed object
 * through getDdAuthorize once the trigger fires. Failed network, maintenance or OAuth checks set
 * their own BaseViewModel LiveData and return before anything is parsed; retryMainProcess reruns
 * loadData with the same URL.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.wallet_new.DDAuthorize.DDAuthorize;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class DirectDebitAuthorizeViewModel extends BaseViewModel {
    /**
     * Posted as the "url" parameter; null until its setter is called.
     */
    private String fullCallbackUrlWithExtraParams;
    /**
     * Replaced by every response that gets past the OAuth check, including ones whose status is
     * not a success.
     */
    private DDAuthorize ddAuthorize;
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    public DirectDebitAuthorizeViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public DDAuthorize getDdAuthorize() {
        return ddAuthorize;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void setFullCallbackUrlWithExtraParams(String fullCallbackUrlWithExtraParams) {
        this.fullCallbackUrlWithExtraParams = fullCallbackUrlWithExtraParams;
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
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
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
                // A rejected token sets isOauthExpired and returns before parsing, so ddAuthorize
                // keeps its previous value.
                if (!Helper.isValidOauthNew(DirectDebitAuthorizeViewModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                // The result is not used here; parsing below reads the raw response JSON whatever
                // checkResponse found.
                checkResponse(apiResponse, application);
                Gson gson = new GsonBuilder().create();

                label = Helper.getErrorMessage(application, apiResponse);

                // Gson maps the full response object, status_code included, so getStatusCode below
                // reads the same JSON that was parsed.
                ddAuthorize = gson.fromJson(apiResponse.getJson().toString(), DDAuthorize.class);
                if(ddAuthorize == null){
                    errorMessage.setValue(createErrorMessageObject(false, "", label));
                    return;
                }
                try{
                    int statusCode = ddAuthorize.getStatusCode();
                    // Only status code 8106 fires the trigger; any other code, or an exception
                    // while reading it, shows the label as an error.
                    if (statusCode == 8106) {
                        trigger.setValue(1);
                    }else{
                        errorMessage.setValue(createErrorMessageObject(false, "", label));
                    }
                }catch (Exception e){
                    errorMessage.setValue(createErrorMessageObject(false, "", label));
                }
            }
        });

        apiTask.setUrl(Api.getInstance(application).postAuthorizeDirectDebit());
        Helper.applyOauthToken(apiTask, application);
        apiTask.setCache(false);
        apiTask.setMethod("post");
        // The full URL, extra parameters included, is sent as given; loadData does not check or
        // build it.
        apiTask.setPostParams("url", fullCallbackUrlWithExtraParams);
        apiTask.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }
}
