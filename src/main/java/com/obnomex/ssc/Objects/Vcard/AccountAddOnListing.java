/*
 * Holds one entry of the "account_add_on_listing" JSON array, its name and expiry date, as Gson
 * fills it. Both values stay strings exactly as sent, and either is null when its key is absent.
 */
package com.obnomex.ssc.Objects.Vcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountAddOnListing {

    @SerializedName("expired_date")
    @Expose
    private String expiredDate;
    @SerializedName("name")
    @Expose
    private String name;

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getName() {
        return name;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setName(String name) {
        this.name = name;
    }

}
