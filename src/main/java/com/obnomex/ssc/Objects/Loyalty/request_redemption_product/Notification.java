/*
 * Maps a nested notification object holding a message, a status code and a numeric "results"
 * value. Unlike in the RedeemProduct wrapper, "results" here is an Integer, so a non-numeric JSON
 * value in that key makes Gson fail the whole parse.
 */
package com.obnomex.ssc.Objects.Loyalty.request_redemption_product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Integer results;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;

    public String getMessage() {
        return message;
    }

    public Integer getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(Integer results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
