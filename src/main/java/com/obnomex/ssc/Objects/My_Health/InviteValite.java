/*
 * Holds a status code, two separate message strings and a ResultsBean whose new_members list holds
 * TeamMember entries. Any reference is null when absent, so check results before calling
 * getNew_members.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

/**
 * Response to validating or sending a team invite.
 */
public class InviteValite {
    private int status_code;
    private String message;
    private String invite_message;
    private ResultsBean results;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public String getInvite_message() {
        return invite_message;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<TeamMember> new_members;

        public List<TeamMember> getNew_members() {
            return new_members;
        }
    }
}
