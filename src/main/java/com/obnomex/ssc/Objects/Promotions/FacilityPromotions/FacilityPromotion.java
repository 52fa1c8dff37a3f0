/*
 * Maps the facility promotion list reply: message, status_code, total and a results list of Result
 * items, each bound to its key by SerializedName.
 */
package com.obnomex.ssc.Objects.Promotions.FacilityPromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a facility promotion list response.
 */
public class FacilityPromotion {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private ArrayList<Result> results;
    /**
     * Integer rather than int, so statusCode and total are null, not 0, when the reply omits them,
     * and unboxing a null throws NullPointerException.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("total")
    @Expose
    private Integer total;

    public String getMessage() {
        return message;
    }

    public ArrayList<Result> getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public Integer getTotal() {
        return total;
    }
}
