/*
 * Fetches the list of selectable transfer amounts from the server and gives it to the screen
 * through a shared list and a one-shot trigger. loadData builds a GET request, and its callback
 * runs checks in a fixed order: network, maintenance, OAuth, then response validity. The first
 * check that fails posts to its matching LiveData from BaseViewModel and stops. On success the
 * list is refilled in place and the trigger fires, so observers should read getGiftCardAmountList
 * after the trigger rather than before.
 */
package com.obnomex.ssc.viewmodel.buy;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.TransferAmountListing.Result;
import com.obnomex.ssc.Objects.TransferAmountListing.TransferAmountList;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

public class GiftCardAmountListViewModel extends BaseViewModel {
    /**
     * Fires true once per successful load and is never set to false, so observers only need to
     * react to its arrival.
     */
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    private ArrayList<Result> giftCardAmountList=new ArrayList<>();

    /**
     * Returns the same list instance that loadData clears and refills, so a caller holding it,
     * such as an adapter's backing list, sees each new load without fetching it again.
     */
    public ArrayList<Result> getGiftCardAmountList() {
        return giftCardAmountList;
    }

    public LiveData<Boolean> getTrigger() {
        return trigger;
    }

    public GiftCardAmountListViewModel(Application application) {
        super(application);
        this.application = application;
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
                    return;
                }
                // A false result from isServerOnMaintenance is what leads here; the server's
                // "message" text is shown, or "N/A" when the body has no such field.
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(GiftCardAmountListViewModel.this, response)) {
                    isOauthExpired.postValue(true);
                    return;
                }
                // A null from checkResponse means the body was rejected, so the generic
                // unknown-response error is shown instead of parsing.
                if (checkResponse(response, application) != null) {
                    try {
                        Gson gson =
                                new GsonBuilder()
                                        .create();
                        TransferAmountList transferAmountList =
                                gson.fromJson(
                                        response.getJson().toString(), TransferAmountList.class);
                        // Only a body whose status code is exactly 17400 updates the list; any
                        // other code keeps the previous contents and fires nothing.
                        if (transferAmountList.getStatusCode() == 17400) {

                            // Clearing before addAll replaces the amounts instead of appending
                            // them; if getResults returned null, addAll would throw after the
                            // clear, leaving an empty list and showing the unknown-response error.
                            giftCardAmountList.clear();
                            giftCardAmountList.addAll(transferAmountList.getResults());
                            trigger.setValue(true);

                        }
                    } catch (Exception ex) {
                        showUnknowResponseErrorMessage();
                    }
                } else {
                    showUnknowResponseErrorMessage();
                }
            }
        });
        task.setAct(application);
        task.setUrl(
                Api.getInstance(application)
                        .getTransferAmountListing());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("get");
        task.execute();
    }


}
