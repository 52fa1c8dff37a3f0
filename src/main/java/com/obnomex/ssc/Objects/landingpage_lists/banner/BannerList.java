/*
 * Holds one decoded banner-list response. Gson maps each field from the JSON key in its
 * @SerializedName, turning the results array into Result objects and the folder object into a
 * Folder. Getters and setters only copy fields, so nothing is checked or derived here.
 */
package com.obnomex.ssc.Objects.landingpage_lists.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerList {
    /**
     * As a primitive int, total reads as 0 rather than null when its key is missing, and the same
     * holds for limit and statusCode.
     */
    @SerializedName("total")
    @Expose
    private int total;

    /**
     * Gson builds the object through the implicit no-argument constructor, so this 3000 remains
     * when the key is absent; a JSON null leaves it too, since Gson skips nulls for primitive
     * fields.
     */
    @SerializedName("speed")
    @Expose
    private int speed = 3000;

    @SerializedName("limit")
    @Expose
    private int limit;

    @SerializedName("bottomscroll")
    @Expose
    private String bottomscroll;

    @SerializedName("topscroll")
    @Expose
    private String topscroll;

    @SerializedName("folder")
    @Expose
    private Folder folder;

    @SerializedName("status_code")
    @Expose
    private int statusCode;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the response has no results key, so callers need a null check before
     * iterating.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public String getBottomscroll() {
        return bottomscroll;
    }

    public Folder getFolder() {
        return folder;
    }

    public int getLimit() {
        return limit;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResults() {
        return results;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTopscroll() {
        return topscroll;
    }

    public int getTotal() {
        return total;
    }

    public void setBottomscroll(String bottomscroll) {
        this.bottomscroll = bottomscroll;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTopscroll(String topscroll) {
        this.topscroll = topscroll;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
