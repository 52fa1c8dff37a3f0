/*
 * Maps a pass's id, name, description, original price and promo type from JSON and holds the
 * user's chosen quantity beside them. qty is the only field with a setter.
 */
package com.obnomex.ssc.Objects.Promotions.Pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A pass on bulk promotion. qty is the quantity the user picked (not sent by the server).
 */
public class Result {
    /**
     * Primitive int, so a missing id reads 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("original_price")
    @Expose
    private double originalPrice;
    @SerializedName("promo_type")
    @Expose
    private String promoType;
    /**
     * Has no SerializedName or Expose, so a Gson instance set to need Expose skips it; each parsed
     * item starts at qty 0.
     */
    private int qty;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getPromoType() {
        return promoType;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
