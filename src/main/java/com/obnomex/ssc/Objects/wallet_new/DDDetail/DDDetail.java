package com.obnomex.ssc.Objects.wallet_new.DDDetail;

import com.google.gson.s.a;
import com.google.gson.s.c_2;

/**
 * Response body for direct debit details. statusCode is an Integer and may be null.
 */
public class DDDetail {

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
