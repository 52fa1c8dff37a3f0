/*
 * Extends SimpleObject, whose constructor takes an image resource and a name; mode and amount are
 * set afterwards. amount is a boxed Double, so it is null until setAmount runs.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

/**
 * The part of a cart total paid by one payment mode (for example mycash or activesg).
 */
public class BeanPaymentBreakDown extends SimpleObject {
    String mode;
    Double amount;

    public BeanPaymentBreakDown(int resImg, String name) {
        super(resImg, name);
    }

    public Double getAmount() {
        return amount;
    }

    public String getMode() {
        return mode;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
