/*
 * Gathers one campaign's settings with three views of its step counts: a ranked list of top and
 * bottom entries, the current user's campaign total and that user's per-session counts. It is a
 * plain mutable holder, and the whole object prints through toString for inspection. Lists and
 * dates are stored and returned by reference, so changes made through a getter's result show up in
 * this object.
 */
package com.obnomex.ssc.Objects.HealthStatsObjects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * Campaign with step-count statistics. campId and campName are passed to SimpleObject and also kept
 * here.
 */
public class BeanCampaign extends SimpleObject {

    private int campId;
    private String campName;
    private Date startDate;
    private Date endDate;
    /**
     * Counts and the session target are ints that default to 0 when never set, so a 0 here cannot
     * be told apart from an unset value.
     */
    private int noOfWeeks;
    private int sessionTarget;
    private String type;
    private int noOfPasses;
    private int noOfGiveAway;
    private String give_away_url;
    /**
     * The leaderboard, active and status values are kept as strings, and nothing in this class
     * parses them into booleans or enums.
     */
    private String showLeaderboard;
    private String isActive;
    private String campaignInfo;
    private String campaignStatus;
    /**
     * Starts as an empty list, so the getter returns an empty list rather than null until a setter
     * passes null.
     */
    private ArrayList<TopAndBottomCampaignStepCount> topAndBottomCampaignStepCount = new ArrayList<>();
    /**
     * Unlike the two lists, this starts null and stays null until setUserCampaignStepCount is
     * called.
     */
    private UserCampaignStepCount userCampaignStepCount;
    private ArrayList<UserSessionStepCount> userSessionStepCount = new ArrayList<>();
    private Date syncDate;

    /**
     * Stores the id and name twice: once through the SimpleObject constructor and once in this
     * class's own fields, which back getCampId and getCampName.
     */
    public BeanCampaign(int campId, String campName) {
        super(campId, campName);
        this.campId = campId;
        this.campName = campName;
    }

    public int getCampId() {
        return campId;
    }

    public String getCampName() {
        return campName;
    }

    public String getCampaignInfo() {
        return campaignInfo;
    }

    public String getCampaignStatus() {
        return campaignStatus;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getGive_away_url() {
        return give_away_url;
    }

    public String getIsActive() {
        return isActive;
    }

    public int getNoOfGiveAway() {
        return noOfGiveAway;
    }

    public int getNoOfPasses() {
        return noOfPasses;
    }

    public int getNoOfWeeks() {
        return noOfWeeks;
    }

    public int getSessionTarget() {
        return sessionTarget;
    }

    public String getShowLeaderboard() {
        return showLeaderboard;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this campaign.
     */
    public ArrayList<TopAndBottomCampaignStepCount> getTopAndBottomCampaignStepCount() {
        return topAndBottomCampaignStepCount;
    }

    public String getType() {
        return type;
    }

    public UserCampaignStepCount getUserCampaignStepCount() {
        return userCampaignStepCount;
    }

    public ArrayList<UserSessionStepCount> getUserSessionStepCount() {
        return userSessionStepCount;
    }

    /**
     * Updates only this class's field and leaves the id given to SimpleObject in the constructor
     * as it was. setCampName below behaves the same way for the name.
     */
    public void setCampId(int campId) {
        this.campId = campId;
    }

    public void setCampName(String campName) {
        this.campName = campName;
    }

    public void setCampaignInfo(String campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public void setCampaignStatus(String campaignStatus) {
        this.campaignStatus = campaignStatus;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setGive_away_url(String give_away_url) {
        this.give_away_url = give_away_url;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setNoOfGiveAway(int noOfGiveAway) {
        this.noOfGiveAway = noOfGiveAway;
    }

    public void setNoOfPasses(int noOfPasses) {
        this.noOfPasses = noOfPasses;
    }

    public void setNoOfWeeks(int noOfWeeks) {
        this.noOfWeeks = noOfWeeks;
    }

    public void setSessionTarget(int sessionTarget) {
        this.sessionTarget = sessionTarget;
    }

    public void setShowLeaderboard(String showLeaderboard) {
        this.showLeaderboard = showLeaderboard;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    /**
     * Keeps the given list by reference without copying it, so passing null makes the getter
     * return null.
     */
    public void setTopAndBottomCampaignStepCount(ArrayList<TopAndBottomCampaignStepCount> topAndBottomCampaignStepCount) {
        this.topAndBottomCampaignStepCount = topAndBottomCampaignStepCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserCampaignStepCount(UserCampaignStepCount userCampaignStepCount) {
        this.userCampaignStepCount = userCampaignStepCount;
    }

    public void setUserSessionStepCount(ArrayList<UserSessionStepCount> userSessionStepCount) {
        this.userSessionStepCount = userSessionStepCount;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes even when null, so an unset campaignStatus
        // prints as campaignStatus='null'. Dates, lists and nested objects print through their own
        // toString.
        return "BeanCampaign{" +
                "campId=" + campId +
                ", campName='" + campName + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", noOfWeeks=" + noOfWeeks +
                ", sessionTarget=" + sessionTarget +
                ", type='" + type + '\'' +
                ", noOfPasses=" + noOfPasses +
                ", noOfGiveAway=" + noOfGiveAway +
                ", give_away_url='" + give_away_url + '\'' +
                ", showLeaderboard='" + showLeaderboard + '\'' +
                ", isActive='" + isActive + '\'' +
                ", campaignInfo='" + campaignInfo + '\'' +
                ", campaignStatus='" + campaignStatus + '\'' +
                ", topAndBottomCampaignStepCount=" + topAndBottomCampaignStepCount +
                ", userCampaignStepCount=" + userCampaignStepCount +
                ", userSessionStepCount=" + userSessionStepCount +
                ", syncDate=" + syncDate +
                '}';
    }
}
