/*
 * Holds one decoded competition-detail response. Gson fills each field from the JSON key named in
 * its @SerializedName, and the getters and setters only read and replace those references, with no
 * checks. The nested Result carries the competition itself and its sports list.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;

public class Competition {

    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Result results;
    /**
     * This is a boxed Integer, so it stays null when the response has no status_code, and unboxing
     * it then throws.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;

    public Folder getFolder() {
        return folder;
    }

    public String getMessage() {
        return message;
    }

    public Result getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(Result results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}
