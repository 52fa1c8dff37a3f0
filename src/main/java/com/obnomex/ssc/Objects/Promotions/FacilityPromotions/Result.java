/*
 * Maps one promotion's id, name and discount_display text; the discount stays display text and
 * nothing here parses it.
 */
package com.obnomex.ssc.Objects.Promotions.FacilityPromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One facility promotion of the list.
 */
public class Result {
    /**
     * A boxed Integer, so id is null when the key is missing and must not be unboxed unchecked.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("discount_display")
    @Expose
    private String discountDisplay;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDiscountDisplay() {
        return discountDisplay;
    }
}
