/*
 * One entry of a birthday-pass redemption's qr_code_list array. Gson maps the item and
 * single_use_code keys to the two string fields, and the accessors read and replace them
 * unchecked.
 */
package com.obnomex.ssc.Objects.Loyalty.redeem_birthday_special;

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
