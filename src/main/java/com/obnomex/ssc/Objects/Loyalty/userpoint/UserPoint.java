/*
 * Top-level envelope of a user point reply: a message, a status code and one nested Results object
 * that carries the balance.
 */
package com.obnomex.ssc.Objects.Loyalty.userpoint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPoint {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Results results;
    /**
     * Boxed Integer, so it is null rather than 0 when the reply omits status_code, and unboxing it
     * straight into an int would throw.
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
