/*
 * Holds the result of a transfer submission: an invoice number and two identifier strings bound to
 * invoice_id, shopping_cart_id and transfer_record_id.
 */
package com.obnomex.ssc.Objects.submit_transfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {

    /**
     * A primitive int, so when invoice_id is missing the getter returns 0, which callers cannot
     * tell apart from a real zero.
     */
    @SerializedName("invoice_id")
    @Expose
    private int invoiceId;
    @SerializedName("shopping_cart_id")
    @Expose
    private String shoppingCartId;
    @SerializedName("transfer_record_id")
    @Expose
    private String transferRecordId;

    public int getInvoiceId() {
        return invoiceId;
    }

    public String getShoppingCartId() {
        return shoppingCartId;
    }

    public String getTransferRecordId() {
        return transferRecordId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public void setTransferRecordId(String transferRecordId) {
        this.transferRecordId = transferRecordId;
    }


}
