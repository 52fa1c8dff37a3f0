/*
 * Confirms a six-digit PIN with the server and, when it is accepted, stores the PIN and marks the
 * current account as Touch ID enabled. loadData RSA-encrypts the entered PIN through
 * UserInfoManager and posts it as passcode. The listener runs the usual network, maintenance and
 * OAuth checks. It then parses the reply with Gson into simpleModel instead of going through
 * checkResponse. Only status 5013 saves state and posts showContent, and every other outcome in
 * that branch posts the error message.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.simple_model.SimpleModel;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class TouchIdActiveWalletViewModel extends BaseViewModel {

    /**
     * Holds the last parsed reply and is read only inside the listener.
     */
    private SimpleModel simpleModel;
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();

    public TouchIdActiveWalletViewModel(Application application) {
        super(application);
        this.application = application;
    }


    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public void loadData(String enteredPin) {
        ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);
                if (Helper.isNetworkAvailable(application)) {
                    if (Helper.isServerOnMaintenance(response)) {
                        if (Helper.isValidOauthNew(TouchIdActiveWalletViewModel.this, response)) {
                            String message = Helper.getErrorMessage(application, response);
                            try {

                                Gson gson = new GsonBuilder().create();

                                // Parsing the raw JSON skips checkResponse, so the status check
                                // below is the only gate. A null status code throws on intValue
                                // and ends in the catch with the error message.
                                simpleModel = gson.fromJson(response.getJson().toString(), SimpleModel.class);
                                if (simpleModel.getStatusCode().intValue() == 5013) {

                                    // The account id is read before the PIN is stored. When the id
                                    // is empty the Touch ID flag is skipped, but the PIN is still
                                    // saved and showContent still fires.
                                    String accountId = UserInfoManager.getInstance(application).getAccountId();
                                    UserInfoManager.getInstance(application).init6DigitPin(enteredPin);
                                    if (!HelperUtils.isEmpty(accountId))
                                        UserInfoManager.getInstance(application).saveTouchIDEnabledAccountIdPin(accountId);

                                    showContent.postValue(true);

                                } else
                                    errorMessage.postValue(createErrorMessageObject(false, "", message));

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                errorMessage.postValue(createErrorMessageObject(false, "", message));

                            }
                        } else {
                            isOauthExpired.postValue(true);

                        }
                    } else {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }
                    }
                } else {
                    isNetworkAvailable.postValue(false);
                }

            }
        });
        apiTask.setUrl(Api.getInstance(application).postVerifyPin());
        // The method is set explicitly to post here, before the passcode parameter is added.
        apiTask.setMethod("post");
        try {
            UserInfoManager userInfoManager = UserInfoManager.getInstance(application);

            // The plain PIN never goes into the request. If encryption throws, the stack trace is
            // printed and the request is still sent, without a passcode parameter.
            apiTask.setPostParams("passcode", userInfoManager.RSAEncrypt(application, enteredPin));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Helper.applyOauthToken(apiTask, application);
        apiTask.setCache(false);
        apiTask.execute();

    }
}
