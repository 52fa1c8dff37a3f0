/*
 * Sends the user's current and new PIN to the PIN-change endpoint and reports the outcome through
 * observable events. The screen sets currentPin and newPin, then calls loadData, which builds a
 * POST task, encrypts both values and runs it. The task's listener clears isLoading, then checks
 * network, maintenance and OAuth in that order, stopping at the first failure. Only a status_code
 * of 1052 sets showContent, while an unusable response posts errorMessage.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class ActiveWalletChangePinViewModel extends BaseViewModel {
    /**
     * Posted true only for status 1052; other parsed status codes post nothing at all, so the view
     * gets no event for them.
     */
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    /**
     * Both PIN values are read with getValue when loadData builds the request, so they must be set
     * before that call.
     */
    private final SingleLiveEvent<String> currentPin = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> newPin = new SingleLiveEvent<>();

    public ActiveWalletChangePinViewModel(final Application application) {
        super(application);

        this.application = application;
    }

    public SingleLiveEvent<String> getCurrentPin() {
        return currentPin;
    }

    public SingleLiveEvent<String> getNewPin() {
        return newPin;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse obj) {
                isLoading.postValue(false);

                // The network check runs after the request has finished, and it comes first, so a
                // lost connection is reported ahead of maintenance or OAuth results.
                if (Helper.isNetworkAvailable(application)) {
                    //Continue
                } else {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // Only when isServerOnMaintenance returns false is the server's message posted to
                // isMaintenance. A body without a message field posts "N/A" instead.
                if (Helper.isServerOnMaintenance(obj)) {
                    //Continue
                } else {
                    try {
                        isMaintenance.postValue(obj.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (Helper.isValidOauthNew(ActiveWalletChangePinViewModel.this, obj)) {
                    //Continue
                } else {
                    isOauthExpired.postValue(true);
                    return;
                }

                // Computed before parsing so that both failure paths below post the same text.
                String errorMessageTemp = Helper.getErrorMessage(application, obj);
                JSONObject response;
                if ((response = checkResponse(obj, application)) != null) {
                    try {
                        switch (response.getInt("status_code")) {
                            case 1052:
                                showContent.postValue(true);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        errorMessage.postValue(createErrorMessageObject(false, "", errorMessageTemp));
                    }
                } else {
                    errorMessage.postValue(createErrorMessageObject(false, "", errorMessageTemp));
                }
            }
        });

        task.setMethod("post");
        task.setUrl(Api.getInstance(application).postPinChange_V2());
        Helper.applyOauthToken(task, application);
        try {
            // If encryption throws, the exception is raised before setPostParams runs, so this
            // parameter is left out while the request is still sent.
            task.setPostParams("current_passcode", UserInfoManager.getInstance(application).RSAEncrypt(application, currentPin.getValue()));
        } catch (Exception e) {
            Helper.logException(application, e);
        }
        try {
            task.setPostParams("new_passcode", UserInfoManager.getInstance(application).RSAEncrypt(application, newPin.getValue()));
        } catch (Exception e) {
            Helper.logException(application, e);
        }
        task.setCache(false);
        task.execute();
    }
}
