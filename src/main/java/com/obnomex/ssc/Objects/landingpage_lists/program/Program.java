/*
 * Holds a decoded program-list response: Gson maps the total, limit and page counts, status,
 * message, folder and the results array into program Result objects. Accessors only copy fields.
 */
package com.obnomex.ssc.Objects.landingpage_lists.program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Program {
    /**
     * Every number here is a boxed Integer, so total, statusCode, limit and page are null when
     * absent, and unboxing one throws NullPointerException.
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

    @SerializedName("limit")
    @Expose
    private Integer limit;

    /**
     * page and limit are kept exactly as received; nothing in this class relates them to total or
     * to the size of results.
     */
    @SerializedName("page")
    @Expose
    private Integer page;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when the key is missing.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public Folder getFolder() {
        return folder;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getMessage() {
        return message;
    }

    public Integer getPage() {
        return page;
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

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPage(Integer page) {
        this.page = page;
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
