/*
 * Gson target for one element of BeanLeague's "results" array, describing a competition by id,
 * name, description, image link and start and end dates. Fields are filled from the
 * @SerializedName keys and exposed through plain getters and setters.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result
{
    @SerializedName("comp_desc")
    @Expose
    private String compDesc;
    @SerializedName("comp_end_date")
    @Expose
    private String compEndDate;
    /**
     * The id is a String, so a numeric JSON id such as 7 is stored as "7", and any lookup keyed on
     * it must use the string form.
     */
    @SerializedName("comp_id")
    @Expose
    private String compId;
    @SerializedName("comp_image_url")
    @Expose
    private String compImageUrl;
    @SerializedName("comp_name")
    @Expose
    private String compName;
    /**
     * Both dates stay unparsed text and are null if absent, so callers check and parse them before
     * comparing start with end.
     */
    @SerializedName("comp_start_date")
    @Expose
    private String compStartDate;

    public String getCompDesc() {
        return compDesc;
    }

    public String getCompEndDate() {
        return compEndDate;
    }

    public String getCompId() {
        return compId;
    }

    public String getCompImageUrl() {
        return compImageUrl;
    }

    public String getCompName() {
        return compName;
    }

    public String getCompStartDate() {
        return compStartDate;
    }

    public void setCompDesc(String compDesc) {
        this.compDesc = compDesc;
    }

    public void setCompEndDate(String compEndDate) {
        this.compEndDate = compEndDate;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public void setCompImageUrl(String compImageUrl) {
        this.compImageUrl = compImageUrl;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public void setCompStartDate(String compStartDate) {
        this.compStartDate = compStartDate;
    }
}
