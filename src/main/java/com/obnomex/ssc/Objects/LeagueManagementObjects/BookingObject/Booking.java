/*
 * Holds one decoded booking response: a folder, a message, a status code, a total and a list of
 * booking Result entries. Gson binds each field to the JSON key named in its @SerializedName. The
 * values are only stored and returned, and nothing here checks or derives them.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.BookingObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;

import java.util.ArrayList;

public class Booking {

    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private java.util.ArrayList<Result> results = new ArrayList<Result>();
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("total")
    @Expose
    private Integer total;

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
    public java.util.ArrayList<Result> getResults() {
        // Returns the stored list itself, so adding or removing through it changes this object.
        return results;
    }

    /**
     * 
     * @param results
     *     The results
     */
    public void setResults(java.util.ArrayList<Result> results) {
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

    /**
     * 
     * @return
     *     The total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * 
     * @param total
     *     The total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

}
