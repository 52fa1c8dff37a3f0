/*
 * Adds an otbId, an int day, and a start and end DateTime to BeanFacility, stored and returned by
 * plain accessors with no check that dtStart precedes dtEnd. The fields are package-private, and
 * the ints default to 0.
 */
package com.obnomex.ssc.Objects;

import org.joda.time.DateTime;

public class BeanOtb extends BeanFacility {

    int otbId;
    int day;
    DateTime dtStart;
    DateTime dtEnd;

    public BeanOtb(int venueId, String venueName) {
        super(venueId, venueName);
    }

    public int getDay() {
        return day;
    }

    public DateTime getDtEnd() {
        return dtEnd;
    }

    public DateTime getDtStart() {
        return dtStart;
    }

    public int getOtbId() {
        return otbId;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDtEnd(DateTime dtEnd) {
        this.dtEnd = dtEnd;
    }

    public void setDtStart(DateTime dtStart) {
        this.dtStart = dtStart;
    }

    public void setOtbId(int otbId) {
        this.otbId = otbId;
    }
}
