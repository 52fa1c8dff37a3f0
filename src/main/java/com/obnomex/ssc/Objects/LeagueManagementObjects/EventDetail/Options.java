/*
 * Holds lists of choice strings for disability, shirt size, start location and zones, each read in
 * order from the JSON array under the same key.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * None of these lists has an initializer, unlike the list fields in the booking and results
 * classes. Each absent key therefore leaves null, and callers must check before iterating.
 */
public class Options {

    @SerializedName("disability")
    @Expose
    private java.util.ArrayList<String> disability;
    @SerializedName("shirt_size")
    @Expose
    private java.util.ArrayList<String> shirt_size;
    @SerializedName("start_location")
    @Expose
    private java.util.ArrayList<String> start_location;
    @SerializedName("zones")
    @Expose
    private java.util.ArrayList<String> zones;

    /**
     * 
     * @return
     *     The disability
     */
    public java.util.ArrayList<String> getDisability() {
        return disability;
    }

    /**
     * 
     * @param disability
     *     The disability
     */
    public void setDisability(java.util.ArrayList<String> disability) {
        this.disability = disability;
    }

    /**
     * 
     * @return
     *     The shirt_size
     */
    public java.util.ArrayList<String> getShirt_size() {
        // Returns the stored list rather than a copy, so edits made through it change this object.
        return shirt_size;
    }

    /**
     * 
     * @param shirt_size
     *     The shirt_size
     */
    public void setShirt_size(java.util.ArrayList<String> shirt_size) {
        this.shirt_size = shirt_size;
    }

    /**
     * 
     * @return
     *     The start_location
     */
    public java.util.ArrayList<String> getStart_location() {
        return start_location;
    }

    /**
     * 
     * @param start_location
     *     The start_location
     */
    public void setStart_location(java.util.ArrayList<String> start_location) {
        this.start_location = start_location;
    }

    /**
     * 
     * @return
     *     The zones
     */
    public java.util.ArrayList<String> getZones() {
        return zones;
    }

    /**
     * 
     * @param zones
     *     The zones
     */
    public void setZones(java.util.ArrayList<String> zones) {
        this.zones = zones;
    }

}
