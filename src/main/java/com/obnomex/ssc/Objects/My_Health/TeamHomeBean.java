/*
 * Plain data holder for one team: each private field is written only by its matching setter and
 * read only by its matching getter, with no checks, conversion or derived values in between. It
 * nests a list of TeamMember objects and one ThemeUrl, and keeps both by reference. Related values
 * are split between String fields and int fields, so callers must parse the text ones themselves.
 * No call order is required, and a field read before its setter runs gives the Java default of
 * null, 0 or false.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

/**
 * Team object
 */
public class TeamHomeBean {
    /**
     * Like every String and object field here, this stays null until its setter runs; no getter
     * substitutes a default.
     */
    private String camp_name;
    /**
     * As an int it reads 0 when never set, which cannot be told apart from a status of 0 that was
     * actually set.
     */
    private int campaign_stage_status;
    private String coin;
    private String individual_campaign_id;
    private String join_end_date;
    private String picture_url;
    /**
     * Held as text, so arithmetic on it needs parsing first, and a non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String team_ap;
    private String team_coin_ap_status;
    private String team_coin_sc_status;
    private String team_level;
    private String team_level_ap;
    /**
     * This is text, while the neighbouring team_next_level_ap is an int; the two are stored
     * separately and nothing keeps them consistent.
     */
    private String team_level_ap_to_go;
    private int team_next_level_ap;
    private String team_level_picture_url;
    private String team_level_sc;
    private String team_level_sc_to_go;
    /**
     * Primitive like team_next_level_ap, so it never holds null and defaults to 0.
     */
    private int team_next_level_sc;
    private String team_level_status;
    private String team_max_level;
    /**
     * Nothing compares this limit with the size of team_members, so the list may hold more entries
     * than it.
     */
    private int team_max_size;
    /**
     * Null until setTeam_members runs, so callers must check before iterating; an empty list and a
     * missing list are different states.
     */
    private List<TeamMember> team_members;
    private String team_next_ap;
    private String team_next_sc;
    /**
     * Count held as an int, so it defaults to 0 when never set.
     */
    private int team_no_of_bid;
    private String team_sc;

    /**
     * Defaults to false, so a bean whose flag was never set reports that leaving is not allowed.
     */
    private boolean allow_leave_team;
    /**
     * Null until set, so a chained call such as getTheme_url().getBg() throws NullPointerException
     * on a fresh bean.
     */
    private ThemeUrl theme_url;
    private String user_level;

    /**
     * These two flags are independent; nothing stops is_team_leader being true while is_team is
     * false.
     */
    private boolean is_team_leader;
    private boolean is_team;


    public String getCamp_name() {
        return camp_name;
    }

    public int getCampaign_stage_status() {
        return campaign_stage_status;
    }

    public String getCoin() {
        return coin;
    }

    public String getIndividual_campaign_id() {
        return individual_campaign_id;
    }

    public String getJoin_end_date() {
        return join_end_date;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getTeam_ap() {
        return team_ap;
    }

    public String getTeam_coin_ap_status() {
        return team_coin_ap_status;
    }

    public String getTeam_coin_sc_status() {
        return team_coin_sc_status;
    }

    public String getTeam_level() {
        return team_level;
    }

    public String getTeam_level_ap() {
        return team_level_ap;
    }

    public String getTeam_level_ap_to_go() {
        return team_level_ap_to_go;
    }

    public int getTeam_next_level_ap() {
        return team_next_level_ap;
    }

    public String getTeam_level_picture_url() {
        return team_level_picture_url;
    }

    public String getTeam_level_sc() {
        return team_level_sc;
    }

    public String getTeam_level_sc_to_go() {
        return team_level_sc_to_go;
    }

    public int getTeam_next_level_sc() {
        return team_next_level_sc;
    }

    public String getTeam_level_status() {
        return team_level_status;
    }

    public String getTeam_max_level() {
        return team_max_level;
    }

    public int getTeam_max_size() {
        return team_max_size;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean's
     * members.
     */
    public List<TeamMember> getTeam_members() {
        return team_members;
    }

    public String getTeam_next_ap() {
        return team_next_ap;
    }

    public String getTeam_next_sc() {
        return team_next_sc;
    }

    public int getTeam_no_of_bid() {
        return team_no_of_bid;
    }

    public String getTeam_sc() {
        return team_sc;
    }

    public boolean isAllow_leave_team() {
        return allow_leave_team;
    }

    public ThemeUrl getTheme_url() {
        return theme_url;
    }

    public String getUser_level() {
        return user_level;
    }

    public boolean isIs_team_leader() {
        return is_team_leader;
    }

    public boolean isIs_team() {
        return is_team;
    }

    public void setCamp_name(String camp_name) {
        this.camp_name = camp_name;
    }

    public void setCampaign_stage_status(int campaign_stage_status) {
        this.campaign_stage_status = campaign_stage_status;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setIndividual_campaign_id(String individual_campaign_id) {
        this.individual_campaign_id = individual_campaign_id;
    }

    public void setJoin_end_date(String join_end_date) {
        this.join_end_date = join_end_date;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setTeam_ap(String team_ap) {
        this.team_ap = team_ap;
    }

    public void setTeam_coin_ap_status(String team_coin_ap_status) {
        this.team_coin_ap_status = team_coin_ap_status;
    }

    public void setTeam_coin_sc_status(String team_coin_sc_status) {
        this.team_coin_sc_status = team_coin_sc_status;
    }

    public void setTeam_level(String team_level) {
        this.team_level = team_level;
    }

    public void setTeam_level_ap(String team_level_ap) {
        this.team_level_ap = team_level_ap;
    }

    public void setTeam_level_ap_to_go(String team_level_ap_to_go) {
        this.team_level_ap_to_go = team_level_ap_to_go;
    }

    public void setTeam_next_level_ap(int team_next_level_ap) {
        this.team_next_level_ap = team_next_level_ap;
    }

    public void setTeam_level_picture_url(String team_level_picture_url) {
        this.team_level_picture_url = team_level_picture_url;
    }

    public void setTeam_level_sc(String team_level_sc) {
        this.team_level_sc = team_level_sc;
    }

    public void setTeam_level_sc_to_go(String team_level_sc_to_go) {
        this.team_level_sc_to_go = team_level_sc_to_go;
    }

    public void setTeam_next_level_sc(int team_next_level_sc) {
        this.team_next_level_sc = team_next_level_sc;
    }

    public void setTeam_level_status(String team_level_status) {
        this.team_level_status = team_level_status;
    }

    public void setTeam_max_level(String team_max_level) {
        this.team_max_level = team_max_level;
    }

    public void setTeam_max_size(int team_max_size) {
        this.team_max_size = team_max_size;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show up here.
     */
    public void setTeam_members(List<TeamMember> team_members) {
        this.team_members = team_members;
    }

    public void setTeam_next_ap(String team_next_ap) {
        this.team_next_ap = team_next_ap;
    }

    public void setTeam_next_sc(String team_next_sc) {
        this.team_next_sc = team_next_sc;
    }

    public void setTeam_no_of_bid(int team_no_of_bid) {
        this.team_no_of_bid = team_no_of_bid;
    }

    public void setTeam_sc(String team_sc) {
        this.team_sc = team_sc;
    }

    public void setAllow_leave_team(boolean allow_leave_team) {
        this.allow_leave_team = allow_leave_team;
    }

    /**
     * Keeps the given ThemeUrl by reference, so changes made to it afterwards are visible through
     * getTheme_url.
     */
    public void setTheme_url(ThemeUrl theme_url) {
        this.theme_url = theme_url;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public void setIs_team_leader(boolean is_team_leader) {
        this.is_team_leader = is_team_leader;
    }

    public void setIs_team(boolean is_team) {
        this.is_team = is_team;
    }
}
