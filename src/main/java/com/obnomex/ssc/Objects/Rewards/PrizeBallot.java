/*
 * Holds a reply carrying only a message and an int status_code; a missing code reads as 0, not
 * null.
 */
package com.obnomex.ssc.Objects.Rewards;

public class PrizeBallot {

    private String message;
    private int status_code;

    public String getMessage() {
        return message;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
