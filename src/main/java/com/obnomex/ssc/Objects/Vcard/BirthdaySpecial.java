/*
 * Carries the "birthday_special" object nested in a vcard Results, filled by Gson through the
 * @SerializedName keys. Every scalar is kept as a String, so flags such as "is_active" and the
 * percentages are not parsed here, and callers compare or convert them themselves. The month list
 * is the only collection.
 */
package com.obnomex.ssc.Objects.Vcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BirthdaySpecial {

    @SerializedName("fac_percent")
    @Expose
    private String facPercent;
    @SerializedName("gym_quantity")
    @Expose
    private String gymQuantity;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Flag text as sent by the server. No boolean conversion happens, so a check must compare
     * against the exact string the server uses.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("is_redeemed")
    @Expose
    private String isRedeemed;
    /**
     * Kept as text, so a caller multiplying points must parse it first and handle a non-numeric or
     * null value.
     */
    @SerializedName("loyalty_point_multiplier")
    @Expose
    private String loyaltyPointMultiplier;
    /**
     * Starts null and stays null when the JSON omits "month", so getMonth can return null. Gson
     * sets a list only when the key carries an array.
     */
    @SerializedName("month")
    @Expose
    private ArrayList<String> month = null;
    @SerializedName("pool_quantity")
    @Expose
    private String poolQuantity;
    @SerializedName("prog_percent")
    @Expose
    private String progPercent;

    public String getFacPercent() {
        return facPercent;
    }

    public String getGymQuantity() {
        return gymQuantity;
    }

    public String getId() {
        return id;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsRedeemed() {
        return isRedeemed;
    }

    public String getLoyaltyPointMultiplier() {
        return loyaltyPointMultiplier;
    }

    public ArrayList<String> getMonth() {
        return month;
    }

    public String getPoolQuantity() {
        return poolQuantity;
    }

    public String getProgPercent() {
        return progPercent;
    }

    public void setFacPercent(String facPercent) {
        this.facPercent = facPercent;
    }

    public void setGymQuantity(String gymQuantity) {
        this.gymQuantity = gymQuantity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsRedeemed(String isRedeemed) {
        this.isRedeemed = isRedeemed;
    }

    public void setLoyaltyPointMultiplier(String loyaltyPointMultiplier) {
        this.loyaltyPointMultiplier = loyaltyPointMultiplier;
    }

    public void setMonth(ArrayList<String> month) {
        this.month = month;
    }

    public void setPoolQuantity(String poolQuantity) {
        this.poolQuantity = poolQuantity;
    }

    public void setProgPercent(String progPercent) {
        this.progPercent = progPercent;
    }

}
