/*
 * Holds the two URL strings returned when a direct debit starts, url and callback_url, which Gson
 * fills and which no code here checks or parses.
 */
package com.obnomex.ssc.Objects.DirectDebit.initiate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {
    @Expose
    @SerializedName("callback_url")
    private String callbackUrl;
    @Expose
    @SerializedName("url")
    private String url;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
