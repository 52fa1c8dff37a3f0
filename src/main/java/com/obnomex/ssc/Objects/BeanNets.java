/*
 * Holds three strings, a key id, a transaction request and an hmac value, through plain getters
 * and setters, with nothing tying the three together or checking them.
 */
package com.obnomex.ssc.Objects;

public class BeanNets {

    String keyId;
    String txnReq;
    String hmac;

    public String getHmac() {
        return hmac;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getTxnReq() {
        return txnReq;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setTxnReq(String txnReq) {
        this.txnReq = txnReq;
    }
}
