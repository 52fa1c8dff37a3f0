/*
 * Maps one facility entry from the results array to String fields through Gson: ids and names for
 * an activity and a venue, slot length, image and coordinates. Accessors copy values without
 * validation.
 */
package com.obnomex.ssc.Objects.landingpage_lists.facility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("activity_id")
    @Expose
    private String activityId;
    @SerializedName("venue_id")
    @Expose
    private String venueId;
    @SerializedName("activity_name")
    @Expose
    private String activityName;
    /**
     * Stored as text even though it holds a quantity, so arithmetic needs parsing first; a JSON
     * number here still decodes, because Gson reads numbers into String fields as their text.
     */
    @SerializedName("hour_per_slot")
    @Expose
    private String hourPerSlot;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("long")
    @Expose
    private String _long;
    /**
     * Coordinates stay strings, so a caller must parse them; for example,
     * Double.parseDouble("1.35") gives 1.35.
     */
    @SerializedName("lat")
    @Expose
    private String lat;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getHourPerSlot() {
        return hourPerSlot;
    }

    public String getImage() {
        return image;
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

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setHourPerSlot(String hourPerSlot) {
        this.hourPerSlot = hourPerSlot;
    }

    public void setImage(String image) {
        this.image = image;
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
