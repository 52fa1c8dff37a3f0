/*
 * Read-only response holder. The top level carries a status code, three image folders and one
 * ResultsBean, which nests a ThemeUrl, an ActivityResult and a list of TodayBean. Nothing has
 * setters, so values come only from whatever fills the private fields by reflection, and every
 * reference is null when absent. Most counts and levels are Strings; status_code and
 * team_pending_invite are ints that read 0 when unset.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

/**
 * The user's dashboard of one campaign.
 */
public class CampaginHome {
    private int status_code;
    private CampaignFolderBean campaign_activity_category_folder;
    private CampaignFolderBean campaign_activity_folder;
    private CampaignFolderBean campaign_level_folder;
    private ResultsBean results;

    public int getStatus_code() {
        return status_code;
    }

    public CampaignFolderBean getCampaign_activity_category_folder() {
        return campaign_activity_category_folder;
    }

    public CampaignFolderBean getCampaign_activity_folder() {
        return campaign_activity_folder;
    }

    public CampaignFolderBean getCampaign_level_folder() {
        return campaign_level_folder;
    }

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Holds the campaign state for the user and the team. The boolean is_team is read through
     * isIs_team, which keeps the field name unchanged.
     */
    public static class ResultsBean {
        private String team_campaign_id;
        private boolean is_team;
        private String coin;
        private String campaign_stage_status;
        private String join_end_date;
        private ThemeUrl theme_url;
        private ActivityResult activity;
        /**
         * getToday_steps returns the held list itself, or null when absent, so check it before
         * iterating.
         */
        private List<TodayBean> today_steps;
        private String team_status;
        private String team_level;
        /**
         * An int, so a missing value reads 0, the same as having no pending invites.
         */
        private int team_pending_invite;
        private String user_level;
        private String user_level_picture_url;
        private String user_level_sc_to_go;
        /**
         * These amounts are Strings, so comparing two of them as text puts 900 after 1000; parse
         * them before comparing or doing arithmetic.
         */
        private String user_sc;
        private String user_next_sc;
        private String user_ap;
        private String user_next_ap;
        private String user_coin_sc_status;
        private String user_coin_ap_status;

        public String getTeam_campaign_id() {
            return team_campaign_id;
        }

        public boolean isIs_team() {
            return is_team;
        }

        public String getCoin() {
            return coin;
        }

        public String getCampaign_stage_status() {
            return campaign_stage_status;
        }

        public String getJoin_end_date() {
            return join_end_date;
        }

        public ThemeUrl getTheme_url() {
            return theme_url;
        }

        public ActivityResult getActivity() {
            return activity;
        }

        public List<TodayBean> getToday_steps() {
            return today_steps;
        }

        public String getTeam_status() {
            return team_status;
        }

        public String getTeam_level() {
            return team_level;
        }

        public int getTeam_pending_invite() {
            return team_pending_invite;
        }

        public String getUser_level() {
            return user_level;
        }

        public String getUser_level_picture_url() {
            return user_level_picture_url;
        }

        public String getUser_level_sc_to_go() {
            return user_level_sc_to_go;
        }

        public String getUser_sc() {
            return user_sc;
        }

        public String getUser_next_sc() {
            return user_next_sc;
        }

        public String getUser_ap() {
            return user_ap;
        }

        public String getUser_next_ap() {
            return user_next_ap;
        }

        public String getUser_coin_sc_status() {
            return user_coin_sc_status;
        }

        public String getUser_coin_ap_status() {
            return user_coin_ap_status;
        }
    }

    /**
     * Today's step goal entry; status C means done.
     */
    public static class TodayBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
