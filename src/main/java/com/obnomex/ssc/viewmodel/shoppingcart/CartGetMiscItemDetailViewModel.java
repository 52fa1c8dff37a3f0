/*
 * Fetches the extra items offered for one activity subvenue and turns them into lists for the
 * view. loadData sends a GET with the OAuth token to the facility-items endpoint with
 * activitySubvenueId appended, so setActivitySubvenueId must be called first. The response passes
 * network, maintenance and OAuth checks in that order, and any failing check ends the handling. A
 * good response refills mMiscs and mMerchandise through extractMisc and extractMerchandise, builds
 * mCombined with a title row for each non-empty group, and fires trigger with 1. position and
 * quantity are plain values held for the caller.
 */
package com.obnomex.ssc.viewmodel.shoppingcart;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanMerchandise;
import com.obnomex.ssc.Objects.BeanMisc;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartGetMiscItemDetailViewModel extends BaseViewModel {
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private String activitySubvenueId;
    /**
     * Filled by extractMisc and cleared at the start of each parse in loadData.
     */
    private ArrayList<BeanMisc> mMiscs = new ArrayList<>();
    /**
     * Flattened display list: a title row, then the misc items, then another title row, then the
     * merchandise. A group's title is left out when that group is empty. Merchandise beans are
     * added here, so BeanMerchandise must be assignable to BeanMisc.
     */
    private ArrayList<BeanMisc> mCombined = new ArrayList<>();
    private ArrayList<BeanMerchandise> mMerchandise = new ArrayList<>();

    private int position;
    private int quantity;

    public CartGetMiscItemDetailViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Appends and never clears, so repeated calls accumulate, which is why loadData clears first.
     * Each element is converted on its own: a null conversion is dropped, and an element that
     * raises JSONException is printed and skipped while the loop goes on to the next.
     */
    public void extractMerchandise(JSONArray merchandise, String baseFolder) {
        for (int i = 0; i < merchandise.length(); i++) {
            try {

                BeanMerchandise mis = Converter.toBeanMerchandise(merchandise.getJSONObject(i), baseFolder);
                if (mis != null)
                    mMerchandise.add(mis);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same per-element rules as extractMerchandise, but the results go into mMiscs.
     */
    public void extractMisc(JSONArray misc, String baseFolder) {
        for (int i = 0; i < misc.length(); i++) {
            try {

                BeanMisc mis = Converter.toBeanMisc(misc.getJSONObject(i), baseFolder);
                if (mis != null)
                    mMiscs.add(mis);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getPosition() {
        return position;
    }

    public int getQuantity() {
        return quantity;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public ArrayList<BeanMerchandise> getmMerchandise() {
        return mMerchandise;
    }

    public ArrayList<BeanMisc> getmMiscs() {
        return mMiscs;
    }

    public void loadData() {
        ApiTask ta = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                } else if (!Helper.isValidOauthNew(CartGetMiscItemDetailViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                } else {
                    // checkResponse returns null for a response it rejects, and that leads to the
                    // generic error below.
                    JSONObject result = checkResponse(response, application);
                    if (result != null) {
                        try {
                            // Any exception from here, such as a missing "results" or "folder"
                            // object, shows the generic error without firing trigger. The lists
                            // may already have been cleared or partly filled by then.
                            JSONObject resp = result.getJSONObject("results");
                            mMiscs.clear();
                            mMerchandise.clear();
                            if (!resp.isNull("misc_items"))
                                extractMisc(
                                        resp.getJSONArray("misc_items"),
                                        FolderHelper.getFolderPath(application, result.getJSONObject("folder")));

                            if (!resp.isNull("merchandise_items"))
                                extractMerchandise(
                                        resp.getJSONArray("merchandise_items"),
                                        FolderHelper.getFolderPath(application, result.getJSONObject("folder")));

                            // Example: two misc items and no merchandise give [misc title, misc1,
                            // misc2]. The title rows use id 0.
                            mCombined.clear();

                            if (mMiscs.size() > 0)
                                mCombined.add(new BeanMisc(0, application.getString(R.string.ssc_misc_title)));
                            mCombined.addAll(mMiscs);

                            if (mMerchandise.size() > 0)
                                mCombined.add(new BeanMisc(0, application.getString(R.string.ssc_misc_merchandise_title)));
                            mCombined.addAll(mMerchandise);

                            // Observers read the refreshed lists through the getters after this
                            // signal.
                            trigger.setValue(1);
                        } catch (Exception e) {
                            showUnknowResponseErrorMessage();
                        }
                    } else
                        showUnknowResponseErrorMessage();

                }

            }
        });
        Helper.applyOauthToken(ta, application);
        ta.setCache(false);
        // String concatenation turns a null activitySubvenueId into the text "null", so the id
        // must be set before loading.
        ta.setUrl(Api.getInstance(application).getFacilityItems() + activitySubvenueId);
        ta.setMethod("get");
        ta.execute();

    }

    @Override
    public void retryMainProcess() {
        // Retry reruns the whole request with the current activitySubvenueId.
        loadData();
    }

    public void setActivitySubvenueId(String activitySubvenueId) {
        this.activitySubvenueId = activitySubvenueId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
