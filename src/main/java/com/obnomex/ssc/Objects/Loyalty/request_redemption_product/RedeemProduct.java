/*
 * Top-level reply to a redemption request: Gson reads the message and status code here and parses
 * the "results" object into Results. Results may in turn hold a Notification, so the data path
 * runs from RedeemProduct to Results to Notification.
 */
package com.obnomex.ssc.Objects.Loyalty.request_redemption_product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemProduct {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Results results;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;

    public String getMessage() {
        return message;
    }

    public Results getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
