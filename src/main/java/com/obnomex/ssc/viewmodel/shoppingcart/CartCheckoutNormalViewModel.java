/*
 * Posts the cart id and payment method, plus ccid for the card method, and lets subclasses change
 * the endpoint through getUrl and add fields through addParams before sending. The reply status
 * picks the result: 2108 parses the whole reply into CheckoutDirectDebit, 2107 parses the gateway
 * data into paymentGateWay, and anything else shows the server message. Callers must call
 * setUpParams, and setCcid for card payments, before loadData. The ccid also decides whether a
 * 2107 reply opens the gateway page or uses the saved card.
 */
package com.obnomex.ssc.viewmodel.shoppingcart;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.shopping_cart.directdebit.CheckoutDirectDebit;
import com.obnomex.ssc.Objects.wallet_new.CCInitiateToken.Results;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import org.json.JSONObject;

/**
 * Checks the cart out by card ("wirecard") or direct debit. Trigger 1 = open the card gateway page,
 * 2 = paid by direct debit (getCheckoutDirectDebit holds the invoice), 3 = pay with the saved card.
 */
public class CartCheckoutNormalViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * methodParam and cartId come only from setUpParams. ccid is sent only when the method is
     * "wirecard", matched in any case.
     */
    private String methodParam, cartId, ccid;
    private Results paymentGateWay;
    private CheckoutDirectDebit checkoutDirectDebit;

    public CartCheckoutNormalViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public Results getPaymentGateWay() {
        return paymentGateWay;
    }

    public CheckoutDirectDebit getCheckoutDirectDebit() {
        return checkoutDirectDebit;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setUpParams(String methodParam, String cartId) {
        this.methodParam = methodParam;
        this.cartId = cartId;
    }

    /**
     * Overridable endpoint; the combo checkout returns its own URL here.
     */
    protected String getUrl() {
        return Api.getInstance(application).postCheckoutShoppingCartV2();
    }

    /**
     * Empty hook, called after the common parameters and just before execute, so subclasses can
     * add fields to the same request.
     */
    protected void addParams(Helper.GenericHttpAsyncTask task) {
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
                    } catch (Exception ignored) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                if (!Helper.isValidOauthNew(CartCheckoutNormalViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                String message = Helper.getErrorMessage(application, response);
                JSONObject json = checkResponse(response, application);
                try {
                    // A null from checkResponse becomes -1 and ends in the error-message branch.
                    int status = json == null ? -1 : json.getInt("status_code");
                    Gson gson = new GsonBuilder().create();
                    if (status == 2108) {
                        checkoutDirectDebit = gson.fromJson(json.toString(), CheckoutDirectDebit.class);
                        trigger.setValue(2);
                    } else if (status == 2107) {
                        JSONObject results = json.getJSONObject("results");
                        // The gateway data is either nested under results.paymentgateway or is
                        // results itself; the nested object is used when present.
                        JSONObject gateway = results.optJSONObject("paymentgateway");
                        paymentGateWay = gson.fromJson((gateway != null ? gateway : results).toString(), Results.class);
                        // e.g. ccid null, empty or "INIT" gives 1 (open the gateway page); any
                        // other value gives 3.
                        trigger.setValue(HelperUtils.isEmpty(ccid) || "INIT".equals(ccid) ? 1 : 3);
                    } else {
                        errorMessage.setValue(createErrorMessageObject(false, "", message));
                    }
                } catch (Exception e) {
                    // Parse errors, e.g. a 2107 reply without results, show the generic
                    // unknown-response error rather than the server text.
                    showUnknowResponseErrorMessage();
                }
            }
        });
        task.setUrl(getUrl());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        task.setPostParams("shopping_cart_id", cartId);
        task.setPostParams("method", methodParam);
        if ("wirecard".equalsIgnoreCase(methodParam)) {
            task.setPostParams("ccid", ccid);
        }
        addParams(task);
        task.execute();
    }
}
