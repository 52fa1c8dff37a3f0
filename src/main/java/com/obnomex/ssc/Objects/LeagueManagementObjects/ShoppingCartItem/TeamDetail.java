/*
 * Holds team contact and size details for a cart option, read by Gson from team_detail inside
 * Option. Each field is a nullable String set straight from its key, so a key that is missing or
 * null in the JSON leaves null.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.ShoppingCartItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamDetail {
    @SerializedName("club_name")
    @Expose
    private String clubName;
    @SerializedName("team_contact_mobile")
    @Expose
    private String teamContactMobile;
    @SerializedName("team_email")
    @Expose
    private String teamEmail;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    /**
     * teamSize is kept as text, for example "11" rather than 11, so any count or limit check must
     * parse it and handle non-numeric values.
     */
    @SerializedName("team_size")
    @Expose
    private String teamSize;

    public TeamDetail() {
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getTeamContactMobile() {
        return teamContactMobile;
    }

    public void setTeamContactMobile(String teamContactMobile) {
        this.teamContactMobile = teamContactMobile;
    }

    public String getTeamEmail() {
        return teamEmail;
    }

    public void setTeamEmail(String teamEmail) {
        this.teamEmail = teamEmail;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamSize() {
        return teamSize;
    }

    public void setTeamSize(String teamSize) {
        this.teamSize = teamSize;
    }
}
