/*
 * Loads the employment list from the API and publishes it twice from one results array, once as
 * the data list and once as meEmpData. loadData sends an authenticated, uncached request. Its
 * callback clears the loading flag, then checks network, maintenance and OAuth state, returning at
 * the first failure. Only status_code 1023 parses and posts results, and extractEmp and
 * extractMeEmpList each write a field that the next postValue reads.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanType;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmpViewModel extends BaseViewModel {
    private final SingleLiveEvent<List<SimpleObject>> data = new SingleLiveEvent<>();
    private final SingleLiveEvent<List<BeanType>> meEmpData = new SingleLiveEvent<>();
    /**
     * Rebuilt by extractEmp on each successful load and posted by reference to data.
     */
    private ArrayList<SimpleObject> empList;
    private JSONObject json;
    private ArrayList<BeanType> meEmpList;

    public EmpViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public void extractEmp(JSONArray o) {
        try {

            empList = new ArrayList<>();
            for (int ii = 0; ii < o.length(); ii++) {
                // Null conversions are skipped, so the posted list can be shorter than the results
                // array.
                BeanType b = Converter.toBeanType(o.getJSONObject(ii));

                if (b != null) {
                    empList.add(b);
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop and is only printed; the list keeps what was added
            // before it.
            e.printStackTrace();
        }
    }

    public void extractMeEmpList(JSONArray o) {
        try {
            meEmpList = new ArrayList<>();
            for (int ii = 0; ii < o.length(); ii++) {
                BeanType b = Converter.toBeanType(o.getJSONObject(ii));

                if (b != null) {
                    meEmpList.add(b);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, so any other exception from the converter reaches
            // the catch in loadData's callback, which shows the generic error.
            e.printStackTrace();
        }
    }

    public LiveData<List<SimpleObject>> getData() {
        return data;
    }

    public JSONObject getJson() {
        return json;
    }

    public SingleLiveEvent<List<BeanType>> getMeEmpData() {
        return meEmpData;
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

                if (!Helper.isValidOauthNew(EmpViewModel.this, raw)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                // A null result from checkResponse ends the callback with no message posted,
                // unlike the citizenship flow, which shows the generic error.
                json = checkResponse(raw, application);
                if (json != null) {
                    try {

                        // Other status codes post nothing.
                        if (json.getInt("status_code") == 1023) {
                            extractEmp(json.getJSONArray("results"));
                            // As in the citizenship flow, access_token is saved only when present.
                            if (json.has("access_token")) {
                                UserInfoManager.getInstance(application).saveUserInfo(json.getString("access_token"));
                            }
                            data.postValue(empList);

                            extractMeEmpList(json.getJSONArray("results"));

                            meEmpData.postValue(meEmpList);

                        }
                    } catch (Exception e) {
                        showUnknowResponseErrorMessage();
                    }
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });

        task.setUrl(Api.getInstance(application).getEmp());
        Helper.applyOauthToken(task, application);
        task.setCache(false);

        // Prefers the base class executor and falls back to execute when none is set.
        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());
        } else {
            task.execute();
        }

    }

    @Override
    public void retryMainProcess() {
        loadData();
    }
}
