/*
 * A top-up option with an id and name, a double price defaulting to 0.0 and an enabled flag that
 * stays true until setEnable(false).
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

public class BeanTopupItem extends SimpleObject {
    private boolean isEnable = true;
    private double price;

    public BeanTopupItem(int id, String name) {
        super(id, name);
    }

    public double getPrice() {
        return this.price;
    }

    public boolean isEnable() {
        return this.isEnable;
    }

    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
