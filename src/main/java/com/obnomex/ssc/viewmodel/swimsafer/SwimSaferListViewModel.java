/*
 * Fetches the SwimSafer list and publishes it through a single-shot event. load starts an async
 * HTTP task with the OAuth token applied and caching off. Its listener sets isLoading, reports a
 * missing network or expired OAuth through the base flags, and otherwise parses the JSON with
 * Gson. Observers receive the result list only when the status code is 18060, and null for any
 * other status or a null parse.
 */
package com.obnomex.ssc.viewmodel.swimsafer;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.SwimSafer;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.List;

public class SwimSaferListViewModel extends BaseViewModel {
    // region: Global Variables
    private SingleLiveEvent<List<SwimSafer.SwimSaferBean>> trigger = new SingleLiveEvent<>();
    // endregion: Global Variables

    public SwimSaferListViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<List<SwimSafer.SwimSaferBean>> getTrigger() {
        return trigger;
    }

    public void load() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse response) {
                // Set before any branch, so the loading state ends even when the network or token
                // check fails.
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else {
                    if (Helper.isValidOauthNew(SwimSaferListViewModel.this, response)) {
                        try {
                            SwimSafer swimSafer = new Gson().fromJson(response.getJson().toString(), SwimSafer.class);
                            if (swimSafer != null) {
                                if (swimSafer.getStatus_code() == 18060) {
                                    trigger.setValue(swimSafer.getResults());
                                } else {
                                    // Null here tells observers that the call answered without the
                                    // expected status. The parse-failure path below shows an error
                                    // instead and leaves the event untouched.
                                    trigger.setValue(null);
                                }
                            } else {
                                trigger.setValue(null);
                            }
                        } catch (Exception e) {
                            showUnknowResponseErrorMessage();
                        }
                    } else {
                        isOauthExpired.setValue(true);
                    }
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });
        task.setUrl(Api.getInstance(application).getSwimSaferList());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.execute();
    }
}
