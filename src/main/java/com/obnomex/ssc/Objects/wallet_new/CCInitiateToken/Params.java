/*
 * Holds the params object nested inside the token-start response's Results, with one field per
 * JSON key of the same lowercase name. Every value but version comes in as a string, so nothing
 * here parses or checks amounts, currency codes or URLs. The setters let the object be filled or
 * changed in code as well as by Gson.
 */
package com.obnomex.ssc.Objects.wallet_new.CCInitiateToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Params {

    /**
     * Kept as the raw string from the JSON, so a value such as "10.00" keeps its exact text, and
     * any numeric use needs parsing by the caller.
     */
    @Expose
    @SerializedName("amt")
    private String amt;
    @Expose
    @SerializedName("cur")
    private String cur;
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("recurrentid")
    private String recurrentid;
    @Expose
    @SerializedName("ref")
    private String ref;
    @Expose
    @SerializedName("returnurl")
    private String returnurl;
    @Expose
    @SerializedName("signature")
    private String signature;
    @Expose
    @SerializedName("statusurl")
    private String statusurl;
    @Expose
    @SerializedName("subsequentmid")
    private String subsequentmid;
    @Expose
    @SerializedName("transtype")
    private String transtype;
    /**
     * An int, unlike the other fields: if the key is missing the field stays 0, and Gson fails on
     * a value it cannot read as an integer.
     */
    @Expose
    @SerializedName("version")
    private int version;

    public String getAmt() {
        return amt;
    }

    public String getCur() {
        return cur;
    }

    public String getMid() {
        return mid;
    }

    public String getRecurrentid() {
        return recurrentid;
    }

    public String getRef() {
        return ref;
    }

    public String getReturnurl() {
        return returnurl;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatusurl() {
        return statusurl;
    }

    public String getSubsequentmid() {
        return subsequentmid;
    }

    public String getTranstype() {
        return transtype;
    }

    public int getVersion() {
        return version;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setRecurrentid(String recurrentid) {
        this.recurrentid = recurrentid;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatusurl(String statusurl) {
        this.statusurl = statusurl;
    }

    public void setSubsequentmid(String subsequentmid) {
        this.subsequentmid = subsequentmid;
    }

    public void setTranstype(String transtype) {
        this.transtype = transtype;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
