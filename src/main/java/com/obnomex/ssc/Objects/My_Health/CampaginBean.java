/*
 * Holds one campaign as delivered: its dates, join and team state, a nested activity, a stage
 * list, a team and a theme. Dates stay as strings, counts are a mix of int and String, and several
 * fields are typed Object, so callers must parse or type-check values before using them. With no
 * annotations, the field names serve as keys for any name-based binder.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

public class CampaginBean {
    /**
     * A nested ActivityResult with its own join_end_date, separate from this class's field of the
     * same name; nothing here keeps the two in step, and it is null when absent.
     */
    private ActivityResult activity;
    /**
     * c_type, category and period are free text, and nothing here limits their values.
     */
    private String c_type;
    private String camp_name;
    private String campaign_id;
    private String campaign_info;
    /**
     * The status, active and join fields are all strings, so branch on them with equals.
     */
    private String campaign_status;
    private String category;
    /**
     * Every date field in this class is a plain string. Ordering or comparing them as dates
     * requires parsing them in the format the source uses.
     */
    private String end_date;
    private String is_active;
    /**
     * A primitive boolean, so a missing value reads as false and cannot be told apart from an
     * explicit false.
     */
    private boolean is_team;
    /**
     * The join window bounds are text like the other dates; parse them before checking them
     * against start_date or end_date.
     */
    private String join_end_date;
    private String join_start_date;
    private String join_status;
    /**
     * max_size and min_size are ints that default to 0 when unset, so code comparing a team size
     * against max_size sees 0 in that case.
     */
    private int max_size;
    private int min_size;
    /**
     * The participant count is a String while the team counts are ints, so it needs parsing before
     * arithmetic with them.
     */
    private String no_of_participants;
    private int no_of_teams;
    private int number_of_team_invites;
    /**
     * Typed Object, so its runtime type depends on whatever filled it; check it with instanceof
     * before casting.
     */
    private Object parent_campaign_id;
    private String period;
    private String picture_url;
    private String result_date;
    private String reward_info;
    private String rule;

    /**
     * These accessors come before the stage_info field they use; declaration order does not matter
     * in Java.
     */
    public List<StageInfoBean> getStage_info() {
        return stage_info;
    }

    public void setStage_info(List<StageInfoBean> stage_info) {
        this.stage_info = stage_info;
    }

    /**
     * The list is null when absent, so check it before iterating or calling size.
     */
    private List<StageInfoBean> stage_info;
    /**
     * An int, while campaign_status is a String, so the two status fields need different kinds of
     * comparison.
     */
    private int stage_status;
    private String start_date;
    private TeamBean team;
    /**
     * A primitive int, so 0 also stands for a value that was never set.
     */
    private int team_campaign_id;
    /**
     * Typed Object like the user_* fields below, so inspect its runtime type before casting.
     */
    private Object team_members;
    private int team_pending_invite;
    private String team_status;
    private String term_conditions;
    /**
     * A nested ThemeUrl object that may be null.
     */
    private ThemeUrl theme_url;
    /**
     * user_join_date, user_reg_id and user_reg_status are each typed Object, so each may hold a
     * number, text, a nested structure or null.
     */
    private Object user_join_date;
    private Object user_reg_id;
    private Object user_reg_status;

    public ActivityResult getActivity() {
        return activity;
    }

    public String getC_type() {
        return c_type;
    }

    public String getCamp_name() {
        return camp_name;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public String getCampaign_info() {
        return campaign_info;
    }

    public String getCampaign_status() {
        return campaign_status;
    }

    public String getCategory() {
        return category;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getJoin_end_date() {
        return join_end_date;
    }

    public String getJoin_start_date() {
        return join_start_date;
    }

    public String getJoin_status() {
        return join_status;
    }

    public int getMax_size() {
        return max_size;
    }

    public int getMin_size() {
        return min_size;
    }

    public String getNo_of_participants() {
        return no_of_participants;
    }

    public int getNo_of_teams() {
        return no_of_teams;
    }

    public int getNumber_of_team_invites() {
        return number_of_team_invites;
    }

    public Object getParent_campaign_id() {
        return parent_campaign_id;
    }

    public String getPeriod() {
        return period;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getResult_date() {
        return result_date;
    }

    public String getReward_info() {
        return reward_info;
    }

    public String getRule() {
        return rule;
    }

    public int getStage_status() {
        return stage_status;
    }

    public String getStart_date() {
        return start_date;
    }

    public TeamBean getTeam() {
        return team;
    }

    public int getTeam_campaign_id() {
        return team_campaign_id;
    }

    public Object getTeam_members() {
        return team_members;
    }

    public int getTeam_pending_invite() {
        return team_pending_invite;
    }

    public String getTeam_status() {
        return team_status;
    }

    public String getTerm_conditions() {
        return term_conditions;
    }

    public ThemeUrl getTheme_url() {
        return theme_url;
    }

    public Object getUser_join_date() {
        return user_join_date;
    }

    public Object getUser_reg_id() {
        return user_reg_id;
    }

    public Object getUser_reg_status() {
        return user_reg_status;
    }

    public boolean isIs_team() {
        return is_team;
    }

    public void setActivity(ActivityResult activity) {
        this.activity = activity;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public void setCamp_name(String camp_name) {
        this.camp_name = camp_name;
    }

    public void setCampaign_id(String campaign_id) {
        this.campaign_id = campaign_id;
    }

    public void setCampaign_info(String campaign_info) {
        this.campaign_info = campaign_info;
    }

    public void setCampaign_status(String campaign_status) {
        this.campaign_status = campaign_status;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    /**
     * Like every setter here it only stores the value, with no validation; for example a min_size
     * above max_size is accepted.
     */
    public void setIs_team(boolean is_team) {
        this.is_team = is_team;
    }

    public void setJoin_end_date(String join_end_date) {
        this.join_end_date = join_end_date;
    }

    public void setJoin_start_date(String join_start_date) {
        this.join_start_date = join_start_date;
    }

    public void setJoin_status(String join_status) {
        this.join_status = join_status;
    }

    public void setMax_size(int max_size) {
        this.max_size = max_size;
    }

    public void setMin_size(int min_size) {
        this.min_size = min_size;
    }

    public void setNo_of_participants(String no_of_participants) {
        this.no_of_participants = no_of_participants;
    }

    public void setNo_of_teams(int no_of_teams) {
        this.no_of_teams = no_of_teams;
    }

    public void setNumber_of_team_invites(int number_of_team_invites) {
        this.number_of_team_invites = number_of_team_invites;
    }

    public void setParent_campaign_id(Object parent_campaign_id) {
        this.parent_campaign_id = parent_campaign_id;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setResult_date(String result_date) {
        this.result_date = result_date;
    }

    public void setReward_info(String reward_info) {
        this.reward_info = reward_info;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStage_status(int stage_status) {
        this.stage_status = stage_status;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTeam(TeamBean team) {
        this.team = team;
    }

    public void setTeam_campaign_id(int team_campaign_id) {
        this.team_campaign_id = team_campaign_id;
    }

    public void setTeam_members(Object team_members) {
        this.team_members = team_members;
    }

    public void setTeam_pending_invite(int team_pending_invite) {
        this.team_pending_invite = team_pending_invite;
    }

    public void setTeam_status(String team_status) {
        this.team_status = team_status;
    }

    public void setTerm_conditions(String term_conditions) {
        this.term_conditions = term_conditions;
    }

    public void setTheme_url(ThemeUrl theme_url) {
        this.theme_url = theme_url;
    }

    public void setUser_join_date(Object user_join_date) {
        this.user_join_date = user_join_date;
    }

    public void setUser_reg_id(Object user_reg_id) {
        this.user_reg_id = user_reg_id;
    }

    public void setUser_reg_status(Object user_reg_status) {
        this.user_reg_status = user_reg_status;
    }
}
