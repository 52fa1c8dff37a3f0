/*
 * Top-level wrapper for a birthday-special-info response. Gson fills message and status_code and
 * decodes the results object into this package's Results, and the accessors only pass references
 * in and out.
 */
package com.obnomex.ssc.Objects.Loyalty.birthday_special_info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BirthdaySpecialInfo {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Results results;
    /**
     * This is null when status_code is missing, so compare with equals or check for null before
     * unboxing.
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
