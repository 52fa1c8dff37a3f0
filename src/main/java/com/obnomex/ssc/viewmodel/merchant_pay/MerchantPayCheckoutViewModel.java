/*
 * Sends the scanned code, amount and wallet PIN as one checkout request, read from fields the
 * setters must fill first. After the network, maintenance and session checks, status_code decides
 * the outcome. 5101 maps the whole reply into a CheckOut with Gson and sets trigger 1. 5010 sets
 * trigger 2 and also shows the server's message, and any other code shows only the message.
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
import com.obnomex.ssc.Objects.Checkout.CheckOut;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import org.json.JSONObject;

/**
 * Pays a merchant from the wallet: scanned code, amount and the encrypted wallet PIN. Trigger 1 =
 * paid (getCheckOut holds the receipt), 2 = wrong PIN.
 */
public class MerchantPayCheckoutViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private String qrCode, amount, ewalletPasscode;
    /**
     * Null until a 5101 reply has been parsed; a later failed request leaves the previous receipt
     * in place.
     */
    private CheckOut checkOut;

    public MerchantPayCheckoutViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public CheckOut getCheckOut() {
        return checkOut;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setEwalletPasscode(String ewalletPasscode) {
        this.ewalletPasscode = ewalletPasscode;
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
                if (!Helper.isValidOauthNew(MerchantPayCheckoutViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                String errorMsg = Helper.getErrorMessage(application, response);
                JSONObject json = checkResponse(response, application);
                try {
                    // -1 marks a reply without usable JSON and matches neither code, so it falls
                    // to the error message. JSON lacking status_code throws into the catch
                    // instead.
                    int status = json == null ? -1 : json.getInt("status_code");
                    if (status == 5101) {
                        Gson gson = new GsonBuilder().create();
                        // The whole reply, status_code included, is mapped onto CheckOut. A body
                        // Gson cannot map ends in the catch, with the error message and no
                        // trigger.
                        checkOut = gson.fromJson(json.toString(), CheckOut.class);
                        trigger.setValue(1);
                    } else {
                        if (status == 5010) {
                            // Trigger 2 is set before the message, so for 5010 an observer gets
                            // both.
                            trigger.setValue(2);
                        }
                        errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                    }
                } catch (Exception e) {
                    errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                }
            }
        });
        task.setUrl(Api.getInstance(application).postTransactionCheckout());
        Helper.applyOauthToken(task, application);
        task.setMethod("post");
        task.setCache(false);
        task.setPostParams("qr_code", qrCode);
        task.setPostParams("amount", amount);
        task.setPostParams("ewallet_passcode", ewalletPasscode);
        task.execute();
    }
}
