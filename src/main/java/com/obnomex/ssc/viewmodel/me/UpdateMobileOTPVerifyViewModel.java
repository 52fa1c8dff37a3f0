/*
 * Verifies an OTP for a new mobile number by posting contact_mobile and otp_code. Both are read
 * from the two input events at the moment loadData builds the request. The listener runs the
 * shared checks in order: network availability, maintenance, OAuth validity, then checkResponse.
 * The outcome depends on whether checkResponse accepts the reply and the reply holds an integer
 * status_code, not on any particular status value.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class UpdateMobileOTPVerifyViewModel extends BaseViewModel {
    /**
     * Posted only with true, once the code is accepted; this class never posts false.
     */
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    /**
     * Input holder read by loadData. Set it and otpCode before calling, since both values are
     * captured when the request is built.
     */
    private final SingleLiveEvent<String> newMobileNo = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> otpCode = new SingleLiveEvent<>();


    public UpdateMobileOTPVerifyViewModel(Application application) {
        super(application);
        this.application = application;

    }

    public SingleLiveEvent<String> getNewMobileNo() {
        return newMobileNo;
    }

    public SingleLiveEvent<String> getOtpCode() {
        return otpCode;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public void loadData() {
        ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.postValue(false);
                if (Helper.isNetworkAvailable(application)) {
                    if (Helper.isServerOnMaintenance(apiResponse)) {
                        if (Helper.isValidOauthNew(UpdateMobileOTPVerifyViewModel.this, apiResponse)) {
                            // Computed before checkResponse so that both failure branches below
                            // show identical text.
                            String message = Helper.getErrorMessage(application, apiResponse);
                            JSONObject responseObject = checkResponse(apiResponse, application);
                            if (responseObject != null) {
                                // getInt throws JSONException when status_code is absent or not a
                                // number, and that sends a malformed reply to the catch rather
                                // than to showContent.
                                try {
                                    // a 2xx reply with a status code counts as verified, as FragmentChangeMobileEmail's
                                    // verify step counts it; a refused code comes back null and shows the server's message
                                    responseObject.getInt("status_code");
                                    showContent.postValue(true);
                                } catch (Exception ex) {
                                    errorMessage.postValue(createErrorMessageObject(false, "", message));
                                }
                            } else {
                                errorMessage.postValue(createErrorMessageObject(false, "", message));
                            }
                        } else {
                            isOauthExpired.postValue(true);

                        }
                    } else {
                        try {
                            isMaintenance.postValue(apiResponse.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }
                    }
                } else {
                    isNetworkAvailable.postValue(false);
                }
            }
        });
        apiTask.setUrl(Api.getInstance(application).postVerifyOTPEmailMobile());
        Helper.applyOauthToken(apiTask, application);
        // Both parameters take whatever the input events hold at call time, so later changes do
        // not reach a request already sent.
        apiTask.setPostParams("contact_mobile", newMobileNo.getValue());
        apiTask.setPostParams("otp_code", otpCode.getValue());
        apiTask.setCache(false);
        apiTask.execute();
    }
}
