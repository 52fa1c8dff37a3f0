/*
 * Describes one entry of the list response, filled by Gson from the JSON keys named in each
 * @SerializedName. Every field is a String, so dates, points, dollar amounts and the active flag
 * arrive as text, and callers parse them themselves. A JSON number read into one of these fields
 * is stored as its text form.
 */
package com.obnomex.ssc.Objects.Loyalty.redemption_activesg_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    /**
     * Kept as text. A key missing from the JSON leaves this field, like every other field here,
     * null rather than holding a default.
     */
    @SerializedName("dollar_value")
    @Expose
    private String dollarValue;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Holds whatever text the server sends for the flag. No conversion to a boolean happens here.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("type")
    @Expose
    private String type;

    public String getDollarValue() {
        return dollarValue;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getType() {
        return type;
    }

    public void setDollarValue(String dollarValue) {
        this.dollarValue = dollarValue;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
