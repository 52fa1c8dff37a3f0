/*
 * Top-level envelope of an add-transfer response: a status code, a message and a results payload.
 * Gson parses the payload with the Results class of this same package, which carries the shopping
 * cart. Every field is null when its key is absent.
 */
package com.obnomex.ssc.Objects.add_transfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddTransfer {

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
