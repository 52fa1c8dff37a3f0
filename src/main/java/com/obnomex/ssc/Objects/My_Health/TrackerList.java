/*
 * Wraps a list of TrackerBean results with a message, a status code and a total count, and stores
 * and returns each as given.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

public class TrackerList {
    private String message;
    private List<TrackerBean> results;
    private int status_code;
    /**
     * Set separately from results, so it need not equal results.size(); results itself stays null
     * until set.
     */
    private int total;

    public String getMessage() {
        return message;
    }

    public List<TrackerBean> getResults() {
        return results;
    }

    public int getStatus_code() {
        return status_code;
    }

    public int getTotal() {
        return total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(List<TrackerBean> results) {
        this.results = results;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
