package com.obnomex.ssc.Objects.Promotions.Facility;

import com.google.gson.s.a;
import com.google.gson.s.c_2;

/**
 * One promotion entry; several values are typed Object so the serializer accepts whatever JSON
 * type arrives for them.
 */
public class Result {

    @c_2("desc")
    @a
    private String desc;
    @c_2("end_date")
    @a
    private String endDate;
    /**
     * As Object, originalPrice may hold a string, a number or null after parsing; compare or
     * format it only after checking its runtime type.
     */
    @c_2("original_price")
    @a
    private Object originalPrice;
    /**
     * instanceId, instanceCode, crsProfileId, distance and isActive are all typed Object, so
     * reading any of them needs an instanceof check before a cast.
     */
    @c_2("instance_id")
    @a
    private Object instanceId;
    @c_2("code")
    @a
    private String code;
    @c_2("instance_code")
    @a
    private Object instanceCode;
    @c_2("promo_type")
    @a
    private String promoType;
    /**
     * Latitude and longitude arrive as strings and need parsing before any distance math; parsing
     * fails on an empty or non-numeric value.
     */
    @c_2("lat")
    @a
    private String lat;
    /**
     * Integer, so a missing id reads as null; unboxing it to int would then throw.
     */
    @c_2("id")
    @a
    private Integer id;
    @c_2("image")
    @a
    private String image;
    @c_2("activity_name")
    @a
    private String activityName;
    @c_2("distance")
    @a
    private Object distance;
    @c_2("activity_id")
    @a
    private String activityId;
    @c_2("crs_profile_id")
    @a
    private Object crsProfileId;
    /**
     * startDate and endDate are plain strings, so their format is whatever the payload sends and
     * they must be parsed before any date comparison.
     */
    @c_2("start_date")
    @a
    private String startDate;
    @c_2("is_active")
    @a
    private Object isActive;
    @c_2("venue_name")
    @a
    private String venueName;
    @c_2("name")
    @a
    private String name;
    @c_2("venue_id")
    @a
    private String venueId;
    /**
     * Named _long because long is a reserved word; the annotation keeps it bound to the JSON key
     * "long", and getLong/setLong expose it under the plain name.
     */
    @c_2("long")
    @a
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
