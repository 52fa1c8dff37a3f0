/*
 * Gson fills both fields from JSON. steps stays a String, and position is a boxed Integer that is
 * null when absent, so check it before unboxing.
 */
package com.obnomex.ssc.Objects.ActiveChallenge.campaign_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's own total and rank in a campaign.
 */
public class UserCampaignStepCount {
    @SerializedName("steps")
    @Expose
    private String steps;
    @SerializedName("position")
    @Expose
    private Integer position;

    public String getSteps() {
        return steps;
    }

    public Integer getPosition() {
        return position;
    }
}
