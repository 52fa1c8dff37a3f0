/*
 * Maps the response to starting a direct debit. Gson fills message, status_code and results, and
 * Results resolves to the class in this same package, not the checkout one.
 */
package com.obnomex.ssc.Objects.DirectDebit.initiate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DirectDebitInitiateModel {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("results")
    private Results results;
    @Expose
    @SerializedName("status_code")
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
