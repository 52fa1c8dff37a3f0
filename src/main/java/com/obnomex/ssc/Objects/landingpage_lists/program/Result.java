/*
 * Describes one program entry from Program's results: Gson maps venue, activity and profile ids
 * and names, coordinates and a list of Classification objects. Two fields are typed Object and so
 * keep whatever JSON shape arrives.
 */
package com.obnomex.ssc.Objects.landingpage_lists.program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.Classification;

import java.util.List;

public class Result {
    @SerializedName("activity_id")
    @Expose
    private String activityId;

    @SerializedName("venue_id")
    @Expose
    private String venueId;

    @SerializedName("venue_name")
    @Expose
    private String venueName;


    @SerializedName("crs_profile_name")
    @Expose
    private String crsProfileName;

    /**
     * As an Object, image decodes by JSON type: a string to String, a number to Double, an array
     * to a list, an object to a map and null to null, so getImage needs an instanceof check before
     * use.
     */
    @SerializedName("image")
    @Expose
    private Object image;

    /**
     * The Java keyword long cannot be a field name, so the field is named _long and bound to the
     * "long" key.
     */
    @SerializedName("long")
    @Expose
    private String _long;

    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("crs_profile_id")
    @Expose
    private String crsProfileId;

    /**
     * Also an Object, so a JSON true becomes a Boolean, "1" a String and 1 a Double; check the
     * type rather than casting blindly.
     */
    @SerializedName("is_recommended_by_ssc")
    @Expose
    private Object isRecommendedBySsc;

    /**
     * Null if the classification key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("classification")
    @Expose
    private List<Classification> classificationList;

    public String getActivityId() {
        return activityId;
    }


    public List<Classification> getClassificationList() {
        return classificationList;
    }

    public String getCrsProfileId() {
        return crsProfileId;
    }

    public String getCrsProfileName() {
        return crsProfileName;
    }

    public Object getImage() {
        return image;
    }

    public Object getIsRecommendedBySsc() {
        return isRecommendedBySsc;
    }

    public String getLat() {
        return lat;
    }

    public String getLong() {
        return _long;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setClassificationList(List<Classification> classificationList) {
        this.classificationList = classificationList;
    }

    public void setCrsProfileId(String crsProfileId) {
        this.crsProfileId = crsProfileId;
    }

    public void setCrsProfileName(String crsProfileName) {
        this.crsProfileName = crsProfileName;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public void setIsRecommendedBySsc(Object isRecommendedBySsc) {
        this.isRecommendedBySsc = isRecommendedBySsc;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }
}
