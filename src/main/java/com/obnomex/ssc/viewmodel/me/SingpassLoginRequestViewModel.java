/*
 * Sends the value held in idToken to the mobile-verify endpoint and reports success through
 * showContent. The caller sets idToken before calling loadData. After the shared network,
 * maintenance, OAuth and checkResponse gates, only status_code 1113 counts as success. Every other
 * status, a missing status code or an exception posts the generic error message.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class SingpassLoginRequestViewModel extends BaseViewModel {

    /**
     * Input only: its value is sent under the POST key uuid, not under a key named after the
     * field.
     */
    private final SingleLiveEvent<String> idToken = new SingleLiveEvent<>();
    /**
     * Becomes true on a 1113 reply and is never set false by this class.
     */
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();

    public SingpassLoginRequestViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<String> getIdToken() {
        return idToken;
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

                if (!Helper.isServerOnMaintenance(output)) {
                    try {
                        isMaintenance.postValue(output.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(SingpassLoginRequestViewModel.this, output)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String msg = Helper.getErrorMessage(application, output);

                // A null result from checkResponse ends the load with the generic error before any
                // status is read.
                JSONObject object = checkResponse(output, application);
                if (object == null) {
                    errorMessage.postValue(createErrorMessageObject(false, "", msg));
                    return;
                }

                try {
                    // 1113 is the only accepted status, and a body without status_code throws into
                    // the catch below.
                    if (object.getInt("status_code") == 1113) {
                        showContent.setValue(true);
                    } else {
                        errorMessage.postValue(createErrorMessageObject(false, "", msg));
                    }
                } catch (Exception e) {
                    errorMessage.postValue(createErrorMessageObject(false, "", msg));
                }
            }
        });

        apiTask.setMethod("post");
        apiTask.setUrl(Api.getInstance(application).postMobileVerifySingpass());
        Helper.applyOauthToken(apiTask, application);
        // Read at request time, so idToken must be set before loadData.
        apiTask.setPostParams("uuid", idToken.getValue());
        apiTask.setCache(false);
        apiTask.execute();
    }
}
