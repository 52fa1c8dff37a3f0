/*
 * Holds the upper-case keyed values of the "param" object in an OcbcDetail, such as AMOUNT,
 * CUSTOMER_ID, RETURN_URL and TXN_SIGNATURE. Field names mirror the keys with a lower-case first
 * letter, while @SerializedName keeps the exact JSON spelling, so renaming a field does not change
 * the wire key. Every value is a String except TRANSACTION_TYPE.
 */
package com.obnomex.ssc.Objects.add_transfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Param {

    /**
     * Amount kept as text exactly as sent. Because it is never parsed, its digits and decimal
     * places pass through without rounding.
     */
    @SerializedName("AMOUNT")
    @Expose
    private String aMOUNT;
    @SerializedName("CUSTOMER_ID")
    @Expose
    private String cUSTOMERID;
    @SerializedName("MERCHANT_ACC_NO")
    @Expose
    private String mERCHANTACCNO;
    @SerializedName("MERCHANT_TRANID")
    @Expose
    private String mERCHANTTRANID;
    @SerializedName("RESPONSE_TYPE")
    @Expose
    private String rESPONSETYPE;
    @SerializedName("RETURN_URL")
    @Expose
    private String rETURNURL;
    /**
     * The only Integer field here. A missing key leaves it null, and a JSON value that is not an
     * integer makes Gson fail the whole parse.
     */
    @SerializedName("TRANSACTION_TYPE")
    @Expose
    private Integer tRANSACTIONTYPE;
    @SerializedName("TXN_DESC")
    @Expose
    private String tXNDESC;
    /**
     * Signature text passed through unchanged; nothing in this class computes or checks it.
     */
    @SerializedName("TXN_SIGNATURE")
    @Expose
    private String tXNSIGNATURE;

    public String getAMOUNT() {
        return aMOUNT;
    }

    public String getCUSTOMERID() {
        return cUSTOMERID;
    }

    public String getMERCHANTACCNO() {
        return mERCHANTACCNO;
    }

    public String getMERCHANTTRANID() {
        return mERCHANTTRANID;
    }

    public String getRESPONSETYPE() {
        return rESPONSETYPE;
    }

    public String getRETURNURL() {
        return rETURNURL;
    }

    public Integer getTRANSACTIONTYPE() {
        return tRANSACTIONTYPE;
    }

    public String getTXNDESC() {
        return tXNDESC;
    }

    public String getTXNSIGNATURE() {
        return tXNSIGNATURE;
    }

    public void setAMOUNT(String aMOUNT) {
        this.aMOUNT = aMOUNT;
    }

    public void setCUSTOMERID(String cUSTOMERID) {
        this.cUSTOMERID = cUSTOMERID;
    }

    public void setMERCHANTACCNO(String mERCHANTACCNO) {
        this.mERCHANTACCNO = mERCHANTACCNO;
    }

    public void setMERCHANTTRANID(String mERCHANTTRANID) {
        this.mERCHANTTRANID = mERCHANTTRANID;
    }

    public void setRESPONSETYPE(String rESPONSETYPE) {
        this.rESPONSETYPE = rESPONSETYPE;
    }

    public void setRETURNURL(String rETURNURL) {
        this.rETURNURL = rETURNURL;
    }

    public void setTRANSACTIONTYPE(Integer tRANSACTIONTYPE) {
        this.tRANSACTIONTYPE = tRANSACTIONTYPE;
    }

    public void setTXNDESC(String tXNDESC) {
        this.tXNDESC = tXNDESC;
    }

    public void setTXNSIGNATURE(String tXNSIGNATURE) {
        this.tXNSIGNATURE = tXNSIGNATURE;
    }

}
