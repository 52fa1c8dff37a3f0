package com.obnomex.ssc.Objects.wallet_new.CCInitiateToken;

import com.google.gson.s.a;
import com.google.gson.s.c_2;

/**
 * Results of the token request: the target url, the query string and the form params, together
 * with the reference number that identifies this attempt.
 */
public class Results {
    @a
    @c_2("callback_url")
    private String callbackUrl;
    @a
    @c_2("params")
    private Params params;
    @a
    @c_2("query")
    private String query;
    @a
    @c_2("reference_no")
    private String referenceNo;
    @a
    @c_2("url")
    private String url;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public Params getParams() {
        return params;
    }

    public String getQuery() {
        return query;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getUrl() {
        return url;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
