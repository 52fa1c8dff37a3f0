/*
 * Posts an optional activity_id to the programme classification endpoint and publishes the parsed
 * ClassificationList on trigger. All flags here use postValue, so the listener may run off the
 * main thread. An invalid OAuth result raises isOauthExpired; a body that fails to parse only
 * prints a stack trace, so trigger stays silent and no error reaches observers.
 */
package com.obnomex.ssc.viewmodel.programme;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.ClassificationList;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class ClassificationViewModel extends BaseViewModel {
    /**
     * This field shadows the application field inherited from BaseViewModel, which the other view
     * models assign instead.
     */
    private Application application;
    private SingleLiveEvent<ClassificationList> trigger = new SingleLiveEvent<>();

    public ClassificationViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<ClassificationList> getTrigger() {
        return trigger;
    }

    public void loadData(String activityId) {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                // postValue here, unlike setValue in some other view models, tolerates being
                // called from a worker thread.
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (Helper.isValidOauthNew(ClassificationViewModel.this, response)) {
                    try {
                        Gson gson = new Gson();
                        ClassificationList classificationList=gson.fromJson(response.getJson().toString(), ClassificationList.class);
                        trigger.postValue(classificationList);

                    } catch (Exception err) {
                        err.printStackTrace();
                    }

                } else {
                    isOauthExpired.postValue(true);
                }
            }
        });
        task.setMethod("post");
        task.setUrl(Api.getInstance(application).getProgramClassificationList());

        // TextUtils.isEmpty covers both null and empty, so either omits activity_id entirely
        // rather than sending a blank value.
        if (!TextUtils.isEmpty(activityId))
            task.setPostParams("activity_id", activityId);

        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.execute();
    }
}
