/*
 * Extends BeanFacility with booking fields: a booking time, a venue, a from and a to time, one
 * ProgramInstanceSeession and a list of them, plus an expanded flag. All members are plain
 * accessors. The single session and the list are separate fields, so setting one neither adds it
 * to nor picks it from the other.
 */
package com.obnomex.ssc.Objects;

import java.util.List;

import org.joda.time.DateTime;

public class BeanMybook extends BeanFacility {
    private List<ProgramInstanceSeession> allInstanceSeession;
    /**
     * Starts false and nothing here toggles it; a caller flips it with setExpaned(!isExpaned()).
     */
    private boolean isExpaned;
    private DateTime bookAt;
    private Venue venue ;
    /**
     * No order is kept between timeFrom and timeTo, and both are null until set.
     */
    private DateTime timeFrom, timeTo;
    private ProgramInstanceSeession programInstanceSeession;

    public BeanMybook(int id, String description) {
        super(id, description);
    }

    public List<ProgramInstanceSeession> getAllInstanceSeession() {
        return allInstanceSeession;
    }

    public DateTime getBookAt() {
        return bookAt;
    }

    public ProgramInstanceSeession getProgramInstanceSeession() {
        return programInstanceSeession;
    }

    public DateTime getTimeFrom() {
        return timeFrom;
    }

    public DateTime getTimeTo() {
        return timeTo;
    }

    public Venue getVenue() {
        return venue;
    }

    public boolean isExpaned() {
        return isExpaned;
    }

    public void setAllInstanceSeession(List<ProgramInstanceSeession> allInstanceSeession) {
        this.allInstanceSeession = allInstanceSeession;
    }

    public void setBookAt(DateTime bookAt) {
        this.bookAt = bookAt;
    }

    public void setExpaned(boolean expaned) {
        isExpaned = expaned;
    }

    public void setProgramInstanceSeession(ProgramInstanceSeession programInstanceSeession) {
        this.programInstanceSeession = programInstanceSeession;
    }

    public void setTimeFrom(DateTime timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(DateTime timeTo) {
        this.timeTo = timeTo;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

}
