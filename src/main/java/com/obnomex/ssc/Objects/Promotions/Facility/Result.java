/*
 * Models one promotion item from FacilityPromo.results: texts, dates, venue and activity ids,
 * location and several untyped values. Gson fills each field from the key in its @SerializedName,
 * so the Java names can change freely, but the annotation strings must match the server keys.
 * Getters and setters only read or replace single fields, with no parsing or checks.
 */
package com.obnomex.ssc.Objects.Promotions.Facility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * Dates stay raw strings, so comparing or sorting promotions by date needs parsing elsewhere;
     * plain string order matches date order only for formats like yyyy-MM-dd.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Typed Object, so Gson keeps the raw JSON value: a price of 25 arrives as the Double 25.0, a
     * quoted value as a String, and an absent key as null.
     */
    @SerializedName("original_price")
    @Expose
    private Object originalPrice;
    @SerializedName("instance_id")
    @Expose
    private Object instanceId;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("instance_code")
    @Expose
    private Object instanceCode;
    @SerializedName("promo_type")
    @Expose
    private String promoType;
    /**
     * lat and the long value stay strings, so code that needs numbers must parse both and handle
     * null.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    /**
     * Integer rather than int, so a missing id yields null, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("activity_name")
    @Expose
    private String activityName;
    /**
     * Untyped like originalPrice; numeric distances arrive as Double, so callers must check
     * instanceof before formatting.
     */
    @SerializedName("distance")
    @Expose
    private Object distance;
    @SerializedName("activity_id")
    @Expose
    private String activityId;
    @SerializedName("crs_profile_id")
    @Expose
    private Object crsProfileId;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    /**
     * Left as Object, so the active flag may arrive as a Boolean, a Double or a String depending
     * on the JSON, and callers must handle each case.
     */
    @SerializedName("is_active")
    @Expose
    private Object isActive;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("venue_id")
    @Expose
    private String venueId;
    /**
     * long is a Java keyword, so the field is named _long and exposed through getLong and setLong;
     * the annotation keeps it tied to the JSON key long.
     */
    @SerializedName("long")
    @Expose
    private String _long;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCode() {
        return code;
    }

    public Object getCrsProfileId() {
        return crsProfileId;
    }

    public String getDesc() {
        return desc;
    }

    public Object getDistance() {
        return distance;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Object getInstanceCode() {
        return instanceCode;
    }

    public Object getInstanceId() {
        return instanceId;
    }

    public Object getIsActive() {
        return isActive;
    }

    public String getLat() {
        return lat;
    }

    public String getLong() {
        return _long;
    }

    public String getName() {
        return name;
    }

    public Object getOriginalPrice() {
        return originalPrice;
    }

    public String getPromoType() {
        return promoType;
    }

    public String getStartDate() {
        return startDate;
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setCrsProfileId(Object crsProfileId) {
        this.crsProfileId = crsProfileId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDistance(Object distance) {
        this.distance = distance;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInstanceCode(Object instanceCode) {
        this.instanceCode = instanceCode;
    }

    public void setInstanceId(Object instanceId) {
        this.instanceId = instanceId;
    }

    public void setIsActive(Object isActive) {
        this.isActive = isActive;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(Object originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

}
