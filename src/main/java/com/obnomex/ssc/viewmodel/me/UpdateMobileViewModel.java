/*
 * Submits a new mobile number together with identity_number and dob. All three are read from the
 * input events at the moment loadData builds the request. The listener checks network, maintenance
 * and OAuth in turn before it inspects checkResponse. Only status 1032 counts as success and posts
 * showContent true. Any other status, a null response or an unreadable status_code posts the
 * server's error message instead.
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

public class UpdateMobileViewModel extends BaseViewModel {
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    /**
     * newMobile, nric and dob are inputs: the screen sets them, and loadData sends their current
     * values as contact_mobile, identity_number and dob.
     */
    private final SingleLiveEvent<String> newMobile = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> nric = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> dob = new SingleLiveEvent<>();


    public UpdateMobileViewModel(Application application) {
        super(application);
        this.application = application;

    }

    public SingleLiveEvent<String> getDob() {
        return dob;
    }

    public SingleLiveEvent<String> getNewMobile() {
        return newMobile;
    }

    public SingleLiveEvent<String> getNric() {
        return nric;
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
                        if (Helper.isValidOauthNew(UpdateMobileViewModel.this, apiResponse)) {
                            // Computed once so that all three failure branches below show the same
                            // server text.
                            String message = Helper.getErrorMessage(application, apiResponse);
                            JSONObject responseObject = checkResponse(apiResponse, application);
                            if (responseObject != null) {
                                try {
                                    // A specific status is required here, so any other status code
                                    // shows the error message even though checkResponse accepted
                                    // the reply.
                                    if (responseObject.getInt("status_code") == 1032) {
                                        showContent.postValue(true);
                                    } else {
                                        errorMessage.postValue(createErrorMessageObject(false, "", message));
                                    }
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
        // Only the URL, the token, the three parameters and caching off are set, and the request
        // method is left to the task's default.
        apiTask.setUrl(Api.getInstance(application).postEditMobile());
        Helper.applyOauthToken(apiTask, application);
        apiTask.setPostParams("contact_mobile", newMobile.getValue());
        apiTask.setPostParams("identity_number", nric.getValue());
        apiTask.setPostParams("dob", dob.getValue());
        apiTask.setCache(false);
        apiTask.execute();
    }
}
