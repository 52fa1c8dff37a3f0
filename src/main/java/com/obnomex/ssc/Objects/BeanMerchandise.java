/*
 * A BeanMisc that adds a login-required flag, false until set, and sets minQty to 0 in its
 * constructor, the same value BeanMisc starts with.
 */
package com.obnomex.ssc.Objects;

public class BeanMerchandise extends BeanMisc {
    private boolean loginRequired;
    public BeanMerchandise(int id, String description) {
        super(id, description);
        super.setMinQty(0);
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }
}
