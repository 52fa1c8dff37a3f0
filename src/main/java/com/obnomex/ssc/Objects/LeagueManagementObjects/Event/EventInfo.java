/*
 * Gson fills eventId and eventName from JSON. choose starts false and has no @Expose, so a Gson
 * that requires the annotation never reads or writes it.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.Event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One event of a competition. choose is the app's selection mark.
 */
public class EventInfo {
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    private boolean choose;

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
