/*
 * Describes one sport entry of the event response: sport id, name and image, an event type,
 * several document addresses, bundle settings, and a list of EventInfo entries. Every scalar value
 * is a string copied from the JSON, and the events list is the only nested structure. Nothing here
 * validates values or relates them to each other.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.Event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * No constructor, so after Gson's default construction every field except events stays null when
 * its key is absent.
 */
public class Result {

    @SerializedName("bundle_status")
    @Expose
    private String bundleStatus;
    @SerializedName("disability_classification_url")
    @Expose
    private String disabilityClassificationUrl;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    @SerializedName("events")
    @Expose
    private java.util.ArrayList<EventInfo> events = new ArrayList<EventInfo>();
    @SerializedName("is_bundle")
    @Expose
    private String isBundle;
    @SerializedName("max_event_bundle")
    @Expose
    private String maxEventBundle;
    @SerializedName("rule_and_reg_url")
    @Expose
    private String ruleAndRegUrl;
    @SerializedName("size_chart_url")
    @Expose
    private String sizeChartUrl;
    /**
     * An id sent as a JSON number arrives here as its text form.
     */
    @SerializedName("sport_id")
    @Expose
    private String sportId;
    @SerializedName("sport_image_url")
    @Expose
    private String sportImageUrl;
    @SerializedName("sport_name")
    @Expose
    private String sportName;

    /**
     * 
     * @return
     *     The bundleStatus
     */
    public String getBundleStatus() {
        return bundleStatus;
    }

    /**
     * 
     * @param bundleStatus
     *     The bundle_status
     */
    public void setBundleStatus(String bundleStatus) {
        this.bundleStatus = bundleStatus;
    }

    /**
     * 
     * @return
     *     The disabilityClassificationUrl
     */
    public String getDisabilityClassificationUrl() {
        return disabilityClassificationUrl;
    }

    /**
     * 
     * @param disabilityClassificationUrl
     *     The disability_classification_url
     */
    public void setDisabilityClassificationUrl(String disabilityClassificationUrl) {
        this.disabilityClassificationUrl = disabilityClassificationUrl;
    }

    /**
     * 
     * @return
     *     The eventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * 
     * @param eventType
     *     The event_type
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * 
     * @return
     *     The events
     */
    public java.util.ArrayList<EventInfo> getEvents() {
        // Returns the live list rather than a copy, so changes made through it change this object.
        return events;
    }

    /**
     * 
     * @param events
     *     The events
     */
    public void setEvents(java.util.ArrayList<EventInfo> events) {
        // Replaces the list reference outright; passing null makes getEvents return null despite
        // the initializer.
        this.events = events;
    }

    /**
     * 
     * @return
     *     The isBundle
     */
    public String getIsBundle() {
        return isBundle;
    }

    /**
     * 
     * @param isBundle
     *     The is_bundle
     */
    public void setIsBundle(String isBundle) {
        this.isBundle = isBundle;
    }

    /**
     * 
     * @return
     *     The maxEventBundle
     */
    public String getMaxEventBundle() {
        return maxEventBundle;
    }

    /**
     * 
     * @param maxEventBundle
     *     The max_event_bundle
     */
    public void setMaxEventBundle(String maxEventBundle) {
        this.maxEventBundle = maxEventBundle;
    }

    /**
     * 
     * @return
     *     The ruleAndRegUrl
     */
    public String getRuleAndRegUrl() {
        return ruleAndRegUrl;
    }

    /**
     * 
     * @param ruleAndRegUrl
     *     The rule_and_reg_url
     */
    public void setRuleAndRegUrl(String ruleAndRegUrl) {
        this.ruleAndRegUrl = ruleAndRegUrl;
    }

    /**
     * 
     * @return
     *     The sizeChartUrl
     */
    public String getSizeChartUrl() {
        return sizeChartUrl;
    }

    /**
     * 
     * @param sizeChartUrl
     *     The size_chart_url
     */
    public void setSizeChartUrl(String sizeChartUrl) {
        this.sizeChartUrl = sizeChartUrl;
    }

    /**
     * 
     * @return
     *     The sportId
     */
    public String getSportId() {
        // Returns null when the response had no "sport_id" key.
        return sportId;
    }

    /**
     * 
     * @param sportId
     *     The sport_id
     */
    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    /**
     * 
     * @return
     *     The sportImageUrl
     */
    public String getSportImageUrl() {
        return sportImageUrl;
    }

    /**
     * 
     * @param sportImageUrl
     *     The sport_image_url
     */
    public void setSportImageUrl(String sportImageUrl) {
        this.sportImageUrl = sportImageUrl;
    }

    /**
     * 
     * @return
     *     The sportName
     */
    public String getSportName() {
        return sportName;
    }

    /**
     * 
     * @param sportName
     *     The sport_name
     */
    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

}
