/*
 * Fetches the forgot-password address from the API and publishes it through url. loadData runs a
 * GET without applying an OAuth token, on its own executor. In the callback it checks network and
 * maintenance state before reading results, status_code and message. Status 1528 with a non-empty
 * results posts the address. Otherwise a non-empty server error message is shown, and every other
 * outcome shows the generic error.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;

import com.obnomex.libs.objects.ApiResponse;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class ForgotPasswordViewModel extends BaseViewModel {

    /**
     * Created once per view model by Helper.createTPENoQueue and used instead of the base class
     * executor.
     */
    private ExecutorService executorService;

    SingleLiveEvent<String> url;
    private String urlx;


    public ForgotPasswordViewModel(@NonNull Application application) {
        super(application);
        this.url = new SingleLiveEvent<>();
        this.application = application;

        executorService = Helper.createTPENoQueue();
    }

    public SingleLiveEvent<String> getUrl() {
        return url;
    }

    public void loadData() {

        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse raw) {
                // setValue rather than postValue, so this callback is expected to run on the main
                // thread.
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(raw)) {
                    try {
                        isMaintenance.postValue(raw.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                try {
                    JSONObject json = checkResponse(raw, application);
                    String errMessage = Helper.getErrorMessage(application, raw);
                    if (json != null) {

                        // All three keys are read before the status check, so a response without
                        // message throws even on status 1528 and ends in the generic error.
                        urlx = json.getString("results");
                        int statusCode = json.getInt("status_code");
                        String message = json.getString("message");
                        if (statusCode == 1528) {

                            // An empty results on status 1528 returns without posting anything or
                            // showing an error.
                            if (!HelperUtils.isEmpty(urlx)) {
                                url.setValue(urlx);
                            }
                            return;
                        }

                        if (!HelperUtils.isEmpty(errMessage)) {
                            errorMessage.setValue(createErrorMessageObject(false, "", errMessage));
                            return;
                        }
                    }

                } catch (Exception e) {

                }

                // Reached when checkResponse returns null, when parsing throws, or when the status
                // is not 1528 and the error message is empty.
                showUnknowResponseErrorMessage();
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });

        task.setUrl(Api.getInstance(application).getForgetPasswordV2());
        task.setMethod("get");

        task.executeOnExecutor(executorService);
    }

}
