/*
 * Represents one entry of the qr_code_list array in a direct-debit Results object, pairing an item
 * string with its single-use code; Gson fills both from JSON and leaves absent keys null.
 */
package com.obnomex.ssc.Objects.shopping_cart.directdebit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrCodeList {

    @SerializedName("item")
    @Expose
    private String item;
    @SerializedName("single_use_code")
    @Expose
    private String singleUseCode;

    public String getItem() {
        return item;
    }

    public String getSingleUseCode() {
        return singleUseCode;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setSingleUseCode(String singleUseCode) {
        this.singleUseCode = singleUseCode;
    }

}
