/*
 * Sends a new PIN to the PIN-set endpoint and signals success through showContent. The screen sets
 * newPin, then calls loadData, which encrypts it, attaches it and the OAuth token, and runs the
 * task. The listener checks network, maintenance and OAuth in turn and stops at the first failure.
 * After that, status 1050 sets showContent, and a response that checkResponse rejects or that
 * lacks a status code posts errorMessage.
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

public class ActiveWalletSetPinViewModel extends BaseViewModel {
    /**
     * Posted true only; no path here posts false.
     */
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> newPin = new SingleLiveEvent<>();

    public ActiveWalletSetPinViewModel(final Application application) {
        super(application);

        this.application = application;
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

                // Network loss is checked first, so it hides any maintenance or OAuth outcome of
                // the same response.
                if (Helper.isNetworkAvailable(application)) {
                    //Continue
                } else {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // When isServerOnMaintenance returns false, the server's message goes to
                // isMaintenance, or "N/A" if the body has none, and nothing else is posted.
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

                if (Helper.isValidOauthNew(ActiveWalletSetPinViewModel.this, obj)) {
                    //Continue
                } else {
                    isOauthExpired.postValue(true);
                    return;
                }

                // Taken from the raw response before parsing so that both error branches share it.
                String errorMessageTemp = Helper.getErrorMessage(application, obj);
                JSONObject response;
                // Only status 1050 shows content. A null result from checkResponse posts the
                // error message.
                if ((response = checkResponse(obj, application)) != null) {
                    try {
                        switch (response.getInt("status_code")) {
                            case 1050:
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

        // No setMethod call is made here, so the task uses GenericHttpAsyncTask's default method.
        task.setUrl(Api.getInstance(application).postPinSet_V2());

        try {
            // newPin must be set before loadData; if encryption throws, the parameter is never
            // added and the request still goes out.
            task.setPostParams("new_passcode", UserInfoManager.getInstance(application).RSAEncrypt(application, newPin.getValue()));
        } catch (Exception e) {
            Helper.logException(application, e);
        }

        // Every setter runs before execute, since the task is configured only up to that point.
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.execute();
    }
}
