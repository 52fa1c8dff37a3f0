/*
 * Holds one tier entry from a TierList response, filled by Gson from the keys in each
 * @SerializedName. All six fields are Strings, so callers must parse percent and points, and any
 * key missing from the JSON leaves its field null.
 */
package com.obnomex.ssc.Objects.Loyalty.tier_system;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Stored as text rather than a number. A JSON number here is read as its text form, so a value
     * such as "5" still needs parsing before it can be used in arithmetic.
     */
    @SerializedName("percent")
    @Expose
    private String percent;
    @SerializedName("points")
    @Expose
    private String points;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public String getPercent() {
        return percent;
    }

    public String getPoints() {
        return points;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
