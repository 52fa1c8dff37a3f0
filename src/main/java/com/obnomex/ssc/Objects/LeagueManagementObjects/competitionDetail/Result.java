/*
 * Carries one competition's details from the response's results key. Gson copies each JSON key
 * named in @SerializedName into the matching field, and the accessors return or replace the same
 * references without copying or validating them. Dates arrive as plain strings and are not parsed
 * here.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Result {

    @SerializedName("comp_desc")
    @Expose
    private String compDesc;
    @SerializedName("comp_end_date")
    @Expose
    private String compEndDate;
    @SerializedName("comp_id")
    @Expose
    private Integer compId;
    /**
     * This is typed as Object, so Gson picks the Java type from the JSON value: a string comes
     * back as String, a number such as 3 as Double 3.0, an object as a map, and null stays null.
     */
    @SerializedName("comp_image_url")
    @Expose
    private Object compImageUrl;
    @SerializedName("comp_name")
    @Expose
    private String compName;
    @SerializedName("comp_start_date")
    @Expose
    private String compStartDate;
    @SerializedName("comp_url")
    @Expose
    private Object compUrl;
    /**
     * Starts as an empty list, so a response without a sports key still gives callers a list they
     * can iterate. setSports stores the given list itself, which can put null back in.
     */
    @SerializedName("sports")
    @Expose
    private ArrayList<Sport> sports = new ArrayList<>();

    public String getCompDesc() {
        return compDesc;
    }

    public String getCompEndDate() {
        return compEndDate;
    }

    public Integer getCompId() {
        return compId;
    }

    public Object getCompImageUrl() {
        return compImageUrl;
    }

    public String getCompName() {
        return compName;
    }

    public String getCompStartDate() {
        return compStartDate;
    }

    public Object getCompUrl() {
        return compUrl;
    }

    public ArrayList<Sport> getSports() {
        return sports;
    }

    public void setCompDesc(String compDesc) {
        this.compDesc = compDesc;
    }

    public void setCompEndDate(String compEndDate) {
        this.compEndDate = compEndDate;
    }

    public void setCompId(Integer compId) {
        this.compId = compId;
    }

    public void setCompImageUrl(Object compImageUrl) {
        this.compImageUrl = compImageUrl;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public void setCompStartDate(String compStartDate) {
        this.compStartDate = compStartDate;
    }

    public void setCompUrl(Object compUrl) {
        this.compUrl = compUrl;
    }

    public void setSports(ArrayList<Sport> sports) {
        this.sports = sports;
    }


}
