/*
 * Verifies the one-time code for a profile edit. The screen puts the typed code into otpCode and
 * calls loadData, which posts it with the purpose "profile" and the OAuth token to the verify
 * endpoint. The callback runs the same network, maintenance and token checks as the other view
 * models here. It fires showContent only when checkResponse returns a body whose status code is
 * 2003; a null body or an unreadable status code posts an error built from Helper.getErrorMessage.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class EditProfileOTPVerifyViewModel extends BaseViewModel {

    private final SingleLiveEvent<Boolean> showContent;
    /**
     * Filled by the screen before loadData. Its value is read once while the request is built, so
     * later edits do not change a request already sent.
     */
    private final SingleLiveEvent<String> otpCode;

    public EditProfileOTPVerifyViewModel(Application application) {
        super(application);

        new SingleLiveEvent<>();
        showContent = new SingleLiveEvent<>();

        new SingleLiveEvent<>();
        otpCode = new SingleLiveEvent<>();

        this.application = application;
    }

    public SingleLiveEvent<String> getOtpCode() {
        return otpCode;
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
            public void onPostExecute(ApiResponse result) {

                isLoading.postValue(false);

                boolean isNetwork = Helper.isNetworkAvailable(application);
                if (!isNetwork) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                boolean isMaintenance = Helper.isServerOnMaintenance(result);
                if (!isMaintenance) {
                    try {
                        EditProfileOTPVerifyViewModel.this.isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        EditProfileOTPVerifyViewModel.this.isMaintenance.postValue("N/A");
                    }
                    return;
                }

                boolean isValidOauth = Helper.isValidOauthNew(EditProfileOTPVerifyViewModel.this, result);
                if (!isValidOauth) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String errorMessage = Helper.getErrorMessage(application, result);
                // checkResponse comes from BaseViewModel, and a null return takes the error
                // branch.
                JSONObject response = checkResponse(result, application);

                try {
                    if (response != null) {

                        int statusCode = response.getInt("status_code");
                        // Any other status code ends handling silently: no content event and no
                        // error, only isLoading set back to false.
                        if (statusCode == 2003) {
                            showContent.postValue(true);
                        }
                    } else {
                        EditProfileOTPVerifyViewModel.this.errorMessage.postValue(createErrorMessageObject(false, "", errorMessage));
                    }
                } catch (Exception e) {
                    EditProfileOTPVerifyViewModel.this.errorMessage.postValue(createErrorMessageObject(false, "", errorMessage));
                }
            }
        });
        task.setUrl(Api.getInstance(application).postVerifyOTPEditProfile());
        Helper.applyOauthToken(task, application);

        // The same purpose the code was requested with (ChangePasswordStep1Fragment, resend).
        task.setPostParams("purpose", "profile");
        // If otpCode was never set, getValue() returns null and that null is passed to
        // setPostParams unchanged.
        task.setPostParams("otp_code", otpCode.getValue());

        task.setCache(false);
        task.execute();
    }
}
