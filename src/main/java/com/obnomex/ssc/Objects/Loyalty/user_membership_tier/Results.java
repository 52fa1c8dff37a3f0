/*
 * Holds a user's membership tier record, parsed by Gson from the "results" object of a
 * UserMembership response. It combines tier details (name, image, percent, points) with the user's
 * own point totals and identifiers. Every field is a String, including the point counts and dates.
 * Because nothing is converted here, callers parse numbers and dates themselves and must handle
 * null for any key the JSON omits.
 */
package com.obnomex.ssc.Objects.Loyalty.user_membership_tier;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {

    /**
     * The text form of a count, so compare it numerically only after parsing. As strings, "100"
     * sorts before "20".
     */
    @SerializedName("accumulative_points")
    @Expose
    private String accumulativePoints;
    @SerializedName("expire_date")
    @Expose
    private String expireDate;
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
     * Kept as text like the other numeric fields, so parse it before using it in a calculation.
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
    /**
     * A String here, whereas the redemption Results class types its total_points as an Integer, so
     * the same key needs different handling in each class.
     */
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
