/*
 * Body of the birthday-special-info response as Gson decodes it. Every value is kept as the JSON
 * gives it, mostly as strings, and the getters and setters only read and replace fields. Callers
 * turn the text into numbers or flags themselves.
 */
package com.obnomex.ssc.Objects.Loyalty.birthday_special_info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Results {

    /**
     * This is held as a String, so a JSON value of "10" or 10 both arrive as the text "10". It
     * needs Integer.parseInt or similar before any arithmetic.
     */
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
     * This is a String rather than a boolean, so callers compare its text instead of testing it
     * directly. A missing key leaves null.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("is_redeemed")
    @Expose
    private String isRedeemed;
    @SerializedName("loyalty_point_multiplier")
    @Expose
    private String loyaltyPointMultiplier;
    /**
     * Explicitly null until set. Gson leaves it null when the month key is absent, so callers must
     * check for null before iterating.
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
