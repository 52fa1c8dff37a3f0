/*
 * Describes one bookable time slot on top of BeanSelection: start and end times, venue and
 * sub-venue identifiers, a date string, the remaining slot count and the cart items attached to
 * it. Callers fill it through setters after construction. No method checks that start precedes end
 * or that the count stays non-negative.
 */
package com.obnomex.ssc.Objects;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class BeanBookSlot extends BeanSelection {
    DateTime timeStart, timeEnd;
    /**
     * The int subvenueId and the String subVenueIdStr are separate fields; setting one leaves the
     * other unchanged.
     */
    int subvenueId, activitySubvenueId;
    String subVenueIdStr, shortName;
    String venueId;
    String date;
    /**
     * Reads 0 until setRemainingSlots is called.
     */
    int remainingSlots = 0;
    /**
     * Starts empty rather than null; setItems swaps in the caller's own list.
     */
    ArrayList<BeanCartItem> items= new ArrayList<>();

    public BeanBookSlot(int id, String name) {
        super(id, name);

    }

    public int getActivitySubvenueId() {
        return activitySubvenueId;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<BeanCartItem> getItems() {
        return items;
    }

    public int getRemainingSlots() {
        return remainingSlots;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSubVenueIdStr() {
        return subVenueIdStr;
    }

    public int getSubvenueId() {
        return subvenueId;
    }

    public DateTime getTimeEnd() {
        return timeEnd;
    }

    public DateTime getTimeStart() {
        return timeStart;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setActivitySubvenueId(int activitySubvenueId) {
        this.activitySubvenueId = activitySubvenueId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setItems(ArrayList<BeanCartItem> items) {
        this.items = items;
    }

    public void setRemainingSlots(int remainingSlots) {
        this.remainingSlots = remainingSlots;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSubVenueIdStr(String subVenueIdStr) {
        this.subVenueIdStr = subVenueIdStr;
    }

    public void setSubvenueId(int subvenueId) {
        this.subvenueId = subvenueId;
    }

    public void setTimeEnd(DateTime timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(DateTime timeStart) {
        this.timeStart = timeStart;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }
}
