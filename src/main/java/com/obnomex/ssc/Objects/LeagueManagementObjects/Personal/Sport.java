/*
 * Carries the sport section of a personal-details response as three nullable Strings. Its JSON
 * keys match those of ParticipantDetail in the shopping-cart package, but the two are unrelated
 * types. A value of one cannot be passed where the other is expected without copying the fields
 * across.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.Personal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sport {
    @SerializedName("club_name")
    @Expose
    private String clubName;
    @SerializedName("disability_classification")
    @Expose
    private String disabilityClassification;
    @SerializedName("shirt_size")
    @Expose
    private String shirtSize;

    public Sport() {
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getDisabilityClassification() {
        return disabilityClassification;
    }

    public void setDisabilityClassification(String disabilityClassification) {
        this.disabilityClassification = disabilityClassification;
    }

    public String getShirtSize() {
        return shirtSize;
    }

    public void setShirtSize(String shirtSize) {
        this.shirtSize = shirtSize;
    }
}
