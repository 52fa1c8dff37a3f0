/*
 * Describes one redeemable product at a venue, as one element of the VenueList results array. Keys
 * are bound by @SerializedName, and the numeric-looking keys are split between String and Integer
 * fields, so callers must know which getter returns which type before comparing or adding values.
 */
package com.obnomex.ssc.Objects.Loyalty.venue_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Stored exactly as received; nothing here checks that it is non-empty or well formed.
     */
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * A String, not a boolean, so callers compare the text the server sends instead of testing a
     * Java flag.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * Text form of a numeric value. Parse it before arithmetic, and expect null when the key is
     * missing.
     */
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    /**
     * The Integer quantity fields are null, not zero, when their keys are missing, so check each
     * before unboxing it into a sum or difference such as quantityTotal minus quantityRedeemed.
     */
    @SerializedName("quantity_on_hand")
    @Expose
    private Integer quantityOnHand;
    @SerializedName("quantity_redeemed")
    @Expose
    private Integer quantityRedeemed;
    /**
     * Unlike the three other quantity fields this one is a String, so it cannot be combined with
     * them in arithmetic without parsing first.
     */
    @SerializedName("quantity_requested")
    @Expose
    private String quantityRequested;
    @SerializedName("quantity_total")
    @Expose
    private Integer quantityTotal;
    @SerializedName("venue_id")
    @Expose
    private String venueId;
    @SerializedName("venue_name")
    @Expose
    private String venueName;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getPoints() {
        return points;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getQuantityOnHand() {
        return quantityOnHand;
    }

    public Integer getQuantityRedeemed() {
        return quantityRedeemed;
    }

    public String getQuantityRequested() {
        return quantityRequested;
    }

    public Integer getQuantityTotal() {
        return quantityTotal;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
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

    public void setPoints(String points) {
        this.points = points;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantityOnHand(Integer quantityOnHand) {
        this.quantityOnHand = quantityOnHand;
    }

    public void setQuantityRedeemed(Integer quantityRedeemed) {
        this.quantityRedeemed = quantityRedeemed;
    }

    public void setQuantityRequested(String quantityRequested) {
        this.quantityRequested = quantityRequested;
    }

    public void setQuantityTotal(Integer quantityTotal) {
        this.quantityTotal = quantityTotal;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

}
