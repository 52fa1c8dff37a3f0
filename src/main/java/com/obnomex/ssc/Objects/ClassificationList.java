/*
 * Response wrapper holding a message, an int status_code, a Folder and a list of Classification
 * entries, mapped by field name with no annotations.
 */
package com.obnomex.ssc.Objects;

import java.util.List;

public class ClassificationList {

    private String message;
    private Folder folder;
    private int status_code;

    /**
     * Null when the key is absent, so callers check before iterating.
     */
    private List<Classification> results;

    public Folder getFolder() {
        return folder;
    }

    public String getMessage() {
        return message;
    }

    public List<Classification> getResults() {
        return results;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(List<Classification> results) {
        this.results = results;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
