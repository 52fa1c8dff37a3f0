/*
 * Top-level wrapper for a personal-details response. Gson maps message and status_code onto the
 * envelope fields and descends into results to build a Results object, which in turn holds the
 * Personal and Sport sections.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.Personal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalInfo {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Results results;
    /**
     * A primitive int, so a missing status_code reads as 0 rather than null.
     */
    @SerializedName("status_code")
    @Expose
    private int statusCode;

    public PersonalInfo() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
