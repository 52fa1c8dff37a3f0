/*
 * Carries the results object of the token-start response: the URLs and query returned, a reference
 * number, and the nested Params. Any key absent from the JSON leaves its field null, params
 * included, so a caller must check getParams for null before using it.
 */
package com.obnomex.ssc.Objects.wallet_new.CCInitiateToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {
    @Expose
    @SerializedName("callback_url")
    private String callbackUrl;
    /**
     * Filled by Gson from the nested JSON object, using the key bindings declared in Params.
     */
    @Expose
    @SerializedName("params")
    private Params params;
    @Expose
    @SerializedName("query")
    private String query;
    @Expose
    @SerializedName("reference_no")
    private String referenceNo;
    @Expose
    @SerializedName("url")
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
