/*
 * Holds a status code, the level image folder and a list of ResultsBean, one entry per level. The
 * list and each of its fields are null when absent.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

/**
 * The levels of a campaign and what each needs.
 */
public class CampaginLevel {
    private int status_code;
    private CampaignFolderBean campaign_level_folder;
    private List<ResultsBean> results;

    public int getStatus_code() {
        return status_code;
    }

    public CampaignFolderBean getCampaign_level_folder() {
        return campaign_level_folder;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One level. level, ap and sc are all Strings, so parse them before comparing one level's
     * needs with the user's totals.
     */
    public static class ResultsBean {
        private String level;
        private String ap;
        private String sc;
        private String picture_url;

        public String getLevel() {
            return level;
        }

        public String getAp() {
            return ap;
        }

        public String getSc() {
            return sc;
        }

        public String getPicture_url() {
            return picture_url;
        }
    }
}
