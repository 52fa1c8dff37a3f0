/*
 * Envelope of a mood reply: a message, a status code, a Folder and a nested Results that pairs an
 * answer with an image. Mood is Serializable, so every non-null nested object must be serializable
 * too, or writing it fails.
 */
package com.obnomex.ssc.Objects.Mood;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.Folder;

import java.io.Serializable;

public class Mood implements Serializable {

    /**
     * Fixed version id, so serialized Mood objects stay readable across compatible changes.
     */
    private static final long serialVersionUID = 6290274329166773165L;

    /**
     * Folder comes from the parent Objects package. A non-null value that is not serializable
     * makes serializing a Mood throw NotSerializableException.
     */
    @Expose
    @SerializedName("folder")
    private Folder folder;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("results")
    private Results results;
    @Expose
    @SerializedName("status_code")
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
