/*
 * Gson target for the bank select response: a message, a status code and a list of Result entries,
 * each holding a display number, a name and a token.
 */
package com.obnomex.ssc.Objects.wallet_new.DDBankSelect;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DDBankSelect {

    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Stays null when results is absent from the JSON.
     */
    @Expose
    @SerializedName("results")
    private List<Result> results = null;
    /**
     * Boxed Integer; it is null when status_code is missing.
     */
    @Expose
    @SerializedName("status_code")
    private Integer statusCode;

    public String getMessage() {
        return message;
    }

    public List<Result> getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
