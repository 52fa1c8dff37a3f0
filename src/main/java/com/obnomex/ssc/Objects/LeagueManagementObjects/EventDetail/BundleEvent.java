/*
 * Gson fills eventId from the event_id key. It stays null when the key is missing, and the class
 * has no setter.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event registered together with the chosen one.
 */
public class BundleEvent {
    @SerializedName("event_id")
    @Expose
    private String eventId;

    public String getEventId() {
        return eventId;
    }
}
