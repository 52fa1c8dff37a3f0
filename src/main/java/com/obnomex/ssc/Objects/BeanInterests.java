/*
 * Holds a status code, a message and an access token, all as strings, plus a list of
 * BeanItemInterests in result. Every field starts null and is filled only by its setter. getResult
 * returns the stored list itself, so it is null until setResult runs.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

public class BeanInterests extends SimpleObject {
    String statusCode;
    String message;
    String accessToken;
    ArrayList<BeanItemInterests> result;
    public BeanInterests(int id, String description) {
        super(id, description);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<BeanItemInterests> getResult() {
        return result;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ArrayList<BeanItemInterests> result) {
        this.result = result;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
