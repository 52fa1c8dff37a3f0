/*
 * Describes one ranked step-count entry in a campaign: a profile's steps and its position, tied to
 * a campaign id and a step-count record id. BeanCampaign keeps these in a list. All fields are
 * ints that default to 0 until set.
 */
package com.obnomex.ssc.Objects.HealthStatsObjects;

public class TopAndBottomCampaignStepCount {

    private int stepCountCampaignId;
    private int steps;
    private int profileId;
    private int campId;
    private int position;

    public int getCampId() {
        return campId;
    }

    public int getPosition() {
        return position;
    }

    public int getProfileId() {
        return profileId;
    }

    public int getStepCountCampaignId() {
        return stepCountCampaignId;
    }

    public int getSteps() {
        return steps;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setStepCountCampaignId(int stepCountCampaignId) {
        this.stepCountCampaignId = stepCountCampaignId;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    @Override
    public String toString() {
        // Each value goes on its own line and is wrapped in single quotes even though it is
        // numeric, so 1200 steps prints as steps='1200'.
        return "TopAndBottomCampaignStepCount{" +
                "\n stepCountCampaignId='" + stepCountCampaignId + '\'' +
                ",\n steps='" + steps + '\'' +
                ",\n profileId='" + profileId + '\'' +
                ",\n campId='" + campId + '\'' +
                ",\n position='" + position + '\'' +

                '}';
    }
}
