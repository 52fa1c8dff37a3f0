/*
 * Adds the course instance given by instanceID to a waiting list through an authenticated POST and
 * signals success by posting 1 on trigger. The callback checks in a fixed order: network,
 * Helper.isServerOnMaintenance, OAuth, then status_code in the body returned by checkResponse.
 * Only status_code 3032 counts as success: it shows the server message through errorMessage,
 * stores results as beanAddToWaitingList and fires trigger. Any other code posts nothing.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanAddToWaitingList;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class AddToWaitingListViewModel extends BaseViewModel {
    /**
     * Filled from results on success; this class has no getter for it.
     */
    private BeanAddToWaitingList beanAddToWaitingList;
    private String instanceID;

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public AddToWaitingListViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void loadData() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                } else {
                    // When this check returns false, the body's message goes to isMaintenance,
                    // with "N/A" if the body has none, and handling stops.
                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception err) {
                            isMaintenance.postValue("N/A");
                        }
                        return;
                    }

                    if (Helper.isValidOauthNew(AddToWaitingListViewModel.this, response)) {
                        // Should checkResponse return null, the getInt below throws and is
                        // reported as an unknown response.
                        JSONObject res = checkResponse(response, application);

                        try {
                            if (res.getInt("status_code") == 3032) {
                                // The server message is shown even on success, so the view can
                                // display it alongside the trigger signal.
                                errorMessage.setValue(createErrorMessageObject(false, "", response.getJson().getString("message")));
                                beanAddToWaitingList = Converter.toBeanAddToWaitingList(res.getJSONObject("results"));
                                trigger.postValue(1);
                            }
                        } catch (Exception err) {
                            showUnknowResponseErrorMessage();
                        }

                    } else {
                        isOauthExpired.postValue(true);
                    }
                }
            }
        });

        task.setMethod("post");
        task.setUrl(Api.getInstance(application).postProgrammeAddWaitingList());
        Helper.applyOauthToken(task, application);
        // instanceID must be set before loadData, since it is the only post parameter.
        task.setPostParams("crs_instance_id", instanceID);

        task.setCache(false);
        task.execute();
    }
}
