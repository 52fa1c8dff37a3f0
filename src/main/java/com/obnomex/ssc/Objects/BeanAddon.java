/*
 * Mutable holder for one add-on entry. The name and image go to SimpleObject; the class adds a
 * description, two name strings, colour and hex fields, a price, an expiry time and a cart flag.
 * Only the name and image are set at construction. Every other field is filled afterwards through
 * its setter, and each getter returns the stored value unchanged.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import org.joda.time.DateTime;

public class BeanAddon extends SimpleObject {
    private int type;
    private String desc, nameOne, nameTwo, color_scheme, hexCode, timeCondition;
    private DateTime expire;
    private double price;
    /**
     * Package-private, so code in this package can read or change it without the setter; it starts
     * false until setAddedCart(true) is called.
     */
    boolean isAddedCart = false;

    /**
     * Until their setters run, type and price read 0, and the strings and expire read null.
     */
    public BeanAddon(int resImg, String name) {
        super(resImg, name);
    }

    public String getColor_scheme() {
        return color_scheme;
    }

    public String getDesc() {
        return desc;
    }

    public DateTime getExpire() {
        return expire;
    }

    public String getHexCode() {
        return hexCode;
    }

    public String getNameOne() {
        return nameOne;
    }

    public String getNameTwo() {
        return nameTwo;
    }

    public double getPrice() {
        return price;
    }

    public String getTimeCondition() {
        return timeCondition;
    }

    public int getType() {
        return type;
    }

    public boolean isAddedCart() {
        return isAddedCart;
    }

    public void setAddedCart(boolean addedCart) {
        isAddedCart = addedCart;
    }

    public void setColor_scheme(String color_scheme) {
        this.color_scheme = color_scheme;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpire(DateTime expire) {
        this.expire = expire;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }

    public void setNameOne(String nameOne) {
        this.nameOne = nameOne;
    }

    public void setNameTwo(String nameTwo) {
        this.nameTwo = nameTwo;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTimeCondition(String timeCondition) {
        this.timeCondition = timeCondition;
    }

    public void setType(int type) {
        this.type = type;
    }
}
