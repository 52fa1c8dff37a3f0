/*
 * Holds one parsed response envelope. Gson fills message, results and status_code from the JSON
 * keys named in each @SerializedName, and callers reach the nested lists through getResults.
 */
package com.obnomex.ssc.Objects.PersonalData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalData implements Serializable
{

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Results results;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    /**
     * Fixed so that Java serialization of this class stays compatible across builds; changing it
     * makes instances serialized earlier unreadable.
     */
    private final static long serialVersionUID = -4310488917417764815L;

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
