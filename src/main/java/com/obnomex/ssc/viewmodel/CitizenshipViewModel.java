/*
 * Fetches the citizenship list from the API and gives it to observers as two separate lists built
 * from the same results array. loadData builds an HTTP task with the OAuth token and no cache. Its
 * callback clears the loading flag, then checks network, maintenance and OAuth state in that
 * order, stopping at the first that fails. Only a response with status_code 1023 fills the lists,
 * and each extract call writes a field that the postValue after it reads, so extraction must run
 * before its post. retryMainProcess simply runs loadData again.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CitizenshipViewModel extends BaseViewModel {
    private final SingleLiveEvent<List<BeanType>> data = new SingleLiveEvent<>();
    private final SingleLiveEvent<List<BeanType>> citizenships = new SingleLiveEvent<>();
    /**
     * Public and rebuilt on each successful load; this is the same list object posted to data, so
     * changes made through this field show up in the list that observer holds.
     */
    public ArrayList<BeanType> citizenshipList;
    private JSONObject json;
    private ArrayList<BeanType> meCitizenshipList;


    public CitizenshipViewModel(@NonNull Application application) {
        super(application);

        this.application = application;

    }

    public void extractCitizenship(JSONArray o) {
        try {

            // A fresh list on every call; if reading an element throws, the loop stops and the
            // list keeps only the entries read so far, because the exception is only printed.
            citizenshipList = new ArrayList<>();

            for (int ii = 0; ii < o.length(); ii++) {
                // Entries the converter returns as null are dropped, so three results with one
                // null conversion give a list of two.
                BeanType b = Converter.toBeanType(o.getJSONObject(ii));

                if (b != null) {
                    citizenshipList.add(b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void extractMeCitizenship(JSONArray o) {
        try {
            // Built apart from citizenshipList so the citizenships observer gets its own list
            // object instead of sharing the one posted to data.
            meCitizenshipList = new ArrayList<>();
            for (int ii = 0; ii < o.length(); ii++) {
                BeanType b = Converter.toBeanType(o.getJSONObject(ii));

                if (b != null) {
                    meCitizenshipList.add(b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SingleLiveEvent<List<BeanType>> getCitizenships() {
        return citizenships;
    }

    public LiveData<List<BeanType>> getData() {
        return data;
    }

    public JSONObject getJson() {
        return json;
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

                if (!Helper.isValidOauthNew(CitizenshipViewModel.this, raw)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                json = checkResponse(raw, application);
                if (json != null) {
                    try {

                        // Any other status code posts nothing and shows no error, so observers get
                        // no update.
                        if (json.getInt("status_code") == 1023) {
                            extractCitizenship(json.getJSONArray("results"));

                            if (json.has("access_token"))
                                UserInfoManager.getInstance(application).saveUserInfo(json.getString("access_token"));

                            data.postValue(citizenshipList);

                            extractMeCitizenship(json.getJSONArray("results"));

                            citizenships.postValue(meCitizenshipList);

                        }
                    } catch (Exception e) {
                        // A missing status_code or results key lands here and shows the generic
                        // error instead of posting lists.
                        showUnknowResponseErrorMessage();
                    }
                } else {
                    showUnknowResponseErrorMessage();
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });

        task.setUrl(Api.getInstance(application).getCitizenship());
        Helper.applyOauthToken(task, application);
        task.setCache(false);

        // Uses the shared executor from the base class when one exists, and otherwise the task's
        // default execute.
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
