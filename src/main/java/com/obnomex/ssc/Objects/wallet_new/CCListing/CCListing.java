/*
 * Gson target for the card listing response: a message, a status code and the list of card Result
 * entries.
 */
package com.obnomex.ssc.Objects.wallet_new.CCListing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CCListing {

    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Stays null, not an empty list, when the JSON has no results key, so callers must check it
     * before iterating.
     */
    @Expose
    @SerializedName("results")
    private List<Result> results = null;
    /**
     * A primitive int, so a missing status_code reads as 0.
     */
    @Expose
    @SerializedName("status_code")
    private int statusCode;

    public String getMessage() {
        return message;
    }

    public List<Result> getResults() {
        return results;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
