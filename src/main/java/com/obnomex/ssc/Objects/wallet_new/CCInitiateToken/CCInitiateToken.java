package com.obnomex.ssc.Objects.wallet_new.CCInitiateToken;

import com.google.gson.s.a;
import com.google.gson.s.c_2;

/**
 * Response body for starting a card token flow. The JSON names are bound through the c_2
 * annotation, so renaming a field in Java leaves its mapping unchanged.
 */
public class CCInitiateToken {

    @a
    @c_2("message")
    private String message;
    @a
    @c_2("results")
    private Results results;
    @a
    @c_2("status_code")
    private int statusCode;

    public String getMessage() {
        return message;
    }

    public Results getResults() {
        return results;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
