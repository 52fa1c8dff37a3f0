/*
 * Pairs a name and image with a price, kept as a boxed Double that may be null.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

public class BeanCost extends SimpleObject {
    Double price;
    public BeanCost(int resImg, String name, Double price) {
        super(resImg, name);
        setPrice(price);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
