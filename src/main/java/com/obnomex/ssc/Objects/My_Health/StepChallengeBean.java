/*
 * Carries one challenge record as flat fields: names, ids, dates, age and team limits, counts,
 * flags and URLs. Every field except three Object-typed ones is a String, including dates, ages,
 * counts and yes/no style flags, so any parsing or comparison happens outside this class. Getters
 * return stored values unchanged and setters overwrite them with no validation. Because every
 * field is a reference type, a new instance starts with all fields null.
 */
package com.obnomex.ssc.Objects.My_Health;

public class StepChallengeBean {
    private String campaign_info;
    /**
     * end_date, start_date, reg_start_date and reg_end_date are independent strings; no format is
     * checked here, and nothing relates the registration window to the start and end dates.
     */
    private String end_date;
    private String picture_url;
    private String start_date;
    private String status;
    private String no_of_give_away;
    /**
     * min_team_size, max_team_size and no_of_weeks are Object, so a reader gets back whatever was
     * stored (a number, a string or null) and must test the type with instanceof before casting.
     */
    private Object min_team_size;
    private String gender;
    private String reg_start_date;
    /**
     * is_allow_claim, is_active and show_leaderboard hold flag-like text rather than booleans, and
     * this class never interprets their values.
     */
    private String is_allow_claim;
    private Object max_team_size;
    private String session_target;
    private String give_away_url;
    private String is_active;
    /**
     * no_of_passes and no_of_give_away are counts kept as text; parsing them with Integer.parseInt
     * throws NumberFormatException on null or non-numeric values.
     */
    private String no_of_passes;
    private Object no_of_weeks;
    /**
     * min_age and max_age are likewise text, and no check keeps min_age at or below max_age.
     */
    private String min_age;
    /**
     * type and c_type are separate fields, as are status and campaign_status; setting one of a
     * pair never changes the other.
     */
    private String type;
    private String show_leaderboard;
    private String max_age;
    private String camp_name;
    private String reg_end_date;
    /**
     * reg_id and camp_id are string identifiers stored exactly as given.
     */
    private String reg_id;
    private String campaign_status;
    private String camp_id;
    private String c_type;
    private String unit_type;

    public String getC_type() {
        return c_type;
    }

    public String getCamp_id() {
        return camp_id;
    }

    public String getCamp_name() {
        return camp_name;
    }

    public String getCampaign_info() {
        return campaign_info;
    }

    public String getCampaign_status() {
        return campaign_status;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getGender() {
        return gender;
    }

    public String getGive_away_url() {
        return give_away_url;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getIs_allow_claim() {
        return is_allow_claim;
    }

    public String getMax_age() {
        return max_age;
    }

    /**
     * Returns the stored Object as is; callers must cast it to the type they expect.
     */
    public Object getMax_team_size() {
        return max_team_size;
    }

    public String getMin_age() {
        return min_age;
    }

    public Object getMin_team_size() {
        return min_team_size;
    }

    public String getNo_of_give_away() {
        return no_of_give_away;
    }

    public String getNo_of_passes() {
        return no_of_passes;
    }

    public Object getNo_of_weeks() {
        return no_of_weeks;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getReg_end_date() {
        return reg_end_date;
    }

    public String getReg_id() {
        return reg_id;
    }

    public String getReg_start_date() {
        return reg_start_date;
    }

    public String getSession_target() {
        return session_target;
    }

    public String getShow_leaderboard() {
        return show_leaderboard;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public void setCamp_id(String camp_id) {
        this.camp_id = camp_id;
    }

    public void setCamp_name(String camp_name) {
        this.camp_name = camp_name;
    }

    public void setCampaign_info(String campaign_info) {
        this.campaign_info = campaign_info;
    }

    public void setCampaign_status(String campaign_status) {
        this.campaign_status = campaign_status;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGive_away_url(String give_away_url) {
        this.give_away_url = give_away_url;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setIs_allow_claim(String is_allow_claim) {
        this.is_allow_claim = is_allow_claim;
    }

    public void setMax_age(String max_age) {
        this.max_age = max_age;
    }

    public void setMax_team_size(Object max_team_size) {
        this.max_team_size = max_team_size;
    }

    public void setMin_age(String min_age) {
        this.min_age = min_age;
    }

    public void setMin_team_size(Object min_team_size) {
        this.min_team_size = min_team_size;
    }

    public void setNo_of_give_away(String no_of_give_away) {
        this.no_of_give_away = no_of_give_away;
    }

    public void setNo_of_passes(String no_of_passes) {
        this.no_of_passes = no_of_passes;
    }

    public void setNo_of_weeks(Object no_of_weeks) {
        this.no_of_weeks = no_of_weeks;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setReg_end_date(String reg_end_date) {
        this.reg_end_date = reg_end_date;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }

    public void setReg_start_date(String reg_start_date) {
        this.reg_start_date = reg_start_date;
    }

    public void setSession_target(String session_target) {
        this.session_target = session_target;
    }

    public void setShow_leaderboard(String show_leaderboard) {
        this.show_leaderboard = show_leaderboard;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }
}
