/*
 * Switches the signed-in session to another profile by posting its profile_id and, on success,
 * replacing the stored access token. loadData runs the request on the shared executor when
 * BaseViewModel provides one. Its listener checks network, maintenance and OAuth validity before
 * it reads checkResponse. Status 1038 saves the returned access_token, clears the last sync date
 * and posts showContent. beanAccount is only held for the caller through its getter and setter,
 * and the request neither reads nor writes it.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanAccount;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class SwitchChildAccountViewModel extends BaseViewModel {
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    BeanAccount beanAccount;

    public SwitchChildAccountViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public void loadData(String profileId) {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.postValue(false);
                if (Helper.isNetworkAvailable(application)) {
                    if (Helper.isServerOnMaintenance(apiResponse)) {
                        if (Helper.isValidOauthNew(SwitchChildAccountViewModel.this, apiResponse)) {
                            // Computed before checkResponse so that both failure branches below
                            // show identical server text.
                            String message = Helper.getErrorMessage(application, apiResponse);
                            JSONObject responseObject = checkResponse(apiResponse, application);
                            if (responseObject != null) {
                                try {
                                    // Any status other than 1038 posts nothing, so the screen
                                    // stays as it was. A missing status_code or access_token
                                    // throws and falls to the error message.
                                    if (responseObject.getInt("status_code") == 1038) {
                                        // The token is saved and the sync date reset before
                                        // showContent is posted, so an observer that reloads on
                                        // true already sees the new token.
                                        UserInfoManager.getInstance(application).saveUserInfo(responseObject.getString("access_token"));
                                        UserInfoManager.getInstance(application).saveLastSyncDate(null);
                                        showContent.postValue(true);
                                    }
                                } catch (Exception ex) {
                                    errorMessage.postValue(createErrorMessageObject(false, "", message));
                                }

                            } else {
                                errorMessage.postValue(createErrorMessageObject(false, "", message));
                            }
                        } else {
                            isOauthExpired.postValue(true);
                        }
                    } else {
                        try {
                            isMaintenance.postValue(apiResponse.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }
                    }
                } else {
                    isNetworkAvailable.postValue(false);
                }
            }
        });
        task.setUrl(Api.getInstance(application).postSwitchAccount());
        task.setPostParams("profile_id", profileId);
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        // The shared executor service is used when BaseViewModel returns one; otherwise the task
        // falls back to plain execute.
        if (getExecutorService() != null)
            task.executeOnExecutor(getExecutorService());
        else
            task.execute();
    }

    public BeanAccount getBeanAccount() {
        return beanAccount;
    }

    public void setBeanAccount(BeanAccount beanAccount) {
        this.beanAccount = beanAccount;
    }
}
