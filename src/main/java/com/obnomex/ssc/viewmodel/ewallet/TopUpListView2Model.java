/*
 * Fetches the top-up list and splits it. The item priced 0 replaces the default other-amount item,
 * and every other item goes into mTopupItems, enabled only if its price fits the room left in the
 * wallet. The room is max_topup from the reply, or 500 when absent, less the balance given to
 * setMyCash, and never below 0. retryMainProcess reruns loadData, so a token refresh reloads the
 * list.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanTopupItem;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the top-up amounts. The item priced 0 stands for "other amount"; an amount above what
 * MyCash can still take (the server's max_topup less the balance) is disabled. Trigger 1 = loaded.
 */
public class TopUpListView2Model extends BaseViewModel {

    /**
     * Set to 1 once the list and otherAmountItem are filled; failures go to errorMessage.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * The same list instance is cleared and refilled on each load, so a screen holding it from
     * getmTopupItems sees the new items.
     */
    private final ArrayList<BeanTopupItem> mTopupItems = new ArrayList<>();
    /**
     * Kept when the reply has no price-0 item; when there are several, the last one wins.
     */
    private BeanTopupItem otherAmountItem = new BeanTopupItem(0, "Other amount");
    private double myCash;
    private double maxTopUpAmount;

    public TopUpListView2Model(Application application) {
        super(application);
        this.application = application;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public ArrayList<BeanTopupItem> getmTopupItems() {
        return mTopupItems;
    }

    public BeanTopupItem getOtherAmountItem() {
        return otherAmountItem;
    }

    public double getMaxTopUpAmountMinusMyCash() {
        // For example, a max of 500 and a balance of 120 give 380, while a balance of 600 gives 0
        // and disables every priced item.
        return Math.max(0, maxTopUpAmount - myCash);
    }

    /**
     * Read when the reply arrives, so it must be set before then for the enabled flags to be
     * right.
     */
    public void setMyCash(double myCash) {
        this.myCash = myCash;
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public void loadData() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                if (!Helper.isValidOauthNew(TopUpListView2Model.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                String message = Helper.getErrorMessage(application, apiResponse);
                JSONObject response = checkResponse(apiResponse, application);
                try {
                    // With no JSON or any status other than 1057, the inline message shows and the
                    // previous items stay in place.
                    if (response == null || response.getInt("status_code") != 1057) {
                        errorMessage.setValue(createErrorMessageObject(false, "", message));
                        return;
                    }
                    // max_topup is read from the top level of the reply, beside status_code, not
                    // from results.
                    maxTopUpAmount = response.optDouble("max_topup", 500);
                    JSONArray results = response.getJSONArray("results");
                    mTopupItems.clear();
                    for (int i = 0; i < results.length(); i++) {
                        BeanTopupItem item = Converter.toBeanTopupItem(results.getJSONObject(i));
                        // Entries the converter cannot turn into an item are skipped.
                        if (item == null) continue;
                        if (item.getPrice() == 0) {
                            otherAmountItem = item;
                        } else {
                            // With 380 of room, a 300 item is enabled and a 400 item disabled; a
                            // 380 item is enabled, since the limit is inclusive.
                            item.setEnable(item.getPrice() <= getMaxTopUpAmountMinusMyCash());
                            mTopupItems.add(item);
                        }
                    }
                    trigger.setValue(1);
                } catch (Exception ex) {
                    // An exception in the middle of the loop leaves mTopupItems partly filled and
                    // the trigger unset.
                    showUnknowResponseErrorMessage();
                }
            }
        });
        task.setUrl(Api.getInstance(application).postTopUpEwalletListing());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.execute();
    }
}
