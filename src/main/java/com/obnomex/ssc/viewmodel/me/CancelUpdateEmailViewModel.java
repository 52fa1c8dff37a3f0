/*
 * Asks the server to cancel a pending email update and signals success through showContent.
 * loadData builds a POST task that carries no post parameters, applies the OAuth token and runs
 * it. The listener checks network, maintenance and OAuth in that order and stops at the first
 * failure. After that, status 1905 or 1907 sets showContent, and a rejected or unparseable
 * response posts errorMessage.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class CancelUpdateEmailViewModel extends BaseViewModel {
    /**
     * Only ever posted true, so the view must treat the absence of an event as "not cancelled".
     */
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();

    public CancelUpdateEmailViewModel(final Application application) {
        super(application);

        this.application = application;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse obj) {
                isLoading.postValue(false);

                // Network loss is checked first and hides every later outcome for this response.
                if (Helper.isNetworkAvailable(application)) {
                    //Continue
                } else {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // When isServerOnMaintenance returns false, the server's message, or "N/A" if it
                // has none, goes to isMaintenance and processing stops.
                if (Helper.isServerOnMaintenance(obj)) {
                    //Continue
                } else {
                    try {
                        isMaintenance.postValue(obj.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (Helper.isValidOauthNew(CancelUpdateEmailViewModel.this, obj)) {
                    //Continue
                } else {
                    isOauthExpired.postValue(true);
                    return;
                }

                // Read before parsing so both error branches below post identical text.
                String errorMessageTemp = Helper.getErrorMessage(application, obj);
                JSONObject response;
                // Either status 1905 or 1907 counts as success. Any other parsed status posts
                // nothing; a null result from checkResponse posts the error message.
                if ((response = checkResponse(obj, application)) != null) {
                    try {
                        switch (response.getInt("status_code")) {
                            case 1905:
                            case 1907:
                                showContent.postValue(true);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        errorMessage.postValue(createErrorMessageObject(false, "", errorMessageTemp));
                    }
                } else {
                    errorMessage.postValue(createErrorMessageObject(false, "", errorMessageTemp));
                }
            }
        });

        // No parameters are set before execute; the request relies only on the endpoint and the
        // OAuth token applied below.
        task.setMethod("post");
        task.setUrl(Api.getInstance(application).postCancelUpdateEmail());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.execute();
    }
}
