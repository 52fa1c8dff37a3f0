/*
 * Deletes one facility favourite on the server and reports the result through LiveData. A caller
 * sets the favourite id with setFavId, then calls loadData, which retryMainProcess also calls
 * again. loadData builds an uncached POST task that carries that id and the OAuth token, then runs
 * it. The listener clears the loading flag and checks network, maintenance and OAuth state in that
 * order, stopping at the first check that fails. Only after all three pass does it read the body,
 * posting 1 to the trigger on success or the generic unknown-response error otherwise.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;

import com.obnomex.libs.objects.ApiResponse;

public class RemoveFavouritesViewModel extends BaseViewModel
{
    /**
     * One-shot event that only ever receives 1, which means the delete succeeded.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    public LiveData<Integer> getTrigger()
    {
        return trigger;
    }
    public RemoveFavouritesViewModel(Application application)
    {
        super(application);
        this.application = application;
    }

    /**
     * Read when loadData builds the request, not when the response arrives, so it must be set
     * before loadData or retryMainProcess is called.
     */
    private String favId;

    public void setFavId(String favId)
    {
        this.favId = favId;
    }

    @Override
    public void retryMainProcess()
    {
        loadData();
    }
    public void loadData()
    {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener()
        {
            @Override
            public void onPreExecute()
            {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response)
            {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application))
                {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(response))
                {
                    try { isMaintenance.postValue(response.getJson().getString("message")); }
                    catch (Exception e)
                    { isMaintenance.postValue("N/A"); }
                    return;
                }

                if (!Helper.isValidOauthNew(RemoveFavouritesViewModel.this, response))
                {
                    isOauthExpired.setValue(true);
                    return;
                }

                try
                {
                    // A non-null result from handleResponse counts as success; a null result or
                    // any exception thrown while handling leads to the same generic error.
                    if(HelperUtils.handleResponse(response, true, application)!=null)
                    {
                        trigger.postValue(1);
                    }
                    else
                    {
                        showUnknowResponseErrorMessage();
                    }
                }
                catch (Exception e)
                {
                    showUnknowResponseErrorMessage();
                }
            }
        });
        task.setUrl(Api.getInstance(application).postFacilityFavDelete());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");

        task.setPostParams("favourite_id", favId);

        task.execute();
    }

}
