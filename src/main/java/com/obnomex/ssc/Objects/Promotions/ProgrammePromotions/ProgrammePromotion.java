/*
 * Holds a promotions response envelope with a message, a status code, a total and a list of Result
 * records. It matches ProgrammePromo field for field, but Result here resolves to this package's
 * class, which carries discount, date and location keys.
 */
package com.obnomex.ssc.Objects.Promotions.ProgrammePromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProgrammePromotion {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private ArrayList<Result> results = null;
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

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(ArrayList<Result> results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
