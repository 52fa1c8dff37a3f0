/*
 * Represents the top-level listing response. Gson fills a status code, a message, a total, a
 * nested Folder and two lists of Result entries, and callers read them through the getters.
 * Nothing here checks the status code or compares the total with the list sizes, so callers decide
 * how to treat a failed or empty response.
 */
package com.obnomex.ssc.Objects.landingpage_lists.whatson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhatsOn {

    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Both lists start null, and a response that lacks the key keeps them null rather than empty,
     * so callers must check before iterating.
     */
    @SerializedName("resultTags")
    @Expose
    private List<Result> resultTags = null;
    @SerializedName("results")
    @Expose
    private List<Result> results = null;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("total")
    @Expose
    private Integer total;

    public Folder getFolder() {
        return folder;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResultTags() {
        return resultTags;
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

    public void setResultTags(List<Result> resultTags) {
        this.resultTags = resultTags;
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
