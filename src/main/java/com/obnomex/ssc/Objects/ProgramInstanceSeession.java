/*
 * Holds one session's date, start time and end time as unparsed strings, with a getter and setter
 * for each.
 */
package com.obnomex.ssc.Objects;

/**
 * One session (date and times) of a programme class.
 */
public class ProgramInstanceSeession {
    /**
     * Package-private, so classes in this package can read or write these fields without going
     * through the accessors.
     */
    String date;
    String start_time;
    String end_time;

    public String getDate() {
        return date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
