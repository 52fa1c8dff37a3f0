/*
 * Fetches one notification's details by id, asks the server in the same request to mark it read,
 * and publishes the reply's JSON text on data. Only an OAuth check runs before parsing. Status
 * code 1800 counts as success, and every other outcome becomes an error message.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class NotificationDetailViewModel extends BaseViewModel {

    private final MutableLiveData<String> data = new MutableLiveData<>();
    /**
     * Set this with setId before loadData, because it is read when the request is built and sent
     * as notification_id.
     */
    private int id;

    public NotificationDetailViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public MutableLiveData<String> getData() {
        return data;
    }

    public void loadData() {
        ApiTask httpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                // postValue hands the update to the main thread, so observers see it
                // asynchronously whichever thread calls the listener.
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {
                isLoading.postValue(false);

                if (!Helper.isValidOauthNew(NotificationDetailViewModel.this,result)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                String errMsg = Helper.getErrorMessage(application, result);
                JSONObject response = checkResponse(result, application);

                try {
                    if(response!=null){
                        // A missing status_code makes getInt throw, and the catch below turns that
                        // into the same error message as a wrong code.
                        if(response.getInt("status_code") == 1800) {
                            data.postValue(response.toString());
                        }
                        else {
                            errorMessage.postValue(createErrorMessageObject(false, "", errMsg));
                        }
                    }
                    else {
                        errorMessage.postValue(createErrorMessageObject(false, "", errMsg));
                    }
                } catch (Exception e) {
                    errorMessage.postValue(createErrorMessageObject(false, "", errMsg));
                }

            }
        });

        httpAsyncTask.setUrl(Api.getInstance(application).getNewNotificationDetail());
        Helper.applyOauthToken(httpAsyncTask, application);
        httpAsyncTask.setPostParams("notification_id", id);
        httpAsyncTask.setPostParams("mark_read", "Y");
        httpAsyncTask.setCache(false);
        httpAsyncTask.execute();
    }

    public void setId(int id) {
        this.id = id;
    }
}
