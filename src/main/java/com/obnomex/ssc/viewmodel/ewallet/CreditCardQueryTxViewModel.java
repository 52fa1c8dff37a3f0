/*
 * Confirms a card transaction by its reference number and, on success, exposes the invoice the
 * server created. loadData posts reference_no, runs the shared network, maintenance and OAuth
 * checks, then reads the result of the inherited checkResponse. Status_code 2108 emits trigger 1,
 * stores results.invoice_id and emits trigger 2. Other codes show the server's own message, and a
 * body that cannot be read as expected shows the generic unknown-response message.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class CreditCardQueryTxViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Must be set before loadData, because it is posted as reference_no on each call and on each
     * retry.
     */
    private String referenceNo;
    private Double topUpAmount = 0.0;
    /**
     * Holds 0 until a 2108 response carries an invoice id.
     */
    private int invoiceID;

    public CreditCardQueryTxViewModel(Application application) {
        super(application);
        this.application = application;
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public int getInvoiceID() {
        return invoiceID;
    }

    public Double getTopUpAmount() {
        return topUpAmount;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void setCartId(int cartId) {

    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setTopUpAmount(Double topUpAmount) {
        this.topUpAmount = topUpAmount;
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
                } else if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                        return;
                    }
                    catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                        return;
                    }

                }
                if (Helper.isValidOauthNew(CreditCardQueryTxViewModel.this, apiResponse)) {
                    Gson gson = new GsonBuilder().create();
                    String errorMessage = Helper.getErrorMessage(application, apiResponse);
                    JSONObject response = checkResponse(apiResponse, application);
                    try {

                        if (response != null) {
                            // invoiceID is assigned only between the two trigger values, so read
                            // it after value 2; if invoice_id is missing, value 1 has already
                            // fired by the time the catch shows the unknown-response message.
                            if (response.getInt("status_code") == 2108) {
                                trigger.setValue(1);
                                invoiceID = response.getJSONObject("results").getInt("invoice_id");
                                trigger.setValue(2);
                            }
                            else {
                                // The error text here is the response's own message field, shown
                                // with true as the first argument.
                                CreditCardQueryTxViewModel.this.errorMessage.setValue(createErrorMessageObject(true, "", response.getString("message")));
                            }
                        }

                        else {
                            // With no usable response, the raw body's message is shown; a null
                            // body or a missing field falls through to the catch.
                            JSONObject jsonObject = apiResponse.getJson();
                            CreditCardQueryTxViewModel.this.errorMessage.setValue(createErrorMessageObject(true, "", jsonObject.getString("message")));
                        }
                    }
                    catch (Exception ex) {
                        // Covers a missing status_code, results object, invoice_id or message.
                        showUnknowResponseErrorMessage();
                    }

                } else {
                    isOauthExpired.setValue(true);
                }
            }

        });

        // A POST without cache, with the OAuth token and reference_no as its only post parameter.
        task.setUrl(Api.getInstance(application).postCCQueryTx());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        task.setPostParams("reference_no", referenceNo);
        task.execute();
    }
}
