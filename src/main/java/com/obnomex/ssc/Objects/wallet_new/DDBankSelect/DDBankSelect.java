package com.obnomex.ssc.Objects.wallet_new.DDBankSelect;

import com.google.gson.s.a;
import com.google.gson.s.c_2;

import java.util.List;

/**
 * Response body for the bank account list. Both results and statusCode can be null when the keys
 * are absent.
 */
public class DDBankSelect {

    @a
    @c_2("message")
    private String message;
    @a
    @c_2("results")
    private List<Result> results = null;
    @a
    @c_2("status_code")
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
