/*
 * Gson fills name, steps, position and me from JSON, while title and header stay out of any Gson
 * that needs @Expose. position is a boxed Integer and is null when the JSON has none, so unboxing
 * it without a check would throw.
 */
package com.obnomex.ssc.Objects.ActiveChallenge.campaign_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ranked row of a campaign leaderboard. title and header mark the app's own header row.
 */
public class TopAndBottomCampaignStepCount {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("steps")
    @Expose
    private String steps;
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("me")
    @Expose
    private boolean me;
    private String title;
    private boolean header;

    /**
     * Named getMe rather than isMe; setMe can overwrite the parsed value after parsing.
     */
    public boolean getMe() {
        return me;
    }

    public String getName() {
        return name;
    }

    public Integer getPosition() {
        return position;
    }

    public String getSteps() {
        return steps;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
