package com.obnomex.ssc.Objects.ActiveChallenge.campaign_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnomex.ssc.Objects.ActiveChallenge.StepFolder;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.Result;

import java.util.ArrayList;

/**
 * Campaign listing response; each item has the shape of a campaign detail result.
 */
public class Campaign {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private ArrayList<Result> results = null;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("step_folder")
    @Expose
    private StepFolder stepFolder;

    public String getMessage() {
        return message;
    }

    public ArrayList<Result> getResults() {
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

    public void setResults(ArrayList<Result> results) {
        this.results = results;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStepFolder(StepFolder stepFolder) {
        this.stepFolder = stepFolder;
    }
}
