/*
 * Reuses the normal checkout request and reply handling. It swaps in the combo endpoint through
 * getUrl and adds the RSA-encrypted wallet PIN through the addParams hook, which loadData calls
 * last.
 */
package com.obnomex.ssc.viewmodel.shoppingcart;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;

/**
 * Checkout that pays part from the wallet (its PIN, sent encrypted) and the rest by card or
 * direct debit; same triggers as the normal checkout.
 */
public class CartCheckoutComboViewModel extends CartCheckoutNormalViewModel {

    private String pin;

    public CartCheckoutComboViewModel(Application application) {
        super(application);
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * Sets the cart and method through the parent and the PIN here in one call.
     */
    public void setUpParams(String methodParam, String cartId, String pin) {
        setUpParams(methodParam, cartId);
        this.pin = pin;
    }

    @Override
    protected String getUrl() {
        return Api.getInstance(application).postCheckoutShoppingCartComboV2();
    }

    @Override
    protected void addParams(Helper.GenericHttpAsyncTask task) {
        try {
            task.setPostParams("ewallet_passcode", UserInfoManager.RSAEncrypt(application, pin));
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }
}
