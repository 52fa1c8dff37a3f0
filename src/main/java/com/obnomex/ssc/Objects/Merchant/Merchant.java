/*
 * Envelope of a merchant reply carrying a message, a status code and a nested Results with
 * merchant and terminal details. It is Serializable so the whole object can be written and read
 * with Java serialization.
 */
package com.obnomex.ssc.Objects.Merchant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Merchant implements Serializable{

    /**
     * Fixed serialization version id. Keeping it unchanged lets earlier serialized instances still
     * be read after compatible field changes.
     */
    private static final long serialVersionUID = 8970448744113979989L;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Refers to this package's own Results, not the loyalty class of the same name. That class
     * must stay Serializable, or serializing a Merchant with non-null results throws
     * NotSerializableException.
     */
    @SerializedName("results")
    @Expose
    private Results results;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;


    public String getMessage() {
        return message;
    }

    public Results getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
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
