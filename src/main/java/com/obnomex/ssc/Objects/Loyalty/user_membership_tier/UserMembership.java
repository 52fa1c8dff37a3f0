/*
 * Top-level user membership reply: Gson reads folder, message and status code here. It parses the
 * single "results" object, not a list, into Results from this package.
 */
package com.obnomex.ssc.Objects.Loyalty.user_membership_tier;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.Loyalty.Folder;

public class UserMembership {

    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply lacks "results", so callers of getResults() must check it before reading
     * tier or point fields.
     */
    @SerializedName("results")
    @Expose
    private Results results;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;

    public Folder getFolder() {
        return folder;
    }

    public String getMessage() {
        return message;
    }

    public Results getResults() {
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

    public void setResults(Results results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
