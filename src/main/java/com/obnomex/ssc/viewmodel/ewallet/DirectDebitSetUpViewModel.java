/*
 * Confirms a direct-debit top-up by posting its topup_id and keeps the server's message for the
 * confirmation screen. The caller sets the top-up id, and may set an amount, before calling
 * loadData. Only topUpId goes into the request, while amountTopUp is simply stored for
 * getAmountTopUp. After the network, maintenance and OAuth gate, status 8112 stores the reply's
 * own message field and emits 1 on trigger. Other outcomes after the OAuth check post an error
 * built from Helper.getErrorMessage.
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

public class DirectDebitSetUpViewModel extends BaseViewModel {
    public DirectDebitSetUpViewModel(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Starts as an empty string rather than null, so a caller reading getMessage before any
     * success never gets null.
     */
    private String message = "";

    public double getAmountTopUp() {
        return amountTopUp;
    }

    /**
     * Never sent with the request; it is only stored so the screen can read it back through
     * getAmountTopUp.
     */
    private double amountTopUp;
    private String topUpId;

    public String getMessage() {
        return message;
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    /**
     * Emits 1 after message has been updated from the reply, so getMessage already returns the new
     * text when observers run.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void setTopUpId(String topUpId) {
        this.topUpId = topUpId;
    }
    public void setAmountTopUp(double amountTopUp) {
        this.amountTopUp = amountTopUp;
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
                } else if (Helper.isValidOauthNew(DirectDebitSetUpViewModel.this, apiResponse)) {
                    // The local message feeds only the error branches; the success path reads its
                    // text from obj.
                    String message = Helper.getErrorMessage(application, apiResponse);
                    JSONObject obj = checkResponse(apiResponse, application);
                    if (obj != null) {
                        try {
                            int status_code = obj.getInt("status_code");
                            if (status_code == 8112) {
                                // The success text comes from the reply's message field rather
                                // than from Helper.getErrorMessage. If that key is missing,
                                // getString throws, and the catch below posts an error instead of
                                // firing trigger.
                                DirectDebitSetUpViewModel.this.message = obj.getString("message");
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
        task.setUrl(Api.getInstance(application).postSetupDirectDebit());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        // topUpId is read here when the request is built, so setTopUpId must be called before
        // loadData or null is sent.
        task.setPostParams("topup_id", topUpId);
        task.execute();
    }
}
