/*
 * Posts a request to resend a one-time password and signals the screen when the server accepts it.
 * The caller fills profileId, otpMode and newMobileNo before calling loadData, because their
 * current values are read once, when the request is built. The response handler runs the same
 * network, maintenance, OAuth and checkResponse gates as the other view models in this package.
 * Any non-null checked body then counts as success and posts true on showContent.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class ResendOTPViewModel extends BaseViewModel {

    /**
     * Input fields rather than results: the values of this field and the next two are sent as
     * profile_id, otp_mode and contact_mobile.
     */
    private final SingleLiveEvent<String> profileId = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> otpMode = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> newMobileNo = new SingleLiveEvent<>();
    /**
     * Posted true once the resend reply passes every check, and never posted false by this class.
     */
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();

    public ResendOTPViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<String> getNewMobileNo() {
        return newMobileNo;
    }

    public SingleLiveEvent<String> getOtpMode() {
        return otpMode;
    }

    public SingleLiveEvent<String> getProfileId() {
        return profileId;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse output) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // Here too, a false result from isServerOnMaintenance sends the body's message, or
                // "N/A", to isMaintenance and stops.
                if (!Helper.isServerOnMaintenance(output)) {
                    try {
                        isMaintenance.postValue(output.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(ResendOTPViewModel.this, output)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String msg = Helper.getErrorMessage(application, output);

                // No status code is inspected, so a non-null checkResponse result is enough to
                // show the content.
                JSONObject object = checkResponse(output, application);
                if (object == null) {
                    errorMessage.postValue(createErrorMessageObject(false, "", msg));
                    return;
                }

                try {
                    showContent.postValue(true);
                } catch (Exception e) {
                    errorMessage.postValue(createErrorMessageObject(false, "", msg));
                }
            }
        });

        apiTask.setUrl(Api.getInstance(application).postOtpResend());
        Helper.applyOauthToken(apiTask, application);
        // The three values are read here at request time, so callers must set them before loadData
        // is called.
        apiTask.setPostParams("profile_id", profileId.getValue());
        apiTask.setPostParams("otp_mode", otpMode.getValue());
        apiTask.setPostParams("contact_mobile", newMobileNo.getValue());

        apiTask.setCache(false);
        // Starts the request with execute, without the executor choice ProfileViewModel makes.
        apiTask.execute();
    }
}
