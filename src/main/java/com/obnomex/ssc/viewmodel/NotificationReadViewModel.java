/*
 * Sends a mark-read request for one notification id. The reply drives only the inherited state:
 * loading is cleared, and an invalid OAuth result raises isOauthExpired. The class exposes no
 * other result to observers.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class NotificationReadViewModel extends BaseViewModel {

    private final MutableLiveData<String> data = new MutableLiveData<>();

    /**
     * Set this with setId before loadData. It is sent as notification_id together with
     * mark_read=Y.
     */
    private int id;

    public NotificationReadViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void loadData() {
        ApiTask httpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {
                isLoading.postValue(false);

                // Apart from the loading flag, this check is the only outcome the listener
                // publishes.
                if (!Helper.isValidOauthNew(NotificationReadViewModel.this,result)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String errorMsg = Helper.getErrorMessage(application, result);
                JSONObject response = checkResponse(result, application);


            }
        });

        httpAsyncTask.setUrl(Api.getInstance(application).getNewNotificationRead());
        Helper.applyOauthToken(httpAsyncTask,application);
        httpAsyncTask.setPostParams("notification_id", id);
        httpAsyncTask.setPostParams("mark_read", "Y");
        httpAsyncTask.setCache(false);
        httpAsyncTask.execute();
    }

    public void setId(int id) {
        this.id = id;
    }
}
