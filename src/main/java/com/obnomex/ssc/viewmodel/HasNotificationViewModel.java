/*
 * Asks the server whether there are notifications and publishes the answer as a Boolean in data.
 * Only the OAuth check runs before the body is read. Status code 1800 posts true, and every other
 * outcome posts false, including a null from checkResponse or a parse error.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.obnomex.libs.helpers.HttpAsyncTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class HasNotificationViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> data = new MutableLiveData<>();

    public HasNotificationViewModel(Application application) {
        super(application);
        this.application = application;

    }

    public MutableLiveData<Boolean> getData() {
        return data;
    }

    public void loadData() {

        HttpAsyncTask aHttpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPreExecute() {

                // The loading flag is changed with postValue here, so observers see the change
                // later on the main thread rather than at once.
                isLoading.postValue(true);

            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);

                // No network or maintenance check runs here, so those cases end either in this
                // OAuth branch or in the false posted below.
                if (!Helper.isValidOauthNew(HasNotificationViewModel.this, response)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String msg = Helper.getErrorMessage(application, response);

                JSONObject jsonResponse = checkResponse(response,application);
                if (jsonResponse != null)
                    try {
                        if (jsonResponse.getInt("status_code") == 1800) {
                            data.postValue(true);
                            return;
                        }
                    } catch(Exception e){
                        // do nothing
                    }
                data.postValue(false);



            }

        });
        aHttpAsyncTask.setUrl(Api.getInstance(application).getHasNotification());
        Helper.applyOauthToken(aHttpAsyncTask, application);
        // Caching is switched off for this request before execute().
        aHttpAsyncTask.setCache(false);
        aHttpAsyncTask.execute();
    }
}
