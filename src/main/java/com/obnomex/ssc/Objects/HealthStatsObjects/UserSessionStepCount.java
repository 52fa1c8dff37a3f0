/*
 * Records one session's step count within a campaign: the session window, its type, the step
 * total, when it was synced and two claim flags. BeanCampaign keeps a list of these per user. It
 * is a plain mutable holder with no logic beyond toString.
 */
package com.obnomex.ssc.Objects.HealthStatsObjects;

import java.util.Date;

public class UserSessionStepCount {

    private int sessionId;
    private int campId;
    /**
     * Dates are mutable java.util.Date objects stored and returned by reference, so changing a
     * returned date changes this session.
     */
    private Date startDate;
    private Date endDate;
    private String type;
    private int stepCountSessionId;
    /**
     * steps and the two ids are ints that default to 0, so an unsynced session reads 0 steps
     * rather than null.
     */
    private int steps;
    private Date syncDate;
    /**
     * The claim flags are kept as strings, and nothing here turns them into booleans, so callers
     * compare their text.
     */
    private String hasClaimed;
    private String isAllowClaim;

    public int getCampId() {
        return campId;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getHasClaimed() {
        return hasClaimed;
    }

    public String getIsAllowClaim() {
        return isAllowClaim;
    }

    public int getSessionId() {
        return sessionId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public int getStepCountSessionId() {
        return stepCountSessionId;
    }

    public int getSteps() {
        return steps;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public String getType() {
        return type;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setHasClaimed(String hasClaimed) {
        this.hasClaimed = hasClaimed;
    }

    public void setIsAllowClaim(String isAllowClaim) {
        this.isAllowClaim = isAllowClaim;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStepCountSessionId(int stepCountSessionId) {
        this.stepCountSessionId = stepCountSessionId;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only the first five values are quoted. An unset startDate prints as startDate='null',
        // while an unset syncDate prints as syncDate=null.
        return "UserSessionStepCount{" +
                "\n sessionId='" + sessionId + '\'' +
                ",\n campId='" + campId + '\'' +
                ",\n startDate='" + startDate + '\'' +
                ",\n endDate='" + endDate + '\'' +
                ",\n type='" + type + '\'' +
                ",\n stepCountSessionId=" + stepCountSessionId +
                ",\n steps=" + steps +
                ",\n syncDate=" + syncDate +
                ",\n hasClaimed=" + hasClaimed +
                ",\n isAllowClaim=" + isAllowClaim +
                '}';
    }
}
