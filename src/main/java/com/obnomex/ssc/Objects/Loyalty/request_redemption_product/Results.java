/*
 * Describes one redemption record that Gson parses from the "results" object of a RedeemProduct
 * reply. The identifiers other than id, the dates and the per-item points are kept as Strings. Id,
 * quantity and total points are Integers, so any of those three fails the parse when the JSON
 * carries non-numeric text. The nested notification object is parsed into Notification. No method
 * relates the fields to each other, and total points is stored as received rather than computed
 * here.
 */
package com.obnomex.ssc.Objects.Loyalty.request_redemption_product;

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
     * Null when the reply has no "notification" key, so callers reaching into getNotification()
     * must check it first.
     */
    @SerializedName("notification")
    @Expose
    private Notification notification;
    @SerializedName("point_system_id")
    @Expose
    private String pointSystemId;
    /**
     * Stored as text, unlike totalPoints, which is an Integer, so callers must handle the two
     * differently.
     */
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * A boxed Integer, so an absent key yields null, and unboxing that null into an int throws
     * NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("redemption_status")
    @Expose
    private String redemptionStatus;
    @SerializedName("redemption_venue_id")
    @Expose
    private String redemptionVenueId;
    @SerializedName("requested_date")
    @Expose
    private String requestedDate;
    /**
     * Stored exactly as sent. Nothing here multiplies points by quantity or otherwise checks this
     * value against them.
     */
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

    public Notification getNotification() {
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

    public String getRedemptionVenueId() {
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

    public void setNotification(Notification notification) {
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

    public void setRedemptionVenueId(String redemptionVenueId) {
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
