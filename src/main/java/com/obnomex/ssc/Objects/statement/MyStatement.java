/*
 * Maps a statement reply: a message, an Integer status code that stays null if absent, and one
 * Result holding the statement period and its transaction list. Gson sets all three fields from
 * the named JSON keys.
 */
package com.obnomex.ssc.Objects.statement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyStatement {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Result results;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;

    public String getMessage() {
        return message;
    }

    public Result getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(Result results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
