package com.obnomex.ssc.Objects.wallet_new.DDAuthorize;

import com.google.gson.s.a;
import com.google.gson.s.c_2;

/**
 * Response body for direct debit authorization. The status code is an Integer, so a missing key
 * gives null rather than 0.
 */
public class DDAuthorize {

    @a
    @c_2("message")
    private String message;
    @a
    @c_2("results")
    private Results results;
    @a
    @c_2("status_code")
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
