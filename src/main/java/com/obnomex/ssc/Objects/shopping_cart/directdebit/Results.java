/*
 * Holds the result block of a checkout reply: invoice and receipt identifiers plus a list of QR
 * code entries.
 */
package com.obnomex.ssc.Objects.shopping_cart.directdebit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results {
    /**
     * InvoiceID and invoice_id are two distinct JSON keys, so both fields can be filled at once;
     * this one keeps text, the other an int that reads 0 when absent.
     */
    @SerializedName("InvoiceID")
    @Expose
    private String invoiceID;
    @SerializedName("invoice_id")
    @Expose
    private int invoiceId;
    /**
     * Stays null, not empty, when the key is missing, so check before iterating.
     */
    @SerializedName("qr_code_list")
    @Expose
    private List<QrCodeList> qrCodeList = null;
    @SerializedName("receiptID")
    @Expose
    private String receiptID;

    public String getInvoiceID() {
        return invoiceID;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public List<QrCodeList> getQrCodeList() {
        return qrCodeList;
    }

    public String getReceiptID() {
        return receiptID;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setQrCodeList(List<QrCodeList> qrCodeList) {
        this.qrCodeList = qrCodeList;
    }

    public void setReceiptID(String receiptID) {
        this.receiptID = receiptID;
    }

}
