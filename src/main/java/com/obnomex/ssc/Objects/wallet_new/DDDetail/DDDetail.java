/*
 * Gson target for the detail response: a message, a status code and a Results object holding the
 * account, amount, status and top-up options.
 */
package com.obnomex.ssc.Objects.wallet_new.DDDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DDDetail {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("results")
    private Results results;
    /**
     * Boxed Integer, so callers can tell a missing status_code, which is null, from a sent 0.
     */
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
