/*
 * Maps one location row whose name, place, scanned value, dates, times and opening hours are all
 * kept as strings. type and section are the only fields with setters, so app code can fill a blank
 * instance as a section header.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * A location row of a QR or attendance list. type 0 marks a section header row made by the app;
 * rows from the server carry a non-zero type.
 */
public class ValuesBean {
    /**
     * A server row that lacks the type key also reads 0, so it would be taken for a header row.
     */
    private int type;
    private String section;
    private String name;
    private String location;
    /**
     * A string rather than a flag or count, so callers compare or parse it themselves.
     */
    private String scanned;
    private String start_date;
    private String end_date;
    private String start_time;
    private String end_time;
    private String opening_hours;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getScanned() {
        return scanned;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getOpening_hours() {
        return opening_hours;
    }
}
