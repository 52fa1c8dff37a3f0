/*
 * Wraps a listing response: Gson fills the status code, the list of Result items and the
 * StepFolder, each null when absent from the JSON. getResults hands back the held ArrayList
 * itself, so changes made through it change this object.
 */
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
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("results")
    @Expose
    private ArrayList<Result> results;
    @SerializedName("step_folder")
    @Expose
    private StepFolder stepFolder;

    public Integer getStatusCode() {
        return statusCode;
    }

    public ArrayList<Result> getResults() {
        return results;
    }

    public StepFolder getStepFolder() {
        return stepFolder;
    }
}
