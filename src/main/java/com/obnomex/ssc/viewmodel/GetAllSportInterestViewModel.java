/*
 * Loads every sport activity type and keeps the named ones in sportInterests, then signals that
 * they are ready by posting 1 to trigger. loadData sends an authenticated, uncached GET. Its
 * callback clears the loading flag, then checks network, maintenance and OAuth state, returning at
 * the first failure. The response is unwrapped with HelperUtils.handleResponse, and its results
 * array goes to extractInterest, which filters the entries and posts the trigger. Observers should
 * therefore read getSportInterests only after the trigger fires.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanSelection;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllSportInterestViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    /**
     * Created once and only appended to; extractInterest never clears it, so each successful load
     * adds its entries after those already held.
     */
    private ArrayList<BeanSelection> sportInterests = new ArrayList<>();

    public GetAllSportInterestViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public void extractInterest(JSONArray o) {

        try {
            for (int ii = 0; ii < o.length(); ii++) {

                SimpleObject beanActivityAll = Converter.toBeanTypeActivityAll(o.getJSONObject(ii));
                // Names that equal an empty string, or null in any letter case, are skipped, so
                // "NULL" is dropped while "Tennis" is kept; a null name throws and ends in the
                // generic error with no trigger.
                if (!beanActivityAll.getName().equalsIgnoreCase("")
                        && !beanActivityAll.getName().equalsIgnoreCase("null")
                ) {
                    ((ArrayList) sportInterests).add(beanActivityAll);
                }
            }

            // Posted only after the whole array is read; an exception part way through leaves the
            // entries added so far but fires no trigger.
            trigger.postValue(1);

        } catch (Exception e) {
            showUnknowResponseErrorMessage();
        }
    }


    public ArrayList<BeanSelection> getSportInterests() {
        return sportInterests;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void loadData() {

        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse raw) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(raw)) {
                    try {
                        isMaintenance.postValue(raw.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isServerOnMaintenance(raw)){
                    try {
                        isMaintenance.postValue(raw.getJson().getString("message"));
                    } catch (Exception e){
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(GetAllSportInterestViewModel.this, raw)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                try {

                    String errMsg = Helper.getErrorMessage(application, raw);
                    // Uses HelperUtils.handleResponse with false rather than the base class
                    // checkResponse.
                    JSONObject json = HelperUtils.handleResponse(raw, false, application);

                    if (json != null) {
                        try {

                            extractInterest(json.getJSONArray("results"));
                            // Returns even when extractInterest failed, since that method shows
                            // its own error.
                            return;

                        } catch (Exception e) {

                        }
                    } else {
                        // A null json with a non-null raw shows the server's error message; a null
                        // raw falls through to the generic error.
                        if (raw != null) {
                            errorMessage.postValue(createErrorMessageObject(false, "", errMsg));
                            return;
                        }
                    }

                    // Reached when reading results throws, because the inner catch swallows the
                    // exception.
                    showUnknowResponseErrorMessage();

                } catch (Exception e) {
                    showUnknowResponseErrorMessage();
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });

        task.setUrl(Api.getInstance(application).getFacilityTypeActivityAll());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("get");

        task.execute();

    }

}
