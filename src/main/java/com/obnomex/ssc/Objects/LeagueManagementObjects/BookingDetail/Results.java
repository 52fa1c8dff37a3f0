/*
 * Holds the single booking record found under BookingDetail's "results" key: identifiers,
 * competition and event names, dates, image and document links, and the nested Options. Gson
 * writes each field from the key named in its @SerializedName, and the accessors read or replace
 * one field at a time.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results
{
    /**
     * Identifiers stay as strings, so a JSON number such as 42 arrives as "42", and leading zeros
     * in a quoted value are kept.
     */
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    /**
     * Dates are not parsed; the text is stored exactly as sent, so ordering or formatting needs
     * the caller to parse it in the format the server uses.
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
     * URLs are held as plain text with no checking, and an absent key leaves null.
     */
    @SerializedName("event_image_url")
    @Expose
    private String eventImageUrl;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    /**
     * Null when the response has no "options" object, so team members and participant data can be
     * reached only after a null check here.
     */
    @SerializedName("options")
    @Expose
    private Options options;
    @SerializedName("regulation_url")
    @Expose
    private String regulationUrl;
    @SerializedName("result_url")
    @Expose
    private String resultUrl;
    @SerializedName("sport_name")
    @Expose
    private String sportName;

    public String getBookingId()
    {
        return bookingId;
    }

    public void setBookingId(String bookingId)
    {
        this.bookingId = bookingId;
    }

    public String getCompEndDate()
    {
        return compEndDate;
    }

    public void setCompEndDate(String compEndDate)
    {
        this.compEndDate = compEndDate;
    }

    public String getCompName()
    {
        return compName;
    }

    public void setCompName(String compName)
    {
        this.compName = compName;
    }

    public String getCompStartDate()
    {
        return compStartDate;
    }

    public void setCompStartDate(String compStartDate)
    {
        this.compStartDate = compStartDate;
    }

    public String getEventId()
    {
        return eventId;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    public String getEventImageUrl()
    {
        return eventImageUrl;
    }

    public void setEventImageUrl(String eventImageUrl)
    {
        this.eventImageUrl = eventImageUrl;
    }

    public String getEventName()
    {
        return eventName;
    }

    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }

    public String getEventType()
    {
        return eventType;
    }

    public void setEventType(String eventType)
    {
        this.eventType = eventType;
    }

    public Options getOptions()
    {
        return options;
    }

    public void setOptions(Options options)
    {
        this.options = options;
    }

    public String getRegulationUrl()
    {
        return regulationUrl;
    }

    public void setRegulationUrl(String regulationUrl)
    {
        this.regulationUrl = regulationUrl;
    }

    public String getResultUrl()
    {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl)
    {
        this.resultUrl = resultUrl;
    }

    public String getSportName()
    {
        return sportName;
    }

    public void setSportName(String sportName)
    {
        this.sportName = sportName;
    }
}
