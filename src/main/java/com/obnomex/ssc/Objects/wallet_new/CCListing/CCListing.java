package com.obnomex.ssc.Objects.wallet_new.CCListing;

import com.google.gson.s.a;
import com.google.gson.s.c_2;

import java.util.List;

/**
 * Response body for the saved card list. The status code is a primitive int and reads as 0 when it
 * is missing.
 */
public class CCListing {

    @a
    @c_2("message")
    private String message;
    @a
    @c_2("results")
    private List<Result> results = null;
    @a
    @c_2("status_code")
    private int statusCode;

    public String getMessage() {
        return message;
    }

    public List<Result> getResults() {
        return results;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
