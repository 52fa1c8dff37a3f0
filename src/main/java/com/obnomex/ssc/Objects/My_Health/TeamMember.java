/*
 * Data holder for one member of a team and the element type of TeamHomeBean's member list; each
 * accessor reads or writes one field directly with no checks. Besides the record fields it carries
 * two flags, canDeleteTeam and isAddLable, and each changes only through its own setter.
 */
package com.obnomex.ssc.Objects.My_Health;

public class TeamMember {

    /**
     * Held as text like sc, so summing it across members needs each value parsed first.
     */
    private String ap;
    private String campaign_id;
    /**
     * The explicit false matches the Java default; it becomes true only through setCanDeleteTeam.
     */
    private boolean canDeleteTeam = false;
    private String contact_mobile;
    private String id;
    /**
     * Defaults to false. Its getter is isAddLable() and its setter is setAddLable, whose parameter
     * name differs, so the assignment needs no this.
     */
    private boolean isAddLable;
    private String level;
    private String name;
    private String profile_id;
    private String sc;
    private String status;
    private String team_id;
    /**
     * Held as text rather than a boolean, so any leader check compares strings and may meet null.
     */
    private String team_leader;


    public String getAp() {
        return ap;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public String getSc() {
        return sc;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getTeam_leader() {
        return team_leader;
    }

    public boolean isAddLable() {
        return isAddLable;
    }

    public boolean isCanDeleteTeam() {
        return canDeleteTeam;
    }

    public void setAddLable(boolean addLable) {
        isAddLable = addLable;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public void setCampaign_id(String campaign_id) {
        this.campaign_id = campaign_id;
    }

    public void setCanDeleteTeam(boolean canDeleteTeam) {
        this.canDeleteTeam = canDeleteTeam;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTeam_leader(String team_leader) {
        this.team_leader = team_leader;
    }
}
