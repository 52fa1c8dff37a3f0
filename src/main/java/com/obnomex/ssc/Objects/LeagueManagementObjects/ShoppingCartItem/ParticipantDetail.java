/*
 * Holds a participant's club, disability classification and shirt size for a cart option, read by
 * Gson from participant_detail. Each field is a String that stays null when its key is absent or
 * null in the JSON.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParticipantDetail {
    @SerializedName("club_name")
    @Expose
    private String clubName;
    @SerializedName("disability_classification")
    @Expose
    private String disabilityClassification;
    @SerializedName("shirt_size")
    @Expose
    private String shirtSize;

    /**
     * Kept public and empty so Gson and callers can create a blank instance and set fields
     * afterwards.
     */
    public ParticipantDetail() {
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
