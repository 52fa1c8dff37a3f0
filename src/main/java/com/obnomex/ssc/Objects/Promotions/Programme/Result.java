/*
 * Describes one entry of ProgrammePromo's results list, mapping snake_case JSON keys onto
 * camelCase fields through @SerializedName. Fields typed Object keep whatever JSON type arrives,
 * while the String fields hold text.
 */
package com.obnomex.ssc.Objects.Promotions.Programme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {


    /**
     * Typed Object, so Gson stores a JSON string as String, a number as Double (12 becomes 12.0),
     * an object as a map, and null stays null. Callers must check the runtime type before casting.
     */
    @SerializedName("activity_id")
    @Expose
    private Object activityId;
    @SerializedName("crs_profile_id")
    @Expose
    private String crsProfileId;
    /**
     * Same Object handling as activityId, unlike instanceId below, which Gson reads as a String.
     */
    @SerializedName("instance_code")
    @Expose
    private Object instanceCode;
    @SerializedName("instance_id")
    @Expose
    private String instanceId;
    @SerializedName("profile_name")
    @Expose
    private String profileName;
    @SerializedName("venue_id")
    @Expose
    private String venueId;
    @SerializedName("venue_name")
    @Expose
    private String venueName;


    public Object getActivityId() {
        return activityId;
    }

    public String getCrsProfileId() {
        return crsProfileId;
    }

    public Object getInstanceCode() {
        return instanceCode;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }


    public void setActivityId(Object activityId) {
        this.activityId = activityId;
    }

    public void setCrsProfileId(String crsProfileId) {
        this.crsProfileId = crsProfileId;
    }

    public void setInstanceCode(Object instanceCode) {
        this.instanceCode = instanceCode;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }
}
