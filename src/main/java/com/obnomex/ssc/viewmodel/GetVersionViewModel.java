/*
 * Reports the installed app version to the server and signals through trigger when the server
 * answers with status code 1155. loadData sends the package versionCode, a fixed app name and the
 * platform string as POST parameters. The callback's isNoInternetChecking flag decides which
 * checks run. Responses that fail checkResponse or carry another status code post nothing.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import com.obnomex.libs.helpers.HttpAsyncTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class GetVersionViewModel extends BaseViewModel {

    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public GetVersionViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void loadData() {

        HttpAsyncTask aHttpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            // When false, the network, maintenance and OAuth checks run and only status 1155 posts
            // 1. When true, those checks are skipped and any response that checkResponse accepts
            // posts 2. It starts false and is only read inside this callback.
            private boolean isNoInternetChecking = false;

            @Override
            public void onPreExecute() {

                isLoading.setValue(true);

            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);
                if (!isNoInternetChecking) {
                    if (!Helper.isNetworkAvailable(application)) {
                        isNetworkAvailable.postValue(false);
                        return;
                    }

                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception e) {
                            isMaintenance.postValue("N/A");
                        }
                        return;
                    }

                    if (!Helper.isValidOauthNew(GetVersionViewModel.this, response)) {
                        isOauthExpired.postValue(true);
                        return;
                    }
                }

                // Exceptions while reading the body are swallowed, so such a response posts no
                // trigger value and shows no error.
                try {
                    JSONObject jsonResponse = checkResponse(response, application);
                    if (jsonResponse != null) {
                        if (isNoInternetChecking) {
                            trigger.postValue(2);
                            return;
                        } else {
                            if (response.getJson().getInt("status_code") == 1155) {
                                trigger.postValue(1);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // do nothing

                }



            }

        });

        aHttpAsyncTask.setUrl(Api.getInstance(application).postAccountVersion());
        Helper.applyOauthToken(aHttpAsyncTask, application);

        // getPackageInfo may throw NameNotFoundException. The catch then logs it, and the request
        // is never executed, since execute() is the last step in the try.
        try {
            // The version parameter is the integer versionCode, not the version name.
            aHttpAsyncTask.setPostParams("version", application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionCode);
            aHttpAsyncTask.setPostParams("appname", "PU");
            aHttpAsyncTask.setPostParams("platform", application.getString(R.string.ssc_platform));
            aHttpAsyncTask.execute();
        } catch (Exception e) {
            Helper.logException(application, e);
        }

    }
}
