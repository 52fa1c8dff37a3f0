package com.obnomex.ssc.Objects.wallet_new.CCInitiateToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response body for starting a card token flow. The JSON names are bound through the SerializedName
 * annotation, so renaming a field in Java leaves its mapping unchanged.
 */
public class CCInitiateToken {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("results")
    private Results results;
    @Expose
    @SerializedName("status_code")
    private int statusCode;

    public String getMessage() {
        return message;
    }

    public Results getResults() {
        return results;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
