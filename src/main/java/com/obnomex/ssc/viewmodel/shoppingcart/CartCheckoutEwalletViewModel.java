/*
 * Builds one wallet payment request whose endpoint and parameters depend on two flags. express
 * picks the express checkout; otherwise a non-empty transferRecordId makes it a gift confirmation;
 * otherwise it is the standard wallet checkout. Cart checkouts send the cart id with the PIN
 * RSA-encrypted, while the gift confirmation sends the transfer record id and the PIN as given.
 * Status 2108 records paid and the invoice id before firing; any other status clears the PIN and
 * maps the code to a trigger value, with getMessage holding the server text.
 */
package com.obnomex.ssc.viewmodel.shoppingcart;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import org.json.JSONObject;

/**
 * Pays the cart from the wallet with its PIN (a gift transfer confirms its transfer record
 * instead). Trigger 1 = paid, 2 = gift paid, 3 = wrong PIN, 4 = not enough balance, 5 = refused.
 */
public class CartCheckoutEwalletViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * message is overwritten on every reply that gets past the network, maintenance and OAuth
     * checks, whether the payment succeeded or not.
     */
    private String pin, cartId, transferRecordId, message;
    private boolean express, paid;
    private int invoiceId;

    public CartCheckoutEwalletViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public String getMessage() {
        return message;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setExpress(boolean express) {
        this.express = express;
    }

    public void setTransferRecordId(String transferRecordId) {
        this.transferRecordId = transferRecordId;
    }

    public void loadData() {
        // express wins over a transfer record: with express true and a record id set, the cart is
        // still paid by express checkout and the trigger reports 1.
        final boolean gift = !express && !HelperUtils.isEmpty(transferRecordId);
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
                    } catch (Exception ignored) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                if (!Helper.isValidOauthNew(CartCheckoutEwalletViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                message = Helper.getErrorMessage(application, response);
                JSONObject json = response.getJson();
                try {
                    // A missing body becomes -1, which falls through to trigger 5.
                    int status = json == null ? -1 : json.getInt("status_code");
                    if (status == 2108) {
                        paid = true;
                        // paid is set before the invoice is read, so a 2108 reply without a
                        // results object leaves paid true and shows the unknown-response error
                        // instead of a trigger.
                        invoiceId = json.getJSONObject("results").getInt("invoice_id");
                        trigger.setValue(gift ? 2 : 1);
                    } else {
                        // The PIN is cleared on every refusal, so the next attempt needs a fresh
                        // entry.
                        pin = null;
                        // e.g. 5016 gives 4 and 5010 gives 3; any other code, including -1, gives
                        // 5.
                        trigger.setValue(status == 5016 ? 4 : status == 5010 ? 3 : 5);
                    }
                } catch (Exception e) {
                    showUnknowResponseErrorMessage();
                }
            }
        });
        Api api = Api.getInstance(application);
        task.setUrl(express ? api.postCheckoutEwalletExpress() : gift ? api.postConfirmTransfer() : api.postCheckoutWallet_V2());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        if (gift) {
            task.setPostParams("transfer_record_id", transferRecordId);
            task.setPostParams("ewallet_passcode", pin);
        } else {
            task.setPostParams("shopping_cart_id", cartId);
            try {
                task.setPostParams("ewallet_passcode", UserInfoManager.RSAEncrypt(application, pin));
            } catch (Exception e) {
                Helper.logException(application, e);
            }
        }
        task.execute();
    }
}
