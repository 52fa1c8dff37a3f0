/*
 * Fetches info in two chained requests and reports each step to observers through trigger.
 * loadData calls the info endpoint with the OAuth token. After the network, maintenance and OAuth
 * checks pass, it parses the whole response into an Info object, stores it in Preference when its
 * status code is 10221, posts 1 and starts loadData2 with the url string from the results object.
 * loadData2 fetches that url, stores the raw JSON text in Preference and posts 2. Both callbacks
 * share the base-class flags isLoading, isNetworkAvailable, isMaintenance and isOauthExpired, and
 * each returns after the first check that fails.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HttpAsyncTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.info.Info;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class GetInfoViewModel extends BaseViewModel {
    /**
     * Posts 1 after the first response is parsed and 2 after the second is stored, so observers
     * can tell the two steps apart.
     */
    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public GetInfoViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Last Info parsed by loadData. It is assigned before the status check, so it also holds
     * responses whose status code is not 10221.
     */
    private Info info;

    public void loadData() {
        HttpAsyncTask aHttpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPreExecute() {

                isLoading.setValue(true);

            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                // When Helper.isServerOnMaintenance returns false, the server's message text is
                // posted, or N/A if the body or its message field cannot be read.
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    }catch (Exception e){
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(GetInfoViewModel.this,response)) {
                    isOauthExpired.postValue(true);
                    return;
                }
                // A null from checkResponse skips the try block and ends in the unknown-response
                // error below.
                JSONObject jsonResponse = checkResponse(response,application);
                if (jsonResponse != null)
                    try {
                        JSONObject jsonObject = jsonResponse.getJSONObject("results");
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        // Gson maps the full response body, not just results, so Info must mirror
                        // the top-level JSON.
                        info = gson.fromJson(response.getJson().toString(), Info.class);
                        if (info.getStatusCode() == 10221) {
                            Preference.getInstance(application).setInfoObject(info);
                        }

                        // The url is read only after 1 is posted. A results object without a url
                        // string therefore posts 1, then lands in the catch and also shows the
                        // unknown-response error.
                        trigger.postValue(1);
                        loadData2((jsonObject.getString("url")));
                        return;
                    }catch(Exception e){
                        // do nothing
                    }
                showUnknowResponseErrorMessage();
            }

        });
        // The URL and token must be set before execute() starts the request.
        aHttpAsyncTask.setUrl(Api.getInstance(application).getInfo());

        Helper.applyOauthToken(aHttpAsyncTask, application);
        aHttpAsyncTask.execute();
    }


    /**
     * Second step of the chain, normally called from loadData with the url taken from the first
     * response. It runs the same three checks before handling its body.
     */
    public void loadData2(String url) {

        HttpAsyncTask aHttpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPreExecute() {

                isLoading.setValue(true);

            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    }catch (Exception e){
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(GetInfoViewModel.this,response)) {
                    isOauthExpired.postValue(true);
                    return;
                }
                try {
                    // A null body shows the error message, and any exception while storing it does
                    // the same.
                    if (response.getJson() != null) {
                        Preference.getInstance(application).setInfo(response.getJson().toString());
                        trigger.postValue(2);
                        return;
                    }
                    showUnknowResponseErrorMessage();
                }catch(Exception e){
                    showUnknowResponseErrorMessage();
                    return;
                }



            }

        });

        aHttpAsyncTask.setUrl(url);
        Helper.applyOauthToken(aHttpAsyncTask, application);
        aHttpAsyncTask.execute();
    }


}
