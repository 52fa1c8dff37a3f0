/*
 * Links a Facebook account to the signed-in user. The screen places the Facebook id in facebookId
 * and calls loadData, which posts it with the OAuth token to the link endpoint. The callback stops
 * at the first failed network, maintenance or token check; otherwise it parses the body through
 * HelperUtils.handleResponse and fires showContent only for status code 1033. A null body or a
 * body without a readable status code posts an error built from Helper.getErrorMessage, while any
 * other status code produces no event.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class LinkFaceBookViewModel extends BaseViewModel {

    private final SingleLiveEvent<Boolean> showContent;
    /**
     * Set by the screen before loadData; only its value at request time is sent as facebook_id.
     */
    private final SingleLiveEvent<String> facebookId;

    public LinkFaceBookViewModel(Application application) {
        super(application);

        new SingleLiveEvent<>();
        showContent = new SingleLiveEvent<>();

        facebookId = new SingleLiveEvent<>();

        this.application = application;
    }

    public SingleLiveEvent<String> getFacebookId() {
        return facebookId;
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
                        LinkFaceBookViewModel.this.isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        LinkFaceBookViewModel.this.isMaintenance.postValue("N/A");
                    }
                    return;
                }

                boolean isValidOauth = Helper.isValidOauthNew(LinkFaceBookViewModel.this, result);
                if (!isValidOauth) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String errorMessage = Helper.getErrorMessage(application, result);
                // Uses HelperUtils.handleResponse rather than the base checkResponse used by the
                // listing and OTP view models; a null result takes the error branch.
                JSONObject response = HelperUtils.handleResponse(result, true, application);

                try {
                    if (response != null) {

                        int statusCode = response.getInt("status_code");

                        // 1033 is the only success code. A body with status 1040, for example,
                        // ends the callback with only isLoading reset.
                        if (statusCode == 1033) {
                            showContent.postValue(true);
                        }

                    } else {
                        LinkFaceBookViewModel.this.errorMessage.postValue(createErrorMessageObject(false, "", errorMessage));
                    }
                } catch (Exception e) {
                    LinkFaceBookViewModel.this.errorMessage.postValue(createErrorMessageObject(false, "", errorMessage));
                }


            }
        });
        task.setUrl(Api.getInstance(application).postLinkFacebook());
        Helper.applyOauthToken(task, application);

        // Read once here; a null value is passed to setPostParams as is.
        task.setPostParams("facebook_id", facebookId.getValue());

        task.setCache(false);
        task.execute();

    }
}
