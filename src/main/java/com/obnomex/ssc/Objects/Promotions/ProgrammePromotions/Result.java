/*
 * Models one promotion record from ProgrammePromotion's results list, with identity, discount,
 * validity dates, image and location values. Gson binds each field from its @SerializedName key
 * and writes fields directly, so the setters matter only to code that builds records by hand.
 * Dates and discount amounts stay as raw strings, and fields typed Object keep whatever JSON type
 * the response sends.
 */
package com.obnomex.ssc.Objects.Promotions.ProgrammePromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("activity_id")
    @Expose
    private String activityId;
    @SerializedName("activity_name")
    @Expose
    private String activityName;
    @SerializedName("benefit_id")
    @Expose
    private String benefitId;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Object here but String in the Programme package's Result, so the same key yields different
     * Java types depending on which envelope parsed it.
     */
    @SerializedName("crs_profile_id")
    @Expose
    private Object crsProfileId;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("discount_display")
    @Expose
    private String discountDisplay;
    @SerializedName("discount_structure")
    @Expose
    private String discountStructure;
    /**
     * Kept as text; arithmetic needs explicit parsing, e.g. new BigDecimal("15") for a value of
     * "15", and a null or non-numeric value makes that parse throw.
     */
    @SerializedName("discount_value")
    @Expose
    private String discountValue;
    /**
     * Gson turns a JSON number into Double, so a distance of 2 comes back as 2.0 and must be cast
     * to Number or Double, not Integer.
     */
    @SerializedName("distance")
    @Expose
    private Object distance;
    /**
     * Stored unparsed, like startDate; ordering or comparing dates needs parsing with a formatter
     * that matches the response format.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * The only Integer field here; a missing id leaves null, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("instance_code")
    @Expose
    private Object instanceCode;
    @SerializedName("instance_id")
    @Expose
    private Object instanceId;
    /**
     * Typed Object, so the flag may arrive as Boolean, String or Double depending on the JSON; a
     * value of 1 reads as Double 1.0, so comparing it with Boolean.TRUE is false.
     */
    @SerializedName("is_active")
    @Expose
    private Object isActive;
    /**
     * Like _long, this may be Double or String at runtime; convert through Number or
     * Double.parseDouble before using it as a coordinate.
     */
    @SerializedName("lat")
    @Expose
    private Object lat;
    @SerializedName("long")
    @Expose
    private Object _long;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Object, so a price of 10 arrives as Double 10.0 while "10" arrives as String; display code
     * must handle both.
     */
    @SerializedName("original_price")
    @Expose
    private Object originalPrice;
    @SerializedName("promo_type")
    @Expose
    private String promoType;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("venue_id")
    @Expose
    private Object venueId;
    @SerializedName("venue_name")
    @Expose
    private Object venueName;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getBenefitId() {
        return benefitId;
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

    public String getDiscountDisplay() {
        return discountDisplay;
    }

    public String getDiscountStructure() {
        return discountStructure;
    }

    public String getDiscountValue() {
        return discountValue;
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

    public Object getLat() {
        return lat;
    }

    public Object getLong() {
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

    public Object getVenueId() {
        return venueId;
    }

    public Object getVenueName() {
        return venueName;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBenefitId(String benefitId) {
        this.benefitId = benefitId;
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

    public void setDiscountDisplay(String discountDisplay) {
        this.discountDisplay = discountDisplay;
    }

    public void setDiscountStructure(String discountStructure) {
        this.discountStructure = discountStructure;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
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

    public void setLat(Object lat) {
        this.lat = lat;
    }

    public void setLong(Object _long) {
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

    public void setVenueId(Object venueId) {
        this.venueId = venueId;
    }

    public void setVenueName(Object venueName) {
        this.venueName = venueName;
    }

}
