/*
 * One sport entry from a competition's sports array. Gson fills it by matching the snake_case keys
 * to the fields below, and the accessors read and replace values without checks.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sport {

    /**
     * This is boxed, so a missing sport_id leaves null rather than 0.
     */
    @SerializedName("sport_id")
    @Expose
    private Integer sportId;
    @SerializedName("sport_image_url")
    @Expose
    private String sportImageUrl;
    @SerializedName("sport_name")
    @Expose
    private String sportName;

    public Integer getSportId() {
        return sportId;
    }

    public String getSportImageUrl() {
        return sportImageUrl;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportId(Integer sportId) {
        this.sportId = sportId;
    }

    public void setSportImageUrl(String sportImageUrl) {
        this.sportImageUrl = sportImageUrl;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

}
