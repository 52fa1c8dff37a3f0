/*
 * The invites sit two levels deep: results holds a ResultsBean whose invites list holds
 * InvitesBean items, each made of four Strings. Either level can be null when absent, so reaching
 * an invite means checking results and then invites.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

/**
 * Team invites the user has received for a campaign.
 */
public class InviteList {
    private int status_code;
    private ResultsBean results;

    public int getStatus_code() {
        return status_code;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<InvitesBean> invites;

        public List<InvitesBean> getInvites() {
            return invites;
        }

        public static class InvitesBean {
            private String user_reg_id;
            private String title;
            private String description;
            private String action;

            public String getUser_reg_id() {
                return user_reg_id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getAction() {
                return action;
            }
        }
    }
}
