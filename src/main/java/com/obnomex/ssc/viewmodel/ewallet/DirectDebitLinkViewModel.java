/*
 * Links a bank account for direct debit by posting an access token and an account token, then
 * keeps the server's message for display on success. Callers set both tokens through the setters
 * before calling loadData, because their values are read when the request is built. A token that
 * was never set is passed to setPostParams as null. After the network, maintenance and OAuth gate,
 * status 8110 copies the message text into the message field and emits 1 on trigger. Any other
 * result after the OAuth check posts an error object to the inherited errorMessage.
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

public class DirectDebitLinkViewModel extends BaseViewModel {
    public DirectDebitLinkViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Null until a reply with status 8110 arrives, so getMessage is only meaningful after trigger
     * fires.
     */
    private String message;
    private String accessToken;
    private String accountToken;

    public String getMessage() {
        return message;
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    /**
     * Emits 1 on a successful link, and the screen then reads the message through getMessage.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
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
                } else if (Helper.isValidOauthNew(DirectDebitLinkViewModel.this, apiResponse)) {
                    // This one string serves both as the success text stored on 8110 and as the
                    // error text for every failure branch below.
                    String message = Helper.getErrorMessage(application, apiResponse);

                    JSONObject obj = checkResponse(apiResponse, application);
                    if (obj != null) {
                        try {
                            int status_code = obj.getInt("status_code");
                            if (status_code == 8110) {
                                // The field is qualified with the outer class because the local
                                // variable message shadows it inside this listener.
                                DirectDebitLinkViewModel.this.message = message;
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
        task.setUrl(Api.getInstance(application).postLinkDirectDebit());
        // The OAuth token is attached in the same way as in the other direct-debit calls,
        // separately from the access_token post parameter below.
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        // Keys are sent exactly as written, one snake case and one camel case, so renaming either
        // one changes the request.
        task.setPostParams("access_token", accessToken);
        task.setPostParams("accountToken", accountToken);

        task.execute();
    }
}
