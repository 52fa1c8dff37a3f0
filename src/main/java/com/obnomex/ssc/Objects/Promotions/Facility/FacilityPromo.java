/*
 * Models a promotions response. Gson binds folder, results, message, status_code and total from
 * the keys named in each annotation, and each element of results is one Result.
 */
package com.obnomex.ssc.Objects.Promotions.Facility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FacilityPromo {

    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("results")
    @Expose
    private ArrayList<Result> results = new ArrayList<Result>();
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    /**
     * Kept separately from results, so nothing here keeps it equal to results.size().
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    public Folder getFolder() {
        return folder;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Result> getResults() {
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

    public void setResults(ArrayList<Result> results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
