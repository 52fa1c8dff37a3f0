/*
 * Envelope of a campaign claim reply: a status code, a message, a campaign folder and a
 * ResultsBean. The ResultsBean carries campaign and user ids, a coin value, a level-up flag and
 * next-level data. The nested types are static so they can be created without an enclosing
 * CampaginClaim instance.
 */
package com.obnomex.ssc.Objects.My_Health;

public class CampaginClaim {

    private CampaignFolderBean campaign_folder;

    public CampaignFolderBean getCampaign_folder() {
        return campaign_folder;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ResultsBean getResults() {
        return results;
    }

    public void setCampaign_folder(CampaignFolderBean campaign_folder) {
        this.campaign_folder = campaign_folder;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * These fields sit after their accessors, which has no effect. status_code is a primitive int,
     * so a reply without it reads as 0.
     */
    private int status_code;
    private String message;
    private ResultsBean results;

    public static class ResultsBean {

        private String campaign_id;
        /**
         * The coin value is kept as text, so parse it before adding it to any number.
         */
        private String coin;
        /**
         * A primitive boolean, so a missing value reads as false.
         */
        private boolean level_up;

        /**
         * May be null, so check it before reading its level or its two other int fields.
         */
        private NextLevelBean next_level;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public NextLevelBean getNext_level() {
            return next_level;
        }

        public void setNext_level(NextLevelBean next_level) {
            this.next_level = next_level;
        }

        public static class NextLevelBean {
            /**
             * All three ints default to 0 when not set, so 0 cannot be told apart from a missing
             * value.
             */
            private int level;
            private int next_level_ap;
            private int next_level_sc;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getNext_level_ap() {
                return next_level_ap;
            }

            public void setNext_level_ap(int next_level_ap) {
                this.next_level_ap = next_level_ap;
            }

            public int getNext_level_sc() {
                return next_level_sc;
            }

            public void setNext_level_sc(int next_level_sc) {
                this.next_level_sc = next_level_sc;
            }
        }

        public String getCampaign_user_id() {
            return campaign_user_id;
        }

        public void setCampaign_user_id(String campaign_user_id) {
            this.campaign_user_id = campaign_user_id;
        }

        /**
         * Declared among the methods, but it is still an ordinary instance field of ResultsBean.
         */
        private String campaign_user_id;

        public String getCampaign_id() {
            return campaign_id;
        }

        public boolean isLevel_up() {
            return level_up;
        }

        public void setLevel_up(boolean level_up) {
            this.level_up = level_up;
        }

        public void setCampaign_id(String campaign_id) {
            this.campaign_id = campaign_id;
        }
    }
}
