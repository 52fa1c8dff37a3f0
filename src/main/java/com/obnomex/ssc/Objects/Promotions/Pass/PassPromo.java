/*
 * Maps the pass promotion reply, with a results list of Pass Result items beside the message,
 * status code and total.
 */
package com.obnomex.ssc.Objects.Promotions.Pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the bulk pass promotion list.
 */
public class PassPromo {
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Result here is the Pass package's class, not the facility promotion Result that shares its
     * name.
     */
    @SerializedName("results")
    @Expose
    private ArrayList<Result> results;
    /**
     * Boxed like total, so either may be null when the reply omits it.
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
