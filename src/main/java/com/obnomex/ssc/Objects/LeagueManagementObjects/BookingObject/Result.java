/*
 * One entry of the booking list, carrying ids, names, competition dates, an event type, a sport
 * name and an image address, all as plain strings mapped from snake_case JSON keys. Another class
 * named Result exists in a different package, so the import decides which one a caller gets.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.BookingObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor and no field initializers, so after Gson's default construction every key
 * absent from the JSON leaves its field null.
 */
public class Result {

    /**
     * Kept as a String, so an id sent as a JSON number is read as its text form rather than
     * rejected.
     */
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    /**
     * Both competition dates are raw text with no parsing or format check. Comparing, sorting or
     * formatting them is left to the caller, and unparsable text reaches it unchanged.
     */
    @SerializedName("comp_end_date")
    @Expose
    private String compEndDate;
    @SerializedName("comp_name")
    @Expose
    private String compName;
    @SerializedName("comp_start_date")
    @Expose
    private String compStartDate;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    /**
     * Stored as given; nothing here checks that the text is a usable address or that it is
     * present.
     */
    @SerializedName("event_image_url")
    @Expose
    private String eventImageUrl;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    /**
     * Free text as sent, with no fixed set of allowed values enforced, so any comparison against
     * expected values is by string equality.
     */
    @SerializedName("event_type")
    @Expose
    private String eventType;
    @SerializedName("sport_name")
    @Expose
    private String sportName;

    /**
     * 
     * @return
     *     The bookingId
     */
    public String getBookingId() {
        // Returns whatever was decoded or set last, which may be null when the response left the
        // key out.
        return bookingId;
    }

    /**
     * 
     * @param bookingId
     *     The booking_id
     */
    public void setBookingId(String bookingId) {
        // Setters here accept any value, null included, and overwrite the field without
        // validation.
        this.bookingId = bookingId;
    }

    /**
     * 
     * @return
     *     The compEndDate
     */
    public String getCompEndDate() {
        return compEndDate;
    }

    /**
     * 
     * @param compEndDate
     *     The comp_end_date
     */
    public void setCompEndDate(String compEndDate) {
        this.compEndDate = compEndDate;
    }

    /**
     * 
     * @return
     *     The compName
     */
    public String getCompName() {
        return compName;
    }

    /**
     * 
     * @param compName
     *     The comp_name
     */
    public void setCompName(String compName) {
        this.compName = compName;
    }

    /**
     * 
     * @return
     *     The compStartDate
     */
    public String getCompStartDate() {
        return compStartDate;
    }

    /**
     * 
     * @param compStartDate
     *     The comp_start_date
     */
    public void setCompStartDate(String compStartDate) {
        this.compStartDate = compStartDate;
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
     *     The eventImageUrl
     */
    public String getEventImageUrl() {
        return eventImageUrl;
    }

    /**
     * 
     * @param eventImageUrl
     *     The event_image_url
     */
    public void setEventImageUrl(String eventImageUrl) {
        this.eventImageUrl = eventImageUrl;
    }

    /**
     * 
     * @return
     *     The eventName
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * 
     * @param eventName
     *     The event_name
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * 
     * @return
     *     The eventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * 
     * @param eventType
     *     The event_type
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * 
     * @return
     *     The sportName
     */
    public String getSportName() {
        return sportName;
    }

    /**
     * 
     * @param sportName
     *     The sport_name
     */
    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

}
