/*
 * Posts the stored cart id for payment and passes the reply through network, maintenance and
 * session checks before reading status_code. On 2108 it keeps results.invoice_id and sets trigger
 * to 1, then 2. Other codes show the server's message as a dialog, and a reply missing status_code
 * or invoice_id shows the unknown-response dialog. retryMainProcess is not overridden, so a token
 * refresh does not resend the payment.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import org.json.JSONObject;

/**
 * Pays a top-up cart by direct debit. Trigger 1 = paid (the cart is done), then 2 once the
 * invoice id is known.
 */
public class TopUpCheckoutDirectDebitViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Read when loadData builds the request, so setCartId must come first; an unset id is sent as
     * 0.
     */
    private int cartId;
    private int invoiceID;
    /**
     * Only held for the screen; the request sends the cart id, not the amount.
     */
    private Double topUpAmount;

    public TopUpCheckoutDirectDebitViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public int getInvoiceID() {
        return invoiceID;
    }

    public Double getTopUpAmount() {
        return topUpAmount;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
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
                }
                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                if (!Helper.isValidOauthNew(TopUpCheckoutDirectDebitViewModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                String message = Helper.getErrorMessage(application, apiResponse);
                JSONObject response = checkResponse(apiResponse, application);
                try {
                    if (response != null && response.getInt("status_code") == 2108) {
                        // Stored before either trigger value, so observers of 1 or 2 can read
                        // getInvoiceID.
                        invoiceID = response.getJSONObject("results").getInt("invoice_id");
                        trigger.setValue(1);
                        // Both values are set in this one call, 1 first and then 2, with the
                        // invoice id already stored.
                        trigger.setValue(2);
                    } else {
                        // Shown as a dialog, unlike the inline messages of the other requests
                        // here.
                        errorMessage.setValue(createErrorMessageObject(true, "", message));
                    }
                } catch (Exception ex) {
                    // getInt and getJSONObject throw on a missing key, and that ends here.
                    showUnknowResponseErrorMessage();
                }
            }
        });
        task.setUrl(Api.getInstance(application).postTopUpDirectDebitCheckOut());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        task.setPostParams("shopping_cart_id", cartId);
        task.execute();
    }
}
