/*
 * Read-only holder of a status code, 0 when unset, and a message, null when unset.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * Response to joining a campaign or to a team action.
 */
public class CampaginJoin {
    private int status_code;
    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
