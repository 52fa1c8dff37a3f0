/*
 * Holds the point balance record found under the "results" key of a UserPoint reply. Each
 * snake_case JSON key is bound to a camelCase field through @SerializedName, so a Java field can
 * be renamed without changing the wire format.
 */
package com.obnomex.ssc.Objects.Loyalty.userpoint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {

    /**
     * Kept as the String sent. A caller doing arithmetic must parse it and handle null when the
     * key is absent.
     */
    @SerializedName("accumulative_points")
    @Expose
    private String accumulativePoints;
    /**
     * Raw text rather than a date type, so any format check or date comparison falls to the
     * reader.
     */
    @SerializedName("expire_date")
    @Expose
    private String expireDate;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("point_system_id")
    @Expose
    private String pointSystemId;
    /**
     * Also a String. Parse it before comparing it with accumulativePoints as numbers, since text
     * order puts "9" after "10".
     */
    @SerializedName("total_points")
    @Expose
    private String totalPoints;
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

    public String getPointSystemId() {
        return pointSystemId;
    }

    public String getTotalPoints() {
        return totalPoints;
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

    public void setPointSystemId(String pointSystemId) {
        this.pointSystemId = pointSystemId;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

}
