/*
 * Holds the data string and expiry number nested under QR's results key; Gson fills both from
 * their @SerializedName keys.
 */
package com.obnomex.ssc.Objects.QRCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {

    @SerializedName("data")
    @Expose
    private String data;
    /**
     * Integer, so a missing expiry stays null and must be checked before unboxing.
     */
    @SerializedName("expiry")
    @Expose
    private Integer expiry;

    public String getData() {
        return data;
    }

    public Integer getExpiry() {
        return expiry;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExpiry(Integer expiry) {
        this.expiry = expiry;
    }

}
