/*
 * Holds one transaction record: signature, transaction and merchant transaction ids, a numeric
 * code and level, an authorisation id and date, a description and a status. It has only the
 * default constructor and no logic, and every accessor stores or returns a field unchanged.
 */
package com.obnomex.ssc.Objects;

import org.joda.time.DateTime;

public class BeanOcbc {

    /**
     * Fields are package-private, so code in this package can read or set them directly without
     * the accessors.
     */
    String signature;
    DateTime date;
    String transactionId;
    String merchantTransactionId;
    /**
     * code and level are ints that stay 0 until set, so an unset record cannot be told apart from
     * one whose value really is 0.
     */
    int code;
    String authId;
    DateTime authDate;
    String desc;
    String status;
    int level;

    public DateTime getAuthDate() {
        return authDate;
    }

    public String getAuthId() {
        return authId;
    }

    public int getCode() {
        return code;
    }

    public DateTime getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public int getLevel() {
        return level;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAuthDate(DateTime authDate) {
        this.authDate = authDate;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
