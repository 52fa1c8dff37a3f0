/*
 * Holds one programme booking for display: the venue from the constructor via BeanFacility,
 * booking status, certificate and transaction ids, a rate, promo codes and a list of BeanSession
 * entries. Every member is a plain accessor, and nothing is validated or derived. BeanPairs can
 * carry one of these through setBeanMybookProgrammeInfo.
 */
package com.obnomex.ssc.Objects;

import java.util.ArrayList;

public class BeanMybookProgrammeInfo extends BeanFacility {

    private String certId;
    private String certUrl;
    private String header;
    private String message;
    private String bookingStatus;
    private String transactionId;

    private double rate;

    private int bookingId;

    private String promOCode;
    private String showComfortDelgroPromoCode;

    /**
     * Starts as an empty list, so getList returns non-null unless setList was given null.
     */
    private ArrayList<BeanSession> list = new ArrayList<>();
    private String subVenueName;

    public BeanMybookProgrammeInfo(int venueId, String venueName) {
        super(venueId, venueName);
    }

    public int getBookingId() {
        return bookingId;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getCertId() {
        return certId;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Returns the held list itself, so adding or removing sessions through it changes this object.
     */
    public ArrayList<BeanSession> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public String getPromOCode() {
        return promOCode;
    }

    public double getRate() {
        return rate;
    }

    public String getShowComfortDelgroPromoCode() {
        return showComfortDelgroPromoCode;
    }

    /**
     * Overrides the BeanFacility accessor so reads and writes go only to the subVenueName field
     * declared in this class.
     */
    @Override
    public String getSubVenueName() {
        return subVenueName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes to that list show up here.
     */
    public void setList(ArrayList<BeanSession> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPromOCode(String promOCode) {
        this.promOCode = promOCode;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setShowComfortDelgroPromoCode(String showComfortDelgroPromoCode) {
        this.showComfortDelgroPromoCode = showComfortDelgroPromoCode;
    }

    @Override
    public void setSubVenueName(String subVenueName) {
        this.subVenueName = subVenueName;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
