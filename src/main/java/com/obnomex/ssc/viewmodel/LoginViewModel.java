/*
 * Sends a login of type normal with the stored username and password, and turns the server's reply
 * into LiveData updates for the screen. The caller sets the credentials, observes getData and the
 * inherited state fields, and then calls loadData. The request runs on this class's own executor.
 * The reply passes network, maintenance and OAuth checks in that order, and only status code 1010
 * delivers the response JSON text on data.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;

import com.obnomex.libs.objects.ApiResponse;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class LoginViewModel extends BaseViewModel {

    /**
     * The login task runs on this executor through executeOnExecutor. It is created once for each
     * view model instance.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();
    private final SingleLiveEvent<String> data = new SingleLiveEvent<>();
    /**
     * Both values are read only when loadData builds the request, so call both setters before
     * loadData. Changing them later does not affect a request already sent.
     */
    private String username, password;

    public LoginViewModel(Application application) {
        super(application);
        this.application = application;

    }

    public LiveData<String> getData() {
        return data;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask httpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {
                isLoading.setValue(false);

                // Each check that fails publishes one state and returns, so each reply ends in a
                // single outcome after loading is cleared.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                // When the helper returns false, the server's message field is published as
                // maintenance text. A reply without that field falls back to N/A.
                if (!Helper.isServerOnMaintenance(result)) {
                    try {
                        isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }

                    return;
                }

                if (!Helper.isValidOauthNew(LoginViewModel.this,result)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                // The error text is worked out first, so all three failure branches below show the
                // same message.
                String errorMsg = Helper.getErrorMessage(application, result);
                JSONObject response = checkResponse(result, application);

                try {
                    if(response!=null){
                        // Example: status_code 1010 sends the whole response as a string to data.
                        // Any other code, or a missing status_code that makes getInt throw, ends
                        // in errorMessage.
                        if(response.getInt("status_code") == 1010) {

                            data.setValue(response.toString());
                        }
                        else {

                            errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                        }
                    }
                    else {

                        errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                    }
                } catch (Exception e) {

                    errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                }
            }
        });
        httpAsyncTask.setUrl(Api.getInstance(application).postLogin_V2());
        Helper.applyOauthToken(httpAsyncTask, application);
        httpAsyncTask.setCache(false);
        httpAsyncTask.setPostParams("login_type", "normal");
        httpAsyncTask.setPostParams("user_name", username);
        httpAsyncTask.setPostParams("password", password);
        httpAsyncTask.executeOnExecutor(executorService);
    }


    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
