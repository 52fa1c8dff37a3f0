/*
 * Gson-mapped top-level campaign response holding a message, a status_code, the campaign Result
 * from this package and a StepFolder from the parent package. statusCode is an Integer, so it
 * reads null rather than 0 when the key is absent; unbox it only after a null check.
 */
package com.obnomex.ssc.Objects.ActiveChallenge.campaign_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.ActiveChallenge.StepFolder;

public class CampaignDetails {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private Result results;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("step_folder")
    @Expose
    private StepFolder stepFolder;

    public String getMessage() {
        return message;
    }

    public Result getResults() {
        return results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public StepFolder getStepFolder() {
        return stepFolder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(Result results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStepFolder(StepFolder stepFolder) {
        this.stepFolder = stepFolder;
    }

}
