/*
 * Carries one booking's details for display as plain fields filled by setters and read back by
 * getters: the venue from the constructor through BeanOptionFacility and BeanFacility, plus item
 * text, invoice data, promo codes and prices. No method computes or checks anything, so a field
 * that was never set reads back as null, 0 or 0.0. BeanPairs can hold one of these through
 * setBeanMybookInfo. The timeslot accessors are overridden to use this class's own field instead
 * of the inherited one.
 */
package com.obnomex.ssc.Objects;

import org.joda.time.DateTime;

public class BeanMybookInfo extends BeanOptionFacility {

    private String imageUrl;
    private String itemDesc;
    private String invoiceStatus;
    /**
     * Separate from the inherited bookingAt, so setting one leaves the other unchanged.
     */
    private DateTime bookAt;

    /**
     * The three prices are independent doubles and no setter derives one from another. For
     * example, setting excludeGstPrice to 10.0 and gstPrice to 0.9 leaves discountedPrice at
     * whatever was last set, 0.0 by default.
     */
    private double discountedPrice;
    private double excludeGstPrice;
    private double gstPrice;

    private int bookingId;
    private int activityId;

    private String promOCode;
    private String showComfortDelgroPromoCode;

    private String invoiceUrl;
    private String invoiceId;
    private String header;
    private String message;
    /**
     * Shadows BeanOptionFacility's package-private timeslotId, and the overrides below read and
     * write only this one.
     */
    private int timeslotId;

    public BeanMybookInfo(int venueId, String venueName) {
        super(venueId, venueName);
    }

    public int getActivityId() {
        return activityId;
    }

    public DateTime getBookAt() {
        return bookAt;
    }

    public int getBookingId() {
        return bookingId;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public double getExcludeGstPrice() {
        return excludeGstPrice;
    }

    public double getGstPrice() {
        return gstPrice;
    }

    public String getHeader() {
        return header;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getMessage() {
        return message;
    }

    public String getPromOCode() {
        return promOCode;
    }

    public String getShowComfortDelgroPromoCode(){return showComfortDelgroPromoCode;}

    /**
     * Same-package code that reads the inherited timeslotId field directly, rather than through
     * this getter, sees the parent's value, which these accessors never change.
     */
    @Override
    public int getTimeslotId() {
        return timeslotId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setBookAt(DateTime bookAt) {
        this.bookAt = bookAt;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setExcludeGstPrice(double excludeGstPrice) {
        this.excludeGstPrice = excludeGstPrice;
    }

    public void setGstPrice(double gstPrice) {
        this.gstPrice = gstPrice;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPromOCode(String promOCode) {
        this.promOCode = promOCode;
    }

    public void setShowComfortDelgroPromoCode(String showComfortDelgroPromoCode) {
        this.showComfortDelgroPromoCode = showComfortDelgroPromoCode;
    }

    @Override
    public void setTimeslotId(int timeslotId) {
        this.timeslotId = timeslotId;
    }
}
