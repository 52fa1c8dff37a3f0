/*
 * Loads the list of ID types offered at sign-up and publishes it through data. loadData runs the
 * network, maintenance and OAuth checks. For status code 1023 it hands the results array to
 * extractIdType, which fills idTypeList, and then posts that list. retryMainProcess reruns
 * loadData, so a retry repeats the whole request.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.HttpAsyncTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanType;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdTypeViewModel extends BaseViewModel {

    /**
     * Exposed only as LiveData through getData, so observers cannot post to it.
     */
    private final SingleLiveEvent<List<SimpleObject>> data = new SingleLiveEvent<>();

    public IdTypeViewModel(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Builds a fresh list on each call and skips entries that Converter.toBeanType returns as
     * null. If an exception occurs partway through, the entries added before it are kept. Example:
     * three entries with the second null give a list of two.
     */
    public void extractIdType(JSONArray jsonArray) {
        try {
            idTypeList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                BeanType obj = Converter.toBeanType(jsonArray.getJSONObject(i));

                if (obj != null) {
                    idTypeList.add(obj);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null until extractIdType first runs, and replaced rather than cleared by each later call.
     */
    private ArrayList<SimpleObject> idTypeList;

    public LiveData<List<SimpleObject>> getData() {
        return data;
    }

    public void loadData() {

        HttpAsyncTask aHttpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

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

                if (!Helper.isValidOauthNew(IdTypeViewModel.this, response)) {
                    // Like the other models, this posts true on an OAuth failure, and does so
                    // with setValue.
                    isOauthExpired.setValue(true);
                    return;
                }

                JSONObject jsonResponse = checkResponse(response, application);
                if (jsonResponse != null)
                    try {
                        // Other status codes return without posting data or showing an error.
                        if (jsonResponse.getInt("status_code") == 1023) {
                            extractIdType(jsonResponse.getJSONArray("results"));
                            data.postValue(idTypeList);
                        }
                        return;
                    } catch (Exception e) {
                        // do nothing
                    }
                // Reached when checkResponse returns null, or when reading the status or the
                // results throws.
                showUnknowResponseErrorMessage();


            }

        });
        aHttpAsyncTask.setUrl(Api.getInstance(application).getSignUpIdType());
        Helper.applyOauthToken(aHttpAsyncTask, application);
        aHttpAsyncTask.setCache(false);
        aHttpAsyncTask.execute();
    }

    /**
     * A retry repeats the full loadData request, including all three checks.
     */
    @Override
    public void retryMainProcess() {
        loadData();
    }
}
