/*
 * Holds a decoded facility-list response: Gson maps total, status code, message, folder and the
 * results array, whose items become facility Result objects.
 */
package com.obnomex.ssc.Objects.landingpage_lists.facility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Facility {
    /**
     * Boxed Integer, so total and statusCode are null when the key is absent, and unboxing either
     * into an int then throws NullPointerException.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null until a results key is decoded or setResults runs.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public Folder getFolder() {
        return folder;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public Integer getTotal() {
        return total;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
