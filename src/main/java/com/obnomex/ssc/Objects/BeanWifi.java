/*
 * Gson-mapped response carrying a message, an int status code, a list of router strings and a url.
 */
package com.obnomex.ssc.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeanWifi {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("router")
    @Expose
    private List<String> router = null;
    @SerializedName("status_code")
    @Expose
    private int statusCode;
    @SerializedName("url")
    @Expose
    private String url;

    public String getMessage() {
        return message;
    }

    public List<String> getRouter() {
        return router;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRouter(List<String> router) {
        this.router = router;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
