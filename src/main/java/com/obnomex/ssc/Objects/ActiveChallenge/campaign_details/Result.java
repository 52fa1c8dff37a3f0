/*
 * Gson-mapped payload of one campaign: identity, dates, age and team-size limits, give-away and
 * leaderboard settings, plus nested team member lists and step-count records. Gson writes the
 * fields directly by their @SerializedName keys, so the getters and setters serve only the app's
 * own code and can be renamed without touching the JSON. Most scalar values, numbers and yes/no
 * flags included, arrive as Strings and pass through unparsed; only isLeader is a real boolean,
 * and only noOfWeeks and regId are untyped Object.
 */
package com.obnomex.ssc.Objects.ActiveChallenge.campaign_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.HealthStatsObjects.UserSessionStepCount;

import java.util.ArrayList;

public class Result {

    /**
     * Maps JSON key c_type; its accessors are getCType and setCType, so a bean-style tool sees the
     * property name CType rather than cType.
     */
    @SerializedName("c_type")
    @Expose
    private String cType;
    @SerializedName("camp_id")
    @Expose
    private String campId;
    @SerializedName("camp_name")
    @Expose
    private String campName;
    @SerializedName("campaign_info")
    @Expose
    private String campaignInfo;
    @SerializedName("campaign_status")
    @Expose
    private String campaignStatus;
    /**
     * Dates such as end_date, reg_start_date and start_date stay as the raw response strings; no
     * format is checked here, so parsing and any format errors happen in the caller.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("give_away_url")
    @Expose
    private String giveAwayUrl;
    @SerializedName("invited_by")
    @Expose
    private String invitedBy;
    /**
     * is_active, is_allow_claim and show_leaderboard are strings; Gson's String adapter also
     * accepts a JSON boolean or number and stores its text, so true becomes "true", and callers
     * compare against that exact text.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("is_allow_claim")
    @Expose
    private String isAllowClaim;
    /**
     * The only real boolean among the flags; it starts false via the initializer, which Gson keeps
     * when the key is absent because Result has a no-argument constructor, and a JSON null for a
     * primitive field is skipped, leaving false.
     */
    @SerializedName("is_leader")
    @Expose
    private boolean isLeader = false;
    @SerializedName("leaderboard")
    @Expose
    private String leaderboard;
    /**
     * Age, team-size, give-away and pass counts are strings, so a JSON number 5 is stored as "5";
     * callers parse with Integer.parseInt and must handle null or non-numeric text themselves.
     */
    @SerializedName("max_age")
    @Expose
    private String maxAge;
    @SerializedName("max_team_size")
    @Expose
    private String maxTeamSize;
    @SerializedName("min_age")
    @Expose
    private String minAge;
    @SerializedName("min_team_size")
    @Expose
    private String minTeamSize;
    @SerializedName("no_of_give_away")
    @Expose
    private String noOfGiveAway;
    @SerializedName("no_of_passes")
    @Expose
    private String noOfPasses;
    /**
     * Declared as Object, so Gson picks the type from the JSON token: a number becomes a Double (4
     * reads as 4.0), a string a String, an object a LinkedTreeMap and an array an ArrayList; check
     * the type before casting.
     */
    @SerializedName("no_of_weeks")
    @Expose
    private Object noOfWeeks;
    @SerializedName("picture_url")
    @Expose
    private String pictureUrl;
    @SerializedName("reg_end_date")
    @Expose
    private String regEndDate;
    /**
     * Same untyped mapping as noOfWeeks, so an integer id 12 comes back as Double 12.0 and turns
     * into "12.0" as text unless it is narrowed first.
     */
    @SerializedName("reg_id")
    @Expose
    private Object regId;
    @SerializedName("reg_start_date")
    @Expose
    private String regStartDate;
    @SerializedName("session_target")
    @Expose
    private String sessionTarget;
    @SerializedName("show_leaderboard")
    @Expose
    private String showLeaderboard;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * TeamMember resolves to a type in this package, not the ActiveChallenge one, since no import
     * names it; the list stays null when the key is missing, so check before iterating.
     */
    @SerializedName("team_members")
    @Expose
    private ArrayList<TeamMember> teamMembers = null;
    @SerializedName("top_and_bottom_campaign_step_count")
    @Expose
    private ArrayList<TopAndBottomCampaignStepCount> topAndBottomCampaignStepCount = null;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("unit_type")
    @Expose
    private String unitType;
    /**
     * A single object rather than a list, unlike the step-count fields around it; null when the
     * response omits it.
     */
    @SerializedName("user_campaign_step_count")
    @Expose
    private UserCampaignStepCount userCampaignStepCount;
    /**
     * UserSessionStepCount is the one nested type imported from HealthStatsObjects; this list also
     * defaults to null.
     */
    @SerializedName("user_session_step_count")
    @Expose
    private ArrayList<UserSessionStepCount> userSessionStepCount = null;

    public String getCType() {
        return cType;
    }

    public String getCampId() {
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

    public String getEndDate() {
        return endDate;
    }

    public String getGender() {
        return gender;
    }

    public String getGiveAwayUrl() {
        return giveAwayUrl;
    }

    public String getInvitedBy() {
        return invitedBy;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsAllowClaim() {
        return isAllowClaim;
    }

    /**
     * Uses the get prefix rather than is, which bean conventions still accept for a boolean; Gson
     * ignores both forms.
     */
    public boolean getIsLeader() {
        return isLeader;
    }

    public String getLeaderboard() {
        return leaderboard;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public String getMaxTeamSize() {
        return maxTeamSize;
    }

    public String getMinAge() {
        return minAge;
    }

    public String getMinTeamSize() {
        return minTeamSize;
    }

    public String getNoOfGiveAway() {
        return noOfGiveAway;
    }

    public String getNoOfPasses() {
        return noOfPasses;
    }

    public Object getNoOfWeeks() {
        return noOfWeeks;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getRegEndDate() {
        return regEndDate;
    }

    public Object getRegId() {
        return regId;
    }

    public String getRegStartDate() {
        return regStartDate;
    }

    public String getSessionTarget() {
        return sessionTarget;
    }

    public String getShowLeaderboard() {
        return showLeaderboard;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<TeamMember> getTeamMembers() {
        return teamMembers;
    }

    public ArrayList<TopAndBottomCampaignStepCount> getTopAndBottomCampaignStepCount() {
        return topAndBottomCampaignStepCount;
    }

    public String getType() {
        return type;
    }

    public String getUnitType() {
        return unitType;
    }

    public UserCampaignStepCount getUserCampaignStepCount() {
        return userCampaignStepCount;
    }

    public ArrayList<UserSessionStepCount> getUserSessionStepCount() {
        return userSessionStepCount;
    }

    public void setCType(String cType) {
        this.cType = cType;
    }

    public void setCampId(String campId) {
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

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGiveAwayUrl(String giveAwayUrl) {
        this.giveAwayUrl = giveAwayUrl;
    }

    public void setInvitedBy(String invitedBy) {
        this.invitedBy = invitedBy;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsAllowClaim(String isAllowClaim) {
        this.isAllowClaim = isAllowClaim;
    }

    public void setIsLeader(boolean leader) {
        isLeader = leader;
    }

    public void setLeaderboard(String leaderboard) {
        this.leaderboard = leaderboard;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxTeamSize(String maxTeamSize) {
        this.maxTeamSize = maxTeamSize;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public void setMinTeamSize(String minTeamSize) {
        this.minTeamSize = minTeamSize;
    }

    public void setNoOfGiveAway(String noOfGiveAway) {
        this.noOfGiveAway = noOfGiveAway;
    }

    public void setNoOfPasses(String noOfPasses) {
        this.noOfPasses = noOfPasses;
    }

    public void setNoOfWeeks(Object noOfWeeks) {
        this.noOfWeeks = noOfWeeks;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRegEndDate(String regEndDate) {
        this.regEndDate = regEndDate;
    }

    public void setRegId(Object regId) {
        this.regId = regId;
    }

    public void setRegStartDate(String regStartDate) {
        this.regStartDate = regStartDate;
    }

    public void setSessionTarget(String sessionTarget) {
        this.sessionTarget = sessionTarget;
    }

    public void setShowLeaderboard(String showLeaderboard) {
        this.showLeaderboard = showLeaderboard;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeamMembers(ArrayList<TeamMember> teamMembers) {
        this.teamMembers = teamMembers;
    }

    public void setTopAndBottomCampaignStepCount(ArrayList<TopAndBottomCampaignStepCount> topAndBottomCampaignStepCount) {
        this.topAndBottomCampaignStepCount = topAndBottomCampaignStepCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setUserCampaignStepCount(UserCampaignStepCount userCampaignStepCount) {
        this.userCampaignStepCount = userCampaignStepCount;
    }

    public void setUserSessionStepCount(ArrayList<UserSessionStepCount> userSessionStepCount) {
        this.userSessionStepCount = userSessionStepCount;
    }
}
