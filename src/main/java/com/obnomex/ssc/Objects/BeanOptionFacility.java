/*
 * Extends BeanFacility with a chosen option's sub-venue, rate and timeslot ids, a dateOnePA
 * string, a booking date and a time range, all as plain fields with getters and setters.
 * BeanMybookInfo extends it and overrides the timeslot accessors with its own field.
 */
package com.obnomex.ssc.Objects;

import org.joda.time.DateTime;

public class BeanOptionFacility extends BeanFacility {

    /**
     * Package-private fields, so same-package code can set them directly and bypass the setters.
     * Ints default to 0, while dates and strings default to null.
     */
    int subvenueId;
    int actSubvenueId;
    int rateId;
    int timeslotId;
    String subvenueName;
    String dateOnePA;
    DateTime bookingAt;
    /**
     * No setter checks that timeFrom comes before timeTo; both are stored as given.
     */
    DateTime timeFrom;
    DateTime timeTo;

    public BeanOptionFacility(int venueId, String venueName) {
        super(venueId, venueName);
    }

    public int getActSubvenueId() {
        return actSubvenueId;
    }

    public DateTime getBookingAt() {
        return bookingAt;
    }

    public String getDateOnePA() {
        return dateOnePA;
    }

    public int getRateId() {
        return rateId;
    }

    public int getSubvenueId() {
        return subvenueId;
    }

    public String getSubvenueName() {
        return subvenueName;
    }

    public DateTime getTimeFrom() {
        return timeFrom;
    }

    public DateTime getTimeTo() {
        return timeTo;
    }

    public int getTimeslotId() {
        return timeslotId;
    }

    public void setActSubvenueId(int actSubvenueId) {
        this.actSubvenueId = actSubvenueId;
    }

    public void setBookingAt(DateTime bookingAt) {
        this.bookingAt = bookingAt;
    }

    public void setDateOnePA(String dateOnePA) {
        this.dateOnePA = dateOnePA;
    }

    public void setRateId(int rateId) {
        this.rateId = rateId;
    }

    public void setSubvenueId(int subvenueId) {
        this.subvenueId = subvenueId;
    }

    public void setSubvenueName(String subvenueName) {
        this.subvenueName = subvenueName;
    }

    public void setTimeFrom(DateTime timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(DateTime timeTo) {
        this.timeTo = timeTo;
    }

    public void setTimeslotId(int timeslotId) {
        this.timeslotId = timeslotId;
    }
}
