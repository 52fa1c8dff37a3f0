/*
 * Holds the same five int fields as a top-and-bottom entry, but as a separate type that
 * BeanCampaign keeps as its single per-user campaign total. Every field reads 0 until set.
 */
package com.obnomex.ssc.Objects.HealthStatsObjects;

public class UserCampaignStepCount {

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
        // Unlike TopAndBottomCampaignStepCount, position is printed without quotes, so position 3
        // shows as position=3 while 1200 steps shows as steps='1200'.
        return "UserCampaignStepCount{" +
                "\n stepCountCampaignId='" + stepCountCampaignId + '\'' +
                ",\n steps='" + steps + '\'' +
                ",\n profileId='" + profileId + '\'' +
                ",\n campId='" + campId + '\'' +
                ",\n position=" + position +
                '}';
    }
}
