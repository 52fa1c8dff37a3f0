/*
 * Gson fills eventName from the event_name key. It stays null when the key is missing, and the
 * class has no setter.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event bundled in a competition cart item.
 */
public class BundleDetail {
    @SerializedName("event_name")
    @Expose
    private String eventName;

    public String getEventName() {
        return eventName;
    }
}
