/*
 * Asks the login-URL endpoint for a web address and exposes it through getUrl once showContent
 * fires. loadData runs the shared network, maintenance, OAuth and checkResponse gates first. On
 * status_code 8000 it copies results.url into the url field and then posts true. Exceptions while
 * reading the status or the results post the generic error message.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class SingpassLoginURLViewModel extends BaseViewModel {

    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    /**
     * Null until a status-8000 reply has been read. It is assigned before showContent is posted,
     * so an observer of that event can read it.
     */
    private String url;

    public SingpassLoginURLViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public String getUrl() {
        return url;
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

                if (!Helper.isValidOauthNew(SingpassLoginURLViewModel.this, output)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String msg = Helper.getErrorMessage(application, output);

                // checkResponse returning null posts the generic error before any status is read.
                JSONObject object = checkResponse(output, application);
                if (object == null) {
                    errorMessage.postValue(createErrorMessageObject(false, "", msg));
                    return;
                }

                try {
                    // A missing status_code, results object or url string throws and lands in the
                    // catch below.
                    if (object.getInt("status_code") == 8000) {
                        JSONObject results = object.getJSONObject("results");
                        url = results.getString("url");
                        showContent.postValue(true);
                    }

                } catch (Exception e) {
                    errorMessage.postValue(createErrorMessageObject(false, "", msg));
                }
            }
        });

        // No method or POST parameters are set, so the request carries only the URL, the OAuth
        // token and the no-cache flag.
        apiTask.setUrl(Api.getInstance(application).getSingpassLoginurl());
        Helper.applyOauthToken(apiTask, application);
        apiTask.setCache(false);
        apiTask.execute();
    }


}
