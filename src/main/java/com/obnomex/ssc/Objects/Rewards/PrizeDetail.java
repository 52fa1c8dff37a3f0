/*
 * Models a single-prize detail response with a message, an int status code, the two folder
 * objects, and a results block holding one campaign and one prize. It parallels MyBallots, but
 * here prize is a single object, and PrizeBean adds audit, campaign-link and terms fields. A
 * reflective mapper fills fields by their snake_case names. The nested classes are separate types
 * from the same-named ones in MyBallots.
 */
package com.obnomex.ssc.Objects.Rewards;

public class PrizeDetail {

    private ResultsBean results;
    private String message;
    /**
     * Primitive int, so an absent key yields 0 and a check such as status_code == 0 is true both
     * for a sent 0 and for a missing code.
     */
    private int status_code;
    private CampaignFolder campaign_folder;
    private CampaignPrizeFolder campaign_prize_folder;

    public CampaignFolder getCampaign_folder() {
        return campaign_folder;
    }

    public CampaignPrizeFolder getCampaign_prize_folder() {
        return campaign_prize_folder;
    }

    public String getMessage() {
        return message;
    }

    public ResultsBean getResults() {
        return results;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setCampaign_folder(CampaignFolder campaign_folder) {
        this.campaign_folder = campaign_folder;
    }

    public void setCampaign_prize_folder(CampaignPrizeFolder campaign_prize_folder) {
        this.campaign_prize_folder = campaign_prize_folder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    /**
     * Static nested holder for the campaign and its one prize; it is a distinct type from
     * MyBallots.ResultsBean even though both expose getCampaign.
     */
    public static class ResultsBean {

        private CampaignBean campaign;
        /**
         * Typed as one PrizeBean, unlike the list in MyBallots; an absent key leaves null, so
         * check it before calling its getters.
         */
        private PrizeBean prize;

        public CampaignBean getCampaign() {
            return campaign;
        }

        public PrizeBean getPrize() {
            return prize;
        }

        public void setCampaign(CampaignBean campaign) {
            this.campaign = campaign;
        }

        public void setPrize(PrizeBean prize) {
            this.prize = prize;
        }

        /**
         * Same fields as MyBallots' CampaignBean but a separate class, so a helper written for one
         * needs an overload, or copied values, to serve the other.
         */
        public static class CampaignBean {

            private String end_date;
            private String start_date;
            private String result_date;
            private String coin;
            /**
             * A missing key reads as false, the same as a sent false; PrizeBean below has its own
             * open_for_ballot, and the two fields are set independently and can disagree.
             */
            private boolean open_for_ballot;
            private String user_reg_id;

            public String getCoin() {
                return coin;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getResult_date() {
                return result_date;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getUser_reg_id() {
                return user_reg_id;
            }

            public boolean isOpen_for_ballot() {
                return open_for_ballot;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public void setOpen_for_ballot(boolean open_for_ballot) {
                this.open_for_ballot = open_for_ballot;
            }

            public void setResult_date(String result_date) {
                this.result_date = result_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public void setUser_reg_id(String user_reg_id) {
                this.user_reg_id = user_reg_id;
            }
        }

        /**
         * Full record for one prize, with the listing fields plus creator, audit timestamps,
         * campaign links and terms. Every count is text, and the audit fields are split between
         * String and Object types.
         */
        public static class PrizeBean {

            private String id;
            private String category;
            private String name;
            private String picture_url;
            /**
             * Quantity as text; as strings "9" sorts after "12", so parse with Integer.parseInt
             * before comparing, which throws NumberFormatException on null or non-numeric text.
             */
            private String qty;
            private String coin;
            private String is_active;
            private String no_of_bids;
            /**
             * Primitive boolean that defaults to false when its key is absent.
             */
            private boolean open_for_ballot;
            private String description;
            /**
             * Typed Object here but String in MyBallots' PrizeBean, so code shared between the two
             * must check the runtime type before casting.
             */
            private Object short_desc;
            /**
             * created_by and created_at are Strings, while the updated_* and deleted_* fields
             * below are Object, so only the latter need instanceof checks; each stays null when
             * its key is absent.
             */
            private String created_by;
            private String created_at;
            private Object updated_by;
            private Object updated_at;
            private Object deleted_by;
            private Object deleted_at;
            /**
             * Links the prize to a campaign and a campaign user by text ids, so matching a numeric
             * id needs conversion, e.g. "7".equals(String.valueOf(7)).
             */
            private String campaign_id;
            private String campaign_user_id;
            /**
             * The user's own bid count, held as text like no_of_bids; parse both before
             * arithmetic, since parseInt("3") + parseInt("4") gives 7 while "3" + "4" gives "34".
             */
            private String user_no_of_bid;
            private String term_conditions;

            public String getCampaign_id() {
                return campaign_id;
            }

            public String getCampaign_user_id() {
                return campaign_user_id;
            }

            public String getCategory() {
                return category;
            }

            public String getCoin() {
                return coin;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCreated_by() {
                return created_by;
            }

            public Object getDeleted_at() {
                return deleted_at;
            }

            public Object getDeleted_by() {
                return deleted_by;
            }

            public String getDescription() {
                return description;
            }

            public String getId() {
                return id;
            }

            public String getIs_active() {
                return is_active;
            }

            public String getName() {
                return name;
            }

            public String getNo_of_bids() {
                return no_of_bids;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public String getQty() {
                return qty;
            }

            public Object getShort_desc() {
                return short_desc;
            }

            public String getTerm_conditions() {
                return term_conditions;
            }

            public Object getUpdated_at() {
                return updated_at;
            }

            public Object getUpdated_by() {
                return updated_by;
            }

            public String getUser_no_of_bid() {
                return user_no_of_bid;
            }

            /**
             * Reads the prize-level flag, not the campaign's; the two are set independently.
             */
            public boolean isOpen_for_ballot() {
                return open_for_ballot;
            }

            public void setCampaign_id(String campaign_id) {
                this.campaign_id = campaign_id;
            }

            public void setCampaign_user_id(String campaign_user_id) {
                this.campaign_user_id = campaign_user_id;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setDeleted_at(Object deleted_at) {
                this.deleted_at = deleted_at;
            }

            public void setDeleted_by(Object deleted_by) {
                this.deleted_by = deleted_by;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_active(String is_active) {
                this.is_active = is_active;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNo_of_bids(String no_of_bids) {
                this.no_of_bids = no_of_bids;
            }

            public void setOpen_for_ballot(boolean open_for_ballot) {
                this.open_for_ballot = open_for_ballot;
            }

            public void setPicture_url(String picture_url) {
                this.picture_url = picture_url;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public void setShort_desc(Object short_desc) {
                this.short_desc = short_desc;
            }

            public void setTerm_conditions(String term_conditions) {
                this.term_conditions = term_conditions;
            }

            public void setUpdated_at(Object updated_at) {
                this.updated_at = updated_at;
            }

            public void setUpdated_by(Object updated_by) {
                this.updated_by = updated_by;
            }

            public void setUser_no_of_bid(String user_no_of_bid) {
                this.user_no_of_bid = user_no_of_bid;
            }
        }
    }
}
