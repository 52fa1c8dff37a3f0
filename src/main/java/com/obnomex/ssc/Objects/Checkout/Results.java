/*
 * Carries the results part of a checkout response for Gson to fill in. Each field maps to one
 * exact JSON key, and keys that differ only in spelling or case land in separate fields. It holds
 * no logic. It must be Serializable, because serializing a CheckOut whose results is set also
 * writes this object.
 */
package com.obnomex.ssc.Objects.Checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Results implements Serializable {
    private static final long serialVersionUID = 8791097740971570880L;

    /**
     * InvoiceID (text) and invoice_id (number) are separate keys, so a response may set either
     * one, both or neither. Each field stays null when its key is missing.
     */
    @Expose
    @SerializedName("InvoiceID")
    private  String invoiceID;
    @Expose
    @SerializedName("invoice_id")
    private Integer invoiceId;
    @Expose
    @SerializedName("merchant_record_id")
    private String merchantRecordId;
    /**
     * The rebate amount arrives and is kept as a string, so any arithmetic on it needs the caller
     * to parse it first.
     */
    @Expose
    @SerializedName("rebate_amount")
    private  String rebateAmount;
    @Expose
    @SerializedName("receiptID")
    private String  receiptID;
    /**
     * Every field here is a reference type, so all of them default to null rather than to 0 or an
     * empty string.
     */
    @Expose
    @SerializedName("remarks")
    private String remarks;

    public String getInvoiceID() {
        return invoiceID;
    }

    public Integer getInvoiceId() {
        return invoiceId;
    }

    public String getMerchantRecordId() {
        return merchantRecordId;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public String getReceiptID() {
        return receiptID;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public void setInvoiceId(Integer invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setMerchantRecordId(String merchantRecordId) {
        this.merchantRecordId = merchantRecordId;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public void setReceiptID(String receiptID) {
        this.receiptID = receiptID;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
