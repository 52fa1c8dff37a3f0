/*
 * Runs one bulk action on notifications (mark read, mark unread or delete), chosen by the action
 * argument. On success it posts that same action number on data, so the observer knows which
 * operation finished. The ids string is sent unchanged as notification_id in a POST request. Only
 * an OAuth check runs before parsing, and failures show an error message or the generic
 * unknown-response message.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class NotificationReadUnreadDeletedViewModel extends BaseViewModel {

    private final MutableLiveData<Integer> data = new MutableLiveData<>();

    public NotificationReadUnreadDeletedViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public MutableLiveData<Integer> getData() {
        return data;
    }

    /**
     * action selects the endpoint: 0 is read, 1 is unread and 2 is delete. Any other value leaves
     * the URL unset.
     */
    public void loadData(int action, String ids) {
        ApiTask httpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {
                isLoading.postValue(false);

                if (!Helper.isValidOauthNew(NotificationReadUnreadDeletedViewModel.this,result)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                try {
                    String errorMsg = Helper.getErrorMessage(application, result);
                    JSONObject response = checkResponse(result, application);

                    // success
                    if(response!=null){
                        try {
                            // Either 1820 or 1821 counts as success. Example: loadData(2, ids)
                            // posts to the delete URL, and a 1821 reply then posts 2 on data.
                            if(response.getInt("status_code") == 1820 || response.getInt("status_code") == 1821 ) {
                                data.postValue(action);
                            }
                            else {
                                errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                            }
                        } catch (Exception e) {
                            errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                        }
                    }
                    // failed
                    else {
                        try {
                             errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                        } catch (Exception e) {
                            showUnknowResponseErrorMessage();
                        }
                    }


                } catch (Exception e) {
                    showUnknowResponseErrorMessage();
                }
            }
        });

        // The endpoint is chosen before the method, token and parameters are applied, and all of
        // them go onto the same task.
        String url = null;
        switch (action){
            case 0:
                url = Api.getInstance(application).getNewNotificationRead();
                httpAsyncTask.setUrl(url);
                break;
            case 1:
                url = Api.getInstance(application).getNewNotificationUnRead();
                httpAsyncTask.setUrl(url);
                break;
            case 2:
                url = Api.getInstance(application).getNewNotificationDelete();
                httpAsyncTask.setUrl(url);
                break;
        }


        // The method is set to post explicitly for all three actions.
        httpAsyncTask.setMethod("post");
        Helper.applyOauthToken(httpAsyncTask,application);
        httpAsyncTask.setPostParams("notification_id", ids);
        httpAsyncTask.setCache(false);
        httpAsyncTask.execute();
    }
}
