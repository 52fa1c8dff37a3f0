/*
 * Describes the event or competition attached to a shopping cart item, read by Gson from the
 * option object of a ShoppingCartItem. Scalar details, including dates and the fee, are kept as
 * raw Strings, so no parsing or arithmetic happens here. Nested objects give the participant and
 * team details, and bundle_detail becomes a list of BundleDetail.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Option {
    /**
     * Initialised to an empty list so that, when the JSON has no bundle_detail key,
     * getBundleDetail returns an empty list rather than null. Gson runs this initialiser because
     * it builds the object through the no-argument constructor. An explicit JSON null, or a call
     * to setBundleDetail(null), still leaves the field null.
     */
    @SerializedName("bundle_detail")
    @Expose
    private ArrayList<BundleDetail> bundleDetail=new ArrayList<>();
    @SerializedName("comp_desc")
    @Expose
    private String compDesc;
    @SerializedName("comp_end_date")
    @Expose
    private String compEndDate;
    @SerializedName("comp_name")
    @Expose
    private String compName;
    @SerializedName("comp_start_date")
    @Expose
    private String compStartDate;
    /**
     * Stored exactly as sent; for example "25.00" stays text, so a caller needing a number must
     * parse it and handle a malformed value.
     */
    @SerializedName("event_fee")
    @Expose
    private String eventFee;
    @SerializedName("event_image_url")
    @Expose
    private String eventImageUrl;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    /**
     * Either participantDetail or teamDetail may be null when the response omits that key, and
     * nothing in this class ties which one is present to eventType.
     */
    @SerializedName("participant_detail")
    @Expose
    private ParticipantDetail participantDetail;
    @SerializedName("sport_name")
    @Expose
    private String sportName;
    @SerializedName("team_detail")
    @Expose
    private TeamDetail teamDetail;

    public Option() {
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes this
     * Option.
     */
    public ArrayList<BundleDetail> getBundleDetail() {
        return bundleDetail;
    }

    public void setBundleDetail(ArrayList<BundleDetail> bundleDetail) {
        this.bundleDetail = bundleDetail;
    }

    public String getCompDesc() {
        return compDesc;
    }

    public void setCompDesc(String compDesc) {
        this.compDesc = compDesc;
    }

    public String getCompEndDate() {
        return compEndDate;
    }

    public void setCompEndDate(String compEndDate) {
        this.compEndDate = compEndDate;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompStartDate() {
        return compStartDate;
    }

    public void setCompStartDate(String compStartDate) {
        this.compStartDate = compStartDate;
    }

    public String getEventFee() {
        return eventFee;
    }

    public void setEventFee(String eventFee) {
        this.eventFee = eventFee;
    }

    public String getEventImageUrl() {
        return eventImageUrl;
    }

    public void setEventImageUrl(String eventImageUrl) {
        this.eventImageUrl = eventImageUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public ParticipantDetail getParticipantDetail() {
        return participantDetail;
    }

    public void setParticipantDetail(ParticipantDetail participantDetail) {
        this.participantDetail = participantDetail;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public TeamDetail getTeamDetail() {
        return teamDetail;
    }

    public void setTeamDetail(TeamDetail teamDetail) {
        this.teamDetail = teamDetail;
    }
}
