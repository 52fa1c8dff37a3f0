/*
 * Record of one redemption as the response's results object reports it, filled by Gson from the
 * snake_case keys. Field types follow the JSON as received: some counts are Integer, some ids and
 * points are String, and two fields are untyped Object. The accessors only read and replace these
 * references, with no parsing or checks.
 */
package com.obnomex.ssc.Objects.Loyalty.redeem_activesg_credit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {

    @SerializedName("expire_date")
    @Expose
    private String expireDate;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * This is declared as Object, so Gson picks the runtime type from the JSON. Text becomes
     * String, a number such as 5 becomes Double 5.0, a nested object becomes a map, and null stays
     * null, so cast only after an instanceof check.
     */
    @SerializedName("notification")
    @Expose
    private Object notification;
    @SerializedName("point_system_id")
    @Expose
    private String pointSystemId;
    /**
     * This is kept as text while total_points is an Integer, so comparing the two needs a parse
     * first, for example Integer.parseInt of "50".
     */
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * This is a boxed Integer. A missing quantity stays null, and unboxing it in arithmetic then
     * throws NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("redemption_status")
    @Expose
    private String redemptionStatus;
    /**
     * This is an Object for the same reason as notification, so a numeric venue id such as 12
     * arrives as Double 12.0, not as an Integer.
     */
    @SerializedName("redemption_venue_id")
    @Expose
    private Object redemptionVenueId;
    @SerializedName("requested_date")
    @Expose
    private String requestedDate;
    @SerializedName("total_points")
    @Expose
    private Integer totalPoints;
    @SerializedName("user_profile_id")
    @Expose
    private String userProfileId;

    public String getExpireDate() {
        return expireDate;
    }

    public Integer getId() {
        return id;
    }

    public Object getNotification() {
        return notification;
    }

    public String getPointSystemId() {
        return pointSystemId;
    }

    public String getPoints() {
        return points;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getRedemptionStatus() {
        return redemptionStatus;
    }

    public Object getRedemptionVenueId() {
        return redemptionVenueId;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public String getUserProfileId() {
        return userProfileId;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNotification(Object notification) {
        this.notification = notification;
    }

    public void setPointSystemId(String pointSystemId) {
        this.pointSystemId = pointSystemId;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRedemptionStatus(String redemptionStatus) {
        this.redemptionStatus = redemptionStatus;
    }

    public void setRedemptionVenueId(Object redemptionVenueId) {
        this.redemptionVenueId = redemptionVenueId;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

}
