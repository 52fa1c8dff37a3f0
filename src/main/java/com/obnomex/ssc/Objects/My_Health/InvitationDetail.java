/*
 * Holds a status code and a list of TeamMember entries, which is null when absent.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

/**
 * Members of a team the user is invited to.
 */
public class InvitationDetail {
    private int status_code;
    private List<TeamMember> results;

    public int getStatus_code() {
        return status_code;
    }

    public List<TeamMember> getResults() {
        return results;
    }
}
