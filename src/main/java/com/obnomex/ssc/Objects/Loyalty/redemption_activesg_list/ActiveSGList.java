/*
 * Holds a parsed list response in which Gson maps the "message", "status_code", "total" and
 * "results" keys onto these fields, and each entry of "results" becomes a Result from the same
 * package. The getters and setters only read and write the fields, and nothing here checks that
 * total matches the size of the list.
 */
package com.obnomex.ssc.Objects.Loyalty.redemption_activesg_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActiveSGList {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("results")
    @Expose
    private ArrayList<Result> results = null;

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
