/*
 * Submits a pass purchase for one product. loadData maps a numeric tag to one of four add
 * endpoints and posts the product ID as "passes" with the OAuth token applied. The response
 * callback passes through network, maintenance and OAuth checks; each check that fails posts to
 * its own BaseViewModel LiveData and stops. A non-null JSON body that gets through is stored in
 * json, and the same tag is emitted on trigger so the observer knows which purchase finished and
 * can read getJson.
 */
package com.obnomex.ssc.viewmodel.buy;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class BuyPassViewModel extends BaseViewModel {

    /**
     * Carries the tag given to loadData back to observers, posted only after the response body has
     * been stored in json.
     */
    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Body of the latest completed response; null until one arrives, and replaced by each later
     * one.
     */
    private JSONObject json = null;

    public BuyPassViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setHome(ActivityHome home) {
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void loadData(final int tag, String productID, final boolean isGuest) {
        final Helper.GenericHttpAsyncTask taskPoolGetAll = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {
                isLoading.postValue(false);

                // Connectivity is checked after the response arrives, so a lost connection is
                // reported instead of the result being parsed.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // When Helper.isServerOnMaintenance returns false, the server message goes to
                // isMaintenance ("N/A" if it cannot be read) and handling stops.
                if (!Helper.isServerOnMaintenance(result)) {
                    try {
                        isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(BuyPassViewModel.this, result)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                json = result.getJson();

                if (json != null) {
                    try
                    {
                        trigger.postValue(tag);
                        return;
                    } catch (Exception ex)
                    {
                        showUnknowResponseErrorMessage();
                        return;
                    }
                }
            }
        });

        String url = "";

        // Tags 8, 9, 10 and 91 pick the pool, featured pool, gym and pool senja add endpoints; any
        // other tag leaves the task with no URL set.
        switch (tag) {
            case 8: {
                url = Api.getInstance(application).postPoolAdd();
                taskPoolGetAll.setUrl(url);
                break;
            }
            case 9: {
                url = Api.getInstance(application).postPoolFeaturedAdd();
                taskPoolGetAll.setUrl(url);
                break;
            }
            case 10: {
                url = Api.getInstance(application).postGymAdd();
                taskPoolGetAll.setUrl(url);
                break;
            }
            case 91: {
                url = Api.getInstance(application).postPoolSenjaAdd();
                taskPoolGetAll.setUrl(url);
                break;
            }
        }

        Helper.applyOauthToken(taskPoolGetAll, application);
        taskPoolGetAll.setCache(false);
        taskPoolGetAll.setMethod("post");
        taskPoolGetAll.setPostParams("passes", productID);
        // Guests are marked with is_prelogin=Y; logged-in requests omit the field.
        if(isGuest)
            taskPoolGetAll.setPostParams("is_prelogin", "Y");
        // Uses the executor from BaseViewModel when one exists, otherwise plain execute.
        if (getExecutorService() != null)
            taskPoolGetAll.executeOnExecutor(getExecutorService());
        else
            taskPoolGetAll.execute();

    }



}
