/*
 * Holds the "membership_tier" object of a vcard Results as Gson reads it. It mixes identifiers
 * (id, point_system_id, user_point_id, user_profile_id), three separate point values and display
 * data such as name and image_url. All twelve fields are Strings, so no numeric value is parsed or
 * validated here.
 */
package com.obnomex.ssc.Objects.Vcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MembershipTier {

    /**
     * One of three separate point values, alongside "points" and "total_points". The class keeps
     * them independent and never derives one from another.
     */
    @SerializedName("accumulative_points")
    @Expose
    private String accumulativePoints;
    /**
     * Date text exactly as sent. No parsing or time-zone handling happens here, so a comparison
     * with the current date must parse it first.
     */
    @SerializedName("expire_date")
    @Expose
    private String expireDate;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Image location string passed through unchanged; it is null when the key is missing.
     */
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
     * Percentage text, not a number. Converting it to a fraction or progress value is left to the
     * caller.
     */
    @SerializedName("percent")
    @Expose
    private String percent;
    @SerializedName("point_system_id")
    @Expose
    private String pointSystemId;
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("total_points")
    @Expose
    private String totalPoints;
    @SerializedName("user_point_id")
    @Expose
    private String userPointId;
    @SerializedName("user_profile_id")
    @Expose
    private String userProfileId;

    public String getAccumulativePoints() {
        return accumulativePoints;
    }

    public String getExpireDate() {
        return expireDate;
    }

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

    public String getPointSystemId() {
        return pointSystemId;
    }

    public String getPoints() {
        return points;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getUserPointId() {
        return userPointId;
    }

    public String getUserProfileId() {
        return userProfileId;
    }

    public void setAccumulativePoints(String accumulativePoints) {
        this.accumulativePoints = accumulativePoints;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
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

    public void setPointSystemId(String pointSystemId) {
        this.pointSystemId = pointSystemId;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setUserPointId(String userPointId) {
        this.userPointId = userPointId;
    }

    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

}
