/*
 * Fetches the Singpass signup request URL from the server and reports the outcome through LiveData
 * for an observing screen. loadData builds an authenticated, uncached GET task whose listener
 * sorts each response into one state: no network, maintenance, expired OAuth, an error message, or
 * success. On success the URL is stored in a field before trigger fires, so observers read it
 * through getUrl. retryMainProcess simply reruns loadData.
 */
package com.obnomex.ssc.viewmodel.singpass;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.SimpleJson;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class GetSingpassRequestViewModel extends BaseViewModel {

    private String url;
    /**
     * Fires with 1 only after url has been assigned, so an observer reacting to it can call getUrl
     * safely.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public GetSingpassRequestViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    /**
     * Stays null until a response with status 8000 has been parsed.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Each call starts a fresh request and returns nothing; results arrive only through the
     * LiveData fields.
     */
    public void loadData() {
        ApiTask runner = new Helper.GenericHttpAsyncTask(
                new Helper.GenericHttpAsyncTask.TaskListener() {
                    @Override
                    public void onPreExecute() {
                        isLoading.setValue(true);
                    }

                    @Override
                    public void onPostExecute(ApiResponse apiResponse) {
                        isLoading.setValue(false);

                        // Connectivity is checked after the request completes, so an offline
                        // device reports no network whatever the response holds.
                        if (!Helper.isNetworkAvailable(application)) {
                            isNetworkAvailable.setValue(false);
                        } else if (!Helper.isServerOnMaintenance(apiResponse)) {
                            // When the message field is missing or the JSON cannot be read, "N/A"
                            // is posted instead.
                            try {
                                isMaintenance.postValue(apiResponse.getJson().getString("message"));
                            } catch (Exception e) {
                                isMaintenance.postValue("N/A");
                            }
                        } else if (Helper.isValidOauthNew(GetSingpassRequestViewModel.this, apiResponse)) {
                            // Computed before parsing so that a non-empty message from the helper
                            // takes priority over the model's own message.
                            String msg = Helper.getErrorMessage(application, apiResponse);
                            Gson gson = new GsonBuilder().create();
                            try {
                                SimpleJson model = gson.fromJson(apiResponse.getJson().toString(), com.obnomex.ssc.Objects.SimpleJson.class);
                                // 8000 marks a successful response carrying the Singpass URL
                                if (model.getStatusCode() == 8000) {
                                    url = model.getResults().getUrl();
                                    trigger.setValue(1);
                                } else {
                                    if (HelperUtils.isEmpty(msg)) {
                                        errorMessage.setValue(createErrorMessageObject(false, "", model.getMessage()));
                                    } else {
                                        errorMessage.setValue(createErrorMessageObject(false, "", msg));
                                    }
                                }
                            } catch (Exception e) {
                                // Any parsing failure lands here, including a null model, results
                                // or JSON body.
                                showUnknowResponseErrorMessage();
                            }
                        } else {
                            // Reached when isValidOauthNew rejects the response.
                            isOauthExpired.setValue(true);
                        }
                    }
                });

        runner.setUrl(Api.getInstance(application).getSingpassRequestSignup());
        Helper.applyOauthToken(runner, application);
        // Caching is turned off so that each request gets a new URL from the server.
        runner.setCache(false);
        runner.setMethod("get");
        runner.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }
}
