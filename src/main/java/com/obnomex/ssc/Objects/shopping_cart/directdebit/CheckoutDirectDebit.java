/*
 * Maps a checkout reply envelope carrying a message, a status code and a Results object with
 * invoice and QR code data.
 */
package com.obnomex.ssc.Objects.shopping_cart.directdebit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutDirectDebit {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Results results;
    /**
     * A primitive int, unlike the Integer used by the other envelopes, so an absent status_code
     * reads as 0 instead of null.
     */
    @SerializedName("status_code")
    @Expose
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
