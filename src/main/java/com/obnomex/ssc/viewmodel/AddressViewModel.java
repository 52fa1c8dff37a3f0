/*
 * Looks up an address by postal code: loadData posts the code to the address endpoint, converts
 * the response's "results" object into a BeanProfile and publishes it on data. Failures go through
 * the shared BaseViewModel signals for network loss, maintenance, expired token and unreadable
 * responses. The last postal code is kept so retryMainProcess can send it again.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanProfile;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class AddressViewModel extends BaseViewModel {

    private String postalCode;
    /**
     * Holds the last converted address and is replaced on each successful load.
     */
    private BeanProfile beanProfile;
    private final SingleLiveEvent<BeanProfile> data;

    public AddressViewModel(Application application) {
        super(application);
        data = new SingleLiveEvent<>();
        this.application = application;
    }

    @Override
    public void retryMainProcess(){
        loadData(postalCode);
    }

    public LiveData<BeanProfile> getData() {
        return data;
    }

    public void loadData(String postalCode) {
        // Stored before the request so that a retry after any failure sends the same code again.
        this.postalCode=postalCode;
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if(!Helper.isServerOnMaintenance(apiResponse)){
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(AddressViewModel.this,apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                // A null root from checkResponse counts as an unusable response and leads to the
                // generic error.
                JSONObject root = checkResponse(apiResponse, application);

                if (root != null) {
                    try {
                        // The BeanProfile starts as (0, "") and Converter.toBeanAddress fills it
                        // from the "results" object; a missing or non-object "results" throws and
                        // falls through to the generic error.
                        beanProfile = Converter.toBeanAddress(root.getJSONObject("results"), new BeanProfile(0, ""));
                        data.postValue(beanProfile);
                    } catch (Exception e) {
                        showUnknowResponseErrorMessage();
                    }
                } else {
                    showUnknowResponseErrorMessage();
                }
            }
        });
        task.setUrl(Api.getInstance(application).postAddressByPostal());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setPostParams("postal_code", postalCode);
        task.execute();
    }
}
