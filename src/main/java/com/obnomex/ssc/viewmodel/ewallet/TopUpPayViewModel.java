/*
 * Sends an e-wallet top-up request and tells the UI, through the trigger event, which payment flow
 * to open next. Callers set the method, item and price with setUpParams, and optionally setCcid
 * and setToggleSaveCard, before loadData, because loadData reads those fields when it builds the
 * POST. The response handler runs the BaseViewModel checks in order: loading, network,
 * maintenance, then OAuth. It then stores the cart ID plus either the OCBC details or the gateway
 * results, which the getters expose once the trigger fires.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanOcbcDetails;
import com.obnomex.ssc.Objects.wallet_new.CCInitiateToken.Results;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class TopUpPayViewModel extends BaseViewModel {
    /**
     * This field is static, so one executor is shared by every instance of this view model, and
     * loadData runs its task on it rather than on the task's default executor.
     */
    private static ExecutorService executorService = Helper.createTPENoQueue();

    /**
     * The event codes are 1 for credit_card after ocbcDetails is set, 3 for wirecard after
     * paymentGateWay is set, and 2 for any other method.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private BeanOcbcDetails ocbcDetails;
    private Results paymentGateWay;
    private String itemID;
    private String priceOrigin;
    private String methodParam;
    private String ccid;
    private int cartID;
    /**
     * This flag is only consulted for wirecard when no ccid was given, and it decides whether ccid
     * INIT is sent.
     */
    private boolean toggleSaveCard = false;

    public TopUpPayViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public int getCartID() {
        return cartID;
    }

    public BeanOcbcDetails getOcbcDetails() {
        return ocbcDetails;
    }

    public Results getPaymentGateWay() {
        return paymentGateWay;
    }

    public String getPriceOrigin() {
        return priceOrigin;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public boolean isToggleSaveCard() {
        return toggleSaveCard;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask asyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse response) {
                // Loading is cleared first, so every early return below still hides the progress
                // state.
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                // A false result from isServerOnMaintenance routes to the maintenance branch,
                // which shows the body's message, or N/A when the body or its message key cannot
                // be read.
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        JSONObject boby = response.getJson();
                        isMaintenance.postValue(boby.getString("message"));

                    } catch (Exception ignored) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(TopUpPayViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }


                // checkResponse returns null for a body it rejects. That case, any status_code
                // other than 1058, and any missing key all end in the generic unknown-response
                // message.
                JSONObject json = checkResponse(response, application);
                if (json != null) {
                    try {
                        if (json.getInt("status_code") == 1058) {
                            // The cart ID is stored before the method branch, so getCartID is
                            // valid for all three trigger codes.
                            cartID = json.getJSONObject("results").getInt("shopping_cart_id");
                            if (methodParam.equalsIgnoreCase("credit_card")) {
                                ocbcDetails = Converter.toBeanOcbcDetails(
                                        json.getJSONObject("results").getJSONObject("ocbc_detail"));
                                trigger.setValue(1);
                            } else if (methodParam.equalsIgnoreCase("wirecard")) {
                                // Gson maps the paymentgateway object onto Results by field name.
                                Gson gson = new GsonBuilder().create();
                                paymentGateWay = gson.fromJson(json.getJSONObject("results").getJSONObject("paymentgateway").toString(), Results.class);
                                trigger.setValue(3);
                            } else {
                                trigger.setValue(2);
                            }
                        } else {
                            showUnknowResponseErrorMessage();
                        }

                    } catch (Exception e) {
                        showUnknowResponseErrorMessage();
                    }
                } else {
                    showUnknowResponseErrorMessage();
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });
        asyncTask.setUrl(Api.getInstance(application).postEwalletTopup());
        Helper.applyOauthToken(asyncTask, application);
        asyncTask.setCache(false);
        asyncTask.setMethod("post");
        asyncTask.setPostParams("item_id", itemID);
        asyncTask.setPostParams("channel", "android");
        asyncTask.setPostParams("origin_price", priceOrigin);

        // The method key is sent only when a method was set, and a ccid key is only ever
        // considered for wirecard.
        if (!HelperUtils.isEmpty(methodParam)) {
            asyncTask.setPostParams("method", methodParam);

            if (methodParam.equalsIgnoreCase("wirecard")) {
                // An explicit card ID wins. With none, INIT is sent only if saving the card was
                // toggled on; otherwise no ccid key goes out.
                if (!HelperUtils.isEmpty(ccid)) {
                    asyncTask.setPostParams("ccid", ccid);
                } else if (isToggleSaveCard()) {
                    asyncTask.setPostParams("ccid", "INIT");
                }
            }
        }
        asyncTask.executeOnExecutor(executorService);
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setToggleSaveCard(boolean toggleSaveCard) {
        this.toggleSaveCard = toggleSaveCard;
    }

    public void setUpParams(String methodParam, String itemID, String priceOrigin) {
        this.methodParam = methodParam;
        this.itemID = itemID;
        this.priceOrigin = priceOrigin;
    }
}
