/*
 * Sends one add-on, identified by benefit id and add-on type, to the cart endpoint and hands the
 * server's status code back through a one-shot trigger. The callback runs the same ordered checks
 * as the other screens (network, maintenance, OAuth) and only then reads the JSON that
 * checkResponse returns. The server's message is stored before the status code is posted, so an
 * observer of getTrigger can call getMessage for the text that goes with that code. The request
 * runs on the view model's executor when BaseViewModel supplies one.
 */
package com.obnomex.ssc.viewmodel.buy;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanAddon;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class SchemeAddToCardViewModel extends BaseViewModel {
    /**
     * Carries the raw "status_code" from the response; the observer decides what each code means.
     */
    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public LiveData<Integer> getTrigger() {
        return trigger;
    }
    private BeanAddon beanAddon;

    public BeanAddon getBeanAddon() {
        return beanAddon;
    }

    public void setBeanAddon(BeanAddon beanAddon) {
        this.beanAddon = beanAddon;
    }

    /**
     * Holds the text of the latest parsed response and stays null until one arrives.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public SchemeAddToCardViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void setPosition(int myPos) {
    }

    public void setHome(ActivityHome activityHome) {
    }

    public void loadData(int addOnType, int benefitId) {

        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);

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

                if (!Helper.isValidOauthNew(SchemeAddToCardViewModel.this, response)) {
                    isOauthExpired.postValue(true);
                    return;
                }
                // When checkResponse returns null, nothing beyond isLoading is posted for this
                // request.
                JSONObject json = checkResponse(response, application);
                if (json != null) {
                    try {
                        // getString throws if "message" is absent, so such a body reaches the
                        // catch, the trigger does not fire and message keeps its earlier value.
                        message=json.getString("message");

                        trigger.postValue(json.getInt("status_code"));

                    } catch (Exception e) {

                        showUnknowResponseErrorMessage();
                    }
                }
            }
        });

        task.setUrl(
                Api.getInstance(application)
                        .postAddonAddToCart());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        task.setPostParams("benefit_id",benefitId);
        // Maps the caller's type to the server's value: 0 sends add_on_type 2, 1 sends 1, and any
        // other value sends no add_on_type at all.
        switch (addOnType){
            case 0:
                task.setPostParams("add_on_type",2);
                break;
            case 1:
                task.setPostParams("add_on_type",1);
                break;

        }
        // Uses BaseViewModel's executor when one is present, otherwise falls back to the task's
        // own execute.
        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());
        } else {
            task.execute();
        }
    }
}
