/*
 * Wraps an event response whose "results" key holds a single object, decoded into this package's
 * Result, together with a folder, a message and a status code.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.Event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;

public class Event {

    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Result result;
    @SerializedName("status_code")
    @Expose
    private int statusCode;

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
    public Result getResults() {
        return result;
    }

    /**
     * 
     * @param result
     *     The results
     */
    public void setResults(Result result) {
        this.result = result;
    }

    /**
     * 
     * @return
     *     The statusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 
     * @param statusCode
     *     The status_code
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}
