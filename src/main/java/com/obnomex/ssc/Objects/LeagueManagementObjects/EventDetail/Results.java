/*
 * Carries the full detail of one event registration: competition name and dates, registration
 * window, sport, fee, document addresses, two disclaimers, bundle settings, a nested Event, an
 * Options of selectable values, and a list of BundleEvent entries. Gson decodes everything from
 * snake_case keys, and the class only stores and returns it. No method here derives, validates or
 * relates one value to another, so any rule between fields lives with the caller.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * No constructor, so Gson's default construction keeps the one initializer on bundleEvent. Every
 * other object field is null, and sscCreditAllowance is 0, when its key is absent.
 */
public class Results {

    @SerializedName("bundle_event")
    @Expose
    private java.util.ArrayList<BundleEvent> bundleEvent = new ArrayList<BundleEvent>();
    @SerializedName("comp_end_date")
    @Expose
    private String compEndDate;
    @SerializedName("comp_name")
    @Expose
    private String compName;
    @SerializedName("comp_start_date")
    @Expose
    private String compStartDate;
    @SerializedName("disability_classification_url")
    @Expose
    private String disabilityClassificationUrl;
    @SerializedName("disclaimer")
    @Expose
    private String disclaimer;
    @SerializedName("disclaimer2")
    @Expose
    private String disclaimer2;
    @SerializedName("event")
    @Expose
    private Event event;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    @SerializedName("fee")
    @Expose
    private String fee;
    @SerializedName("is_bundle")
    @Expose
    private String isBundle;
    @SerializedName("max_event_bundle")
    @Expose
    private String maxEventBundle;
    @SerializedName("options")
    @Expose
    private Options options;
    @SerializedName("reg_end_date")
    @Expose
    private String regEndDate;
    @SerializedName("reg_start_date")
    @Expose
    private String regStartDate;
    @SerializedName("rule_and_reg_url")
    @Expose
    private String ruleAndRegUrl;
    @SerializedName("show_club_name")
    @Expose
    private Boolean showClubName;
    @SerializedName("size_chart_url")
    @Expose
    private String sizeChartUrl;
    @SerializedName("sport_id")
    @Expose
    private String sportId;
    @SerializedName("sport_image_url")
    @Expose
    private String sportImageUrl;
    @SerializedName("sport_name")
    @Expose
    private String sportName;
    @SerializedName("ssc_credit_allowance")
    @Expose
    private int sscCreditAllowance;

    /**
     * 
     * @return
     *     The bundleEvent
     */
    public java.util.ArrayList<BundleEvent> getBundleEvent() {
        // Returns the live list rather than a copy, so changes made through it change this object.
        return bundleEvent;
    }

    /**
     * 
     * @param bundleEvent
     *     The bundle_event
     */
    public void setBundleEvent(java.util.ArrayList<BundleEvent> bundleEvent) {
        // Replaces the list reference; passing null makes the getter return null despite the
        // initializer.
        this.bundleEvent = bundleEvent;
    }

    /**
     * 
     * @return
     *     The compEndDate
     */
    public String getCompEndDate() {
        return compEndDate;
    }

    /**
     * 
     * @param compEndDate
     *     The comp_end_date
     */
    public void setCompEndDate(String compEndDate) {
        // Setters here take any value, null included, without checks.
        this.compEndDate = compEndDate;
    }

    /**
     * 
     * @return
     *     The compName
     */
    public String getCompName() {
        return compName;
    }

    /**
     * 
     * @param compName
     *     The comp_name
     */
    public void setCompName(String compName) {
        this.compName = compName;
    }

    /**
     * 
     * @return
     *     The compStartDate
     */
    public String getCompStartDate() {
        return compStartDate;
    }

    /**
     * 
     * @param compStartDate
     *     The comp_start_date
     */
    public void setCompStartDate(String compStartDate) {
        this.compStartDate = compStartDate;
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
     *     The disclaimer
     */
    public String getDisclaimer() {
        return disclaimer;
    }

    /**
     * 
     * @param disclaimer
     *     The disclaimer
     */
    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    /**
     * 
     * @return
     *     The disclaimer2
     */
    public String getDisclaimer2() {
        return disclaimer2;
    }

    /**
     * 
     * @param disclaimer2
     *     The disclaimer2
     */
    public void setDisclaimer2(String disclaimer2) {
        this.disclaimer2 = disclaimer2;
    }

    /**
     * 
     * @return
     *     The event
     */
    public Event getEvent() {
        // Null when the response had no "event" key.
        return event;
    }

    /**
     * 
     * @param event
     *     The event
     */
    public void setEvent(Event event) {
        this.event = event;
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
     *     The fee
     */
    public String getFee() {
        return fee;
    }

    /**
     * 
     * @param fee
     *     The fee
     */
    public void setFee(String fee) {
        this.fee = fee;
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
     *     The options
     */
    public Options getOptions() {
        return options;
    }

    /**
     * 
     * @param options
     *     The options
     */
    public void setOptions(Options options) {
        this.options = options;
    }

    /**
     * 
     * @return
     *     The regEndDate
     */
    public String getRegEndDate() {
        return regEndDate;
    }

    /**
     * 
     * @param regEndDate
     *     The reg_end_date
     */
    public void setRegEndDate(String regEndDate) {
        this.regEndDate = regEndDate;
    }

    /**
     * 
     * @return
     *     The regStartDate
     */
    public String getRegStartDate() {
        return regStartDate;
    }

    /**
     * 
     * @param regStartDate
     *     The reg_start_date
     */
    public void setRegStartDate(String regStartDate) {
        this.regStartDate = regStartDate;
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
     *     The showClubName
     */
    public Boolean getShowClubName() {
        return showClubName;
    }

    /**
     * 
     * @param showClubName
     *     The show_club_name
     */
    public void setShowClubName(Boolean showClubName) {
        this.showClubName = showClubName;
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

    /**
     * 
     * @return
     *     The sscCreditAllowance
     */
    public int getSscCreditAllowance() {
        return sscCreditAllowance;
    }

    /**
     * 
     * @param sscCreditAllowance
     *     The ssc_credit_allowance
     */
    public void setSscCreditAllowance(int sscCreditAllowance) {
        this.sscCreditAllowance = sscCreditAllowance;
    }

}
