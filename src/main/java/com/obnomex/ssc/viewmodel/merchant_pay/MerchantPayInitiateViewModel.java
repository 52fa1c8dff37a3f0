/*
 * Posts the scanned code to the transaction-init endpoint with the user's OAuth token. When the
 * reply has status 5100 and a results object, it parses the reply into a Merchant and fires
 * trigger 1. Call setBarcode before loadData, because the code is read while the request is built;
 * retryMainProcess repeats the same request with whatever code is set then. Every other outcome
 * ends on one of the inherited signals: network, maintenance, expired OAuth or errorMessage.
 */
package com.obnomex.ssc.viewmodel.merchant_pay;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.Merchant.Merchant;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import org.json.JSONObject;

/**
 * Sends a scanned merchant code to the server and keeps the merchant it names; trigger 1 once the
 * merchant is known.
 */
public class MerchantPayInitiateViewModel extends BaseViewModel {

    /**
     * Only ever set to 1, and only after merchant has been assigned, so an observer can read
     * getMerchant straight away.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private String barcode;
    /**
     * Null until a load succeeds; a later failed load leaves the previous merchant in place.
     */
    private Merchant merchant;

    public MerchantPayInitiateViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);
                // Connectivity is checked after the reply arrives, so a request made on a dead
                // network reports only isNetworkAvailable and no error message.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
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
                if (!Helper.isValidOauthNew(MerchantPayInitiateViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                // The error text is read before parsing so that the non-5100 branch and a parse
                // exception both show the same server message.
                String errorMsg = Helper.getErrorMessage(application, response);
                JSONObject json = checkResponse(response, application);
                try {
                    // All three conditions must hold; e.g. status 5100 with results missing or not
                    // an object still takes the error branch.
                    if (json != null && json.getInt("status_code") == 5100 && json.optJSONObject("results") != null) {
                        Gson gson = new GsonBuilder().create();
                        // Gson maps the whole reply envelope, not only results, onto Merchant.
                        merchant = gson.fromJson(json.toString(), Merchant.class);
                        trigger.setValue(1);
                    } else {
                        errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                    }
                } catch (Exception e) {
                    errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                }
            }
        });
        task.setUrl(Api.getInstance(application).postTransactionInit());
        Helper.applyOauthToken(task, application);
        task.setMethod("post");
        task.setCache(false);
        // The code is read here at request time, so a setBarcode call made after loadData only
        // affects the next request.
        task.setPostParams("qr_code", barcode);
        task.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }
}
