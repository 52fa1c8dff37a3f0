/*
 * Top-level wrapper for the event detail response, pairing a folder, a message and a status code
 * with a Results object that holds the detail itself.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;

public class EventDetail {

    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Results results;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;

    /**
     * 
     * @return
     *     The folder
     */
    public Folder getFolder() {
        return folder;
    }

    /**
     * 
     * @param folder
     *     The folder
     */
    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     The results
     */
    public Results getResults() {
        return results;
    }

    /**
     * 
     * @param results
     *     The results
     */
    public void setResults(Results results) {
        this.results = results;
    }

    /**
     * 
     * @return
     *     The statusCode
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * 
     * @param statusCode
     *     The status_code
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}
