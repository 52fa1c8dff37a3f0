/*
 * Requests an email change and reports the server's outcome to an observing screen. The caller
 * must set newEmail before loadData, because its value is read once when the request is built and
 * sent as the email parameter. The listener checks network, maintenance and OAuth validity, then
 * reads checkResponse. Status 1905 posts showContent, and status 1900 posts the request_at string
 * from results through data. A null response or a parsing failure posts the error message.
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

public class UpdateEmailViewModel extends BaseViewModel {

    /**
     * Carries results.request_at from a status 1900 reply as the raw string, without parsing it.
     */
    private final SingleLiveEvent<String> data = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    /**
     * Serves as an input holder: loadData reads its current value for the email parameter instead
     * of observing it.
     */
    private final SingleLiveEvent<String> newEmail = new SingleLiveEvent<>();


    public UpdateEmailViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<String> getData() {
        return data;
    }

    public SingleLiveEvent<String> getNewEmail() {
        return newEmail;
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
                        if (Helper.isValidOauthNew(UpdateEmailViewModel.this, apiResponse)) {
                            String message = Helper.getErrorMessage(application, apiResponse);
                            JSONObject responseObject = checkResponse(apiResponse, application);
                            // Unlike the sibling view models, the null check sits inside the try,
                            // but both paths still end in the same error message.
                            try {
                                if (responseObject != null) {
                                    // status_code may be read twice. A missing or non-numeric key
                                    // throws and lands in the catch with the error message.
                                    if (responseObject.getInt("status_code") == 1905) {
                                        showContent.postValue(true);
                                    }else  if (responseObject.getInt("status_code") == 1900) {
                                        // A 1900 reply without results posts nothing, as does any
                                        // status other than 1900 and 1905.
                                        if (responseObject.has("results")) {
                                            JSONObject returnJson =  responseObject.getJSONObject("results");
                                            data.postValue(returnJson.getString("request_at"));
                                        }
                                    }
                                } else {
                                    errorMessage.postValue(createErrorMessageObject(false, "",message));
                                }
                            } catch (Exception ex) {
                                errorMessage.postValue(createErrorMessageObject(false, "",message));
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
        apiTask.setMethod("post");
        apiTask.setUrl(Api.getInstance(application).postEditEmail_V2());
        Helper.applyOauthToken(apiTask, application);
        // The value is captured at this moment, so changing newEmail afterwards does not affect a
        // request that has already been built.
        apiTask.setPostParams("email", newEmail.getValue());
        apiTask.setCache(false);
        apiTask.execute();
    }

}
