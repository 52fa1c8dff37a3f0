/*
 * Models a ballot-listing response with a message, an int status code, the two folder objects, and
 * a results block that pairs one campaign with a list of prizes. A reflective mapper fills fields
 * by their snake_case names, which is why the fields and accessors keep underscores. The nested
 * CampaignBean and PrizeBean are static classes distinct from the same-named ones in PrizeDetail,
 * so instances cannot be passed between the two response types.
 */
package com.obnomex.ssc.Objects.Rewards;

import java.util.List;

public class MyBallots {

    private ResultsBean results;
    private String message;
    /**
     * Primitive int, so an absent key leaves 0 rather than null, and callers cannot tell a missing
     * code from a literal 0.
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
     * Static, so it can be created without an enclosing MyBallots instance; it groups one campaign
     * with its prizes.
     */
    public static class ResultsBean {

        private CampaignBean campaign;
        /**
         * A list here but a single PrizeBean in PrizeDetail.ResultsBean; a missing key leaves it
         * null rather than empty, so check it before iterating.
         */
        private List<PrizeBean> prize;

        public CampaignBean getCampaign() {
            return campaign;
        }

        public List<PrizeBean> getPrize() {
            return prize;
        }

        public void setCampaign(CampaignBean campaign) {
            this.campaign = campaign;
        }

        public void setPrize(List<PrizeBean> prize) {
            this.prize = prize;
        }

        /**
         * Campaign timing and cost for the listing; dates and coin stay strings, so comparisons or
         * sums need explicit parsing.
         */
        public static class CampaignBean {

            private String end_date;
            private String start_date;
            private String result_date;
            /**
             * Coin cost as text; Integer.parseInt("50") gives 50, while null or non-numeric text
             * throws NumberFormatException.
             */
            private String coin;
            /**
             * Primitive boolean, so a missing open_for_ballot key reads as false and cannot be
             * told apart from an explicit false.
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
         * One prize in the listing; every count and flag is a string, including is_active, so
         * checks on it compare text rather than truth values.
         */
        public static class PrizeBean {

            private String id;
            private String category;
            private String name;
            private String description;
            private String short_desc;
            private String picture_url;
            /**
             * Quantity as text, so comparing counts needs parsing: parseInt("2") > parseInt("10")
             * is false, while "2".compareTo("10") > 0 is true.
             */
            private String qty;
            private String coin;
            private String is_active;
            /**
             * The user's own bid count, separate from no_of_bids; both are text and need parsing
             * before arithmetic.
             */
            private String user_no_of_bid;
            private String no_of_bids;

            public String getCategory() {
                return category;
            }

            public String getCoin() {
                return coin;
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

            public String getShort_desc() {
                return short_desc;
            }

            public String getUser_no_of_bid() {
                return user_no_of_bid;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCoin(String coin) {
                this.coin = coin;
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

            public void setPicture_url(String picture_url) {
                this.picture_url = picture_url;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public void setShort_desc(String short_desc) {
                this.short_desc = short_desc;
            }

            public void setUser_no_of_bid(String user_no_of_bid) {
                this.user_no_of_bid = user_no_of_bid;
            }
        }
    }
}
