/*
 * Posts a request to the credit-card initiate-token endpoint and reports the result through
 * LiveData inherited from BaseViewModel plus a one-shot trigger. loadData builds a
 * GenericHttpAsyncTask whose listener sets loading on before the call. Afterwards it checks
 * network, maintenance and OAuth in that order, then parses the body with Gson into
 * ccInitiateToken. A status code of 8132 emits trigger value 1, any other outcome shows an error
 * message, and retryMainProcess repeats the same request.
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
import com.obnomex.ssc.Objects.wallet_new.CCInitiateToken.CCInitiateToken;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class CreditCardInitiateTokenViewModel extends BaseViewModel {

    /**
     * Emits 1 when the server answers with status code 8132.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Replaced by the parsed body after each authorized response, failing ones included, so it is
     * only meaningful once trigger has fired.
     */
    private CCInitiateToken ccInitiateToken;

    public CreditCardInitiateTokenViewModel(Application application) {
        super(application);
        this.application = application;
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public CCInitiateToken getCcInitiateToken() {
        return ccInitiateToken;
    }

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
                // Each failing check returns early, so parsing happens only with network, outside
                // the maintenance branch and with a valid token.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                } else if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        // Posts the body's message field; if the body or the field is missing, the
                        // catch posts the text N/A instead.
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                        return;
                    }
                    catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                        return;
                    }

                }
                if (Helper.isValidOauthNew(CreditCardInitiateTokenViewModel.this, apiResponse)) {
                    Gson gson = new GsonBuilder().create();
                    // Computed before parsing so every failure branch below can show it; this
                    // local name shadows the inherited errorMessage LiveData, which is why those
                    // branches qualify it with the outer instance.
                    String errorMessage = Helper.getErrorMessage(application, apiResponse);
                    ccInitiateToken = gson.fromJson(apiResponse.getJson().toString(), CCInitiateToken.class);
                    if (ccInitiateToken != null) {
                        try {
                            // Any exception here is handled the same way as a status other than
                            // 8132, with the same error message.
                            if (ccInitiateToken.getStatusCode() == 8132) {
                                trigger.setValue(1);
                            }
                            else {
                                CreditCardInitiateTokenViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                            }
                        }
                        catch (Exception ex) {
                            CreditCardInitiateTokenViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                        }
                    }
                    else {
                        CreditCardInitiateTokenViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                    }
                } else {
                    isOauthExpired.setValue(true);
                }
            }

        });

        // A POST without cache and without post parameters, carrying only the OAuth token that
        // Helper applies.
        task.setUrl(Api.getInstance(application).postCCInitiateToken());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        task.execute();
    }

}
