/*
 * Holds one campaign record with team-related fields: names and ids, join and run dates, size
 * limits, participant and invite counts, status strings, a list of StageInfoBean entries and four
 * Object-typed values. Most values, including dates, sizes and counts, are Strings, while
 * stage_status and number_of_team_invites are ints defaulting to 0. Getters return stored
 * references and setters overwrite them without validation or copying, so changing the list
 * returned by getStage_info changes this bean's list.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

public class TeamBean {
    /**
     * activity, user_join_date, user_reg_id and user_reg_status are Object, so whatever type or
     * null is set comes back unchanged and must be type-checked before casting.
     */
    private Object activity;
    private String campaign_status;
    private String c_type;
    private String period;
    private String is_active;
    /**
     * result_date, the join dates and the start and end dates are independent strings; the class
     * does not make join dates come before start_date or result_date come after end_date.
     */
    private String result_date;
    private Object user_join_date;
    private String term_conditions;
    private String campaign_id;
    private String campaign_info;
    /**
     * min_size, max_size and no_of_participants are text, with no numeric check and no rule
     * keeping min_size at or below max_size.
     */
    private String min_size;
    private String end_date;
    private String reward_info;
    private String category;
    private String no_of_participants;
    private Object user_reg_id;
    private String join_start_date;
    private String picture_url;
    private String start_date;
    private String join_end_date;
    private String max_size;
    private String rule;
    private String camp_name;
    /**
     * join_status and campaign_status are text, while stage_status is an int; the three are
     * separate, and setting one never changes another.
     */
    private String join_status;
    private int stage_status;

    /**
     * parent_campaign_id is separate from campaign_id, and a null or blank value is stored as
     * given.
     */
    private String parent_campaign_id;
    /**
     * Its accessors sit at the end of the class, after the other setters, but behave like every
     * other field's.
     */
    private int number_of_team_invites;

    private Object user_reg_status;
    /**
     * stage_info is null until setStage_info runs, so a reader must handle null and an empty list
     * as distinct states.
     */
    private List<StageInfoBean> stage_info;

    public Object getActivity() {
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

    public String getMax_size() {
        return max_size;
    }

    public String getMin_size() {
        return min_size;
    }

    public String getNo_of_participants() {
        return no_of_participants;
    }

    public String getParent_campaign_id() {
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

    public List<StageInfoBean> getStage_info() {
        return stage_info;
    }

    public int getStage_status() {
        return stage_status;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getTerm_conditions() {
        return term_conditions;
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

    public void setActivity(Object activity) {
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

    public void setJoin_end_date(String join_end_date) {
        this.join_end_date = join_end_date;
    }

    public void setJoin_start_date(String join_start_date) {
        this.join_start_date = join_start_date;
    }

    public void setJoin_status(String join_status) {
        this.join_status = join_status;
    }

    public void setMax_size(String max_size) {
        this.max_size = max_size;
    }

    public void setMin_size(String min_size) {
        this.min_size = min_size;
    }

    public void setNo_of_participants(String no_of_participants) {
        this.no_of_participants = no_of_participants;
    }

    public void setParent_campaign_id(String parent_campaign_id) {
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

    public void setStage_info(List<StageInfoBean> stage_info) {
        this.stage_info = stage_info;
    }

    public void setStage_status(int stage_status) {
        this.stage_status = stage_status;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTerm_conditions(String term_conditions) {
        this.term_conditions = term_conditions;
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

    public int getNumber_of_team_invites() {
        return number_of_team_invites;
    }

    public void setNumber_of_team_invites(int number_of_team_invites) {
        this.number_of_team_invites = number_of_team_invites;
    }
}
