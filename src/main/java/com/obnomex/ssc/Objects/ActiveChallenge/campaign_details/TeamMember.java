/*
 * Holds one leaderboard entry. Gson fills the annotated fields from JSON, and the app sets the
 * rest, including childView, a row View kept with the entry. Getters and setters read and write
 * the fields directly with no checks, so the server Strings stay null and me stays false when the
 * JSON lacks them.
 */
package com.obnomex.ssc.Objects.ActiveChallenge.campaign_details;

import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A team member (or a team row) of a campaign leaderboard. unit, distance, type, expand and
 * childView are set by the app, not read from the server.
 */
public class TeamMember {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("contact_mobile")
    @Expose
    private String contactMobile;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Kept as the JSON string rather than a number, so it must be parsed before any arithmetic or
     * numeric sorting.
     */
    @SerializedName("steps")
    @Expose
    private String steps;
    @SerializedName("me")
    @Expose
    private boolean me;
    @SerializedName("profile_id")
    @Expose
    private String profileId;
    private String unit;
    private double distance;
    private String type;
    private boolean expand;
    /**
     * transient, so Gson skips it by default and a View never ends up in serialized output.
     */
    private transient View childView;

    public View getChildView() {
        return childView;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public double getDistance() {
        return distance;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getSteps() {
        return steps;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean isMe() {
        return me;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
