/*
 * Maps the reply to a transfer submission: a message, an Integer status code and a Results object
 * with the invoice, cart and transfer record identifiers. Each field stays null when its JSON key
 * is absent.
 */
package com.obnomex.ssc.Objects.submit_transfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitTransfer {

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
