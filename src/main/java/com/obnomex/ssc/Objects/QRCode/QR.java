/*
 * Wraps a response carrying a message, a status code and one Results object, not a list, which
 * holds the data and expiry values. Gson binds each field from its @SerializedName key.
 */
package com.obnomex.ssc.Objects.QRCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QR {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Results results;
    /**
     * Null when the key is absent, so compare it with equals or check for null before unboxing.
     */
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
