/*
 * Sends one POST request that clears the cart whose id was given through setCartId, with the OAuth
 * token attached and caching turned off. setCartId must run before loadData, because the id is
 * read while the request is built, and retryMainProcess simply calls loadData again. The response
 * listener only drives the inherited loading, network, maintenance and token-expiry LiveData
 * fields.
 */
package com.obnomex.ssc.viewmodel.shoppingcart;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class CartClearViewModel extends BaseViewModel {
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    private String cartId;

    public CartClearViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void loadData() {

        // The listener clears isLoading first so the spinner stops on every outcome, then each
        // failed check posts its state and returns, so later checks are skipped.
        ApiTask httpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        // When the maintenance branch cannot read a message key from the response
                        // JSON, the fallback text N/A is posted instead.
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(CartClearViewModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }
            }
        });


        // The token is applied to the task before execute so the request carries it.
        Helper.applyOauthToken(httpAsyncTask, application);

        // cartId is kept, so a retry clears the same cart.
        httpAsyncTask.setUrl(Api.getInstance(application).postCartClear());
        httpAsyncTask.setPostParams("shopping_cart_id", cartId);

        httpAsyncTask.setCache(false);
        httpAsyncTask.setMethod("post");

        httpAsyncTask.execute();
    }

    @Override public void retryMainProcess() {
        loadData();
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }
}
