/*
 * Probes the server with an e-wallet listing request and, in no-internet checking mode, signals
 * through trigger when a usable reply comes back. Callers set the mode with setNoInternetChecking
 * before loadData. The mode decides whether the network, maintenance and OAuth checks run, and
 * whether a successful reply is reported at all.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class NoInternetViewModel extends BaseViewModel {

    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * When true, the checks are skipped and any non-empty reply posts 2 on trigger. When false, a
     * reply that passes the checks publishes nothing.
     */
    private boolean isNoInternetChecking = false;

    public NoInternetViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public void loadData() {
        ApiTask httpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {
                isLoading.setValue(false);
                try {
                    if(!isNoInternetChecking){
                        if (!Helper.isNetworkAvailable(application)) {
                            // In this class the network, maintenance and OAuth states are
                            // published with postValue, so they reach observers later on the main
                            // thread.
                            isNetworkAvailable.postValue(false);
                            return;
                        }
                        if (!Helper.isServerOnMaintenance(result)) {
                            try {
                                isMaintenance.postValue(result.getJson().getString("message"));
                            } catch (Exception e) {
                                isMaintenance.postValue("N/A");
                            }
                            return;
                        }
                        if (!Helper.isValidOauthNew(NoInternetViewModel.this,result)) {
                            isOauthExpired.postValue(true);
                            return;
                        }
                    }


                    JSONObject response = checkResponse(result, application);
                    // an empty object counts as no response
                    if(response.toString().equalsIgnoreCase("{}")){
                        response = null;
                    }

                    if(response!=null){
                        if(isNoInternetChecking){
                            // 2 is the only value this class ever posts on trigger.
                            trigger.postValue(2);
                        }


                    }


                } catch (Exception e) {
                    // Any exception while handling the reply is logged and nothing else is
                    // published. Loading has already been cleared by this point, but no other
                    // outcome follows.
                    Helper.logException(application, e);
                }
            }
        });
        httpAsyncTask.setUrl(Api.getInstance(application).getEwalletListing());
        Helper.applyOauthToken(httpAsyncTask,application);
        try {
            // The platform value comes from a string resource. A failure to set it or to start the
            // task is logged and not thrown to the caller.
            httpAsyncTask.setPostParams("platform", application.getString(R.string.ssc_platform));
            httpAsyncTask.execute();
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    public void setNoInternetChecking(boolean noInternetChecking) {
        isNoInternetChecking = noInternetChecking;
    }
}
