/*
 * A plain holder of payment form values, each set and read as a String with no checks, trimming or
 * encoding. The fields are package-private, so classes in this package can also use them directly.
 */
package com.obnomex.ssc.Objects;

/**
 * The form fields posted to the OCBC payment page, and the page's address.
 */
public class BeanOcbcDetails {
    /**
     * Kept apart from the form values: it is the page the values are sent to, not one of the
     * values.
     */
    String submitUrl;
    String transType;
    String transId;
    String desc;
    String accNo;
    String custId;
    /**
     * Stored exactly as given; nothing here computes or verifies it, nor signatureMethod.
     */
    String signature;
    String returnUrl;
    String responseType;
    /**
     * A String, so the text is passed on as set; 12.5 and 12.50 stay different values, and no
     * rounding or formatting happens here.
     */
    String amount;
    String signatureMethod;
    /**
     * A single String; any structure inside it is up to whoever sets it.
     */
    String params;

    public String getAccNo() {
        return accNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCustId() {
        return custId;
    }

    public String getDesc() {
        return desc;
    }

    public String getParams() {
        return params;
    }

    public String getResponseType() {
        return responseType;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getSignature() {
        return signature;
    }

    public String getSignatureMethod() {
        return signatureMethod;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransType() {
        return transType;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignatureMethod(String signatureMethod) {
        this.signatureMethod = signatureMethod;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
