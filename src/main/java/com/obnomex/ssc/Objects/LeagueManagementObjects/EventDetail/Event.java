/*
 * Holds one event's booking and payment state: booking id and status, event id and name, payment
 * open date, due date and open flag, and the team size limits. Fields are declared between
 * accessors rather than grouped, but Gson maps them by annotation, so their order in the source
 * has no effect on decoding.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Event {

    @SerializedName("booking_id")
    @Expose
    private String bookingId;

    public String getPaymentOpenDate() {
        return paymentOpenDate;
    }

    public void setPaymentOpenDate(String paymentOpenDate) {
        this.paymentOpenDate = paymentOpenDate;
    }

    /**
     * Both payment dates are raw strings with no parsing, and nothing checks that the open date
     * comes before the due date.
     */
    @SerializedName("payment_open_date")
    @Expose
    private String paymentOpenDate;

    @SerializedName("booking_status")
    @Expose
    private String bookingStatus;
    @SerializedName("event_id")
    @Expose
    private String eventId;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @SerializedName("event_name")
    @Expose
    private String eventName;

    /**
     * Boolean wrapper, so an absent key leaves null, and unboxing it into a boolean throws
     * NullPointerException.
     */
    @SerializedName("is_payment_open")
    @Expose
    private Boolean isPaymentOpen;

    /**
     * Primitive int, so a missing key reads as 0 for both limits. Nothing here keeps the minimum
     * at or below the maximum.
     */
    @SerializedName("max_member_per_team")
    @Expose
    private int maxMemberPerTeam;
    @SerializedName("min_member_per_team")
    @Expose
    private int minMemberPerTeam;
    @SerializedName("payment_due_date")
    @Expose
    private String paymentDueDate;

    public int getMinMemberPerTeam() {
        return minMemberPerTeam;
    }

    public void setMinMemberPerTeam(int minMemberPerTeam) {
        this.minMemberPerTeam = minMemberPerTeam;
    }

    public int getMaxMemberPerTeam() {
        return maxMemberPerTeam;
    }

    public void setMaxMemberPerTeam(int maxMemberPerTeam) {
        this.maxMemberPerTeam = maxMemberPerTeam;
    }

    /**
     * 
     * @return
     *     The bookingId
     */
    public Object getBookingId() {
        // Returns the String field typed as Object, so a caller that needs String methods must
        // cast or call toString, and a null id stays null.
        return bookingId;
    }

    /**
     * 
     * @param bookingId
     *     The booking_id
     */
    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * 
     * @return
     *     The bookingStatus
     */
    public String getBookingStatus() {
        return bookingStatus;
    }

    /**
     * 
     * @param bookingStatus
     *     The booking_status
     */
    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    /**
     * 
     * @return
     *     The eventId
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * 
     * @param eventId
     *     The event_id
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * 
     * @return
     *     The isPaymentOpen
     */
    public Boolean getIsPaymentOpen() {
        return isPaymentOpen;
    }

    /**
     * 
     * @param paymentOpen
     *     The is_payment_open
     */
    public void setIsPaymentOpen(Boolean paymentOpen) {
        // Assigns without this., which works because the parameter name differs from the field
        // name.
        isPaymentOpen = paymentOpen;
    }

    /**
     * 
     * @return
     *     The paymentDueDate
     */
    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    /**
     * 
     * @param paymentDueDate
     *     The payment_due_date
     */
    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

}
