/*
 * Middle layer between PersonalInfo and its two sections. Either getter returns null when the
 * response omitted that key, so check the result before dereferencing it.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.Personal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {
    @SerializedName("personal")
    @Expose
    private Personal personal;
    @SerializedName("sport")
    @Expose
    private Sport sport;

    public Results() {
    }


    public Personal getPersonal() {
        return personal;
    }

    public void setPersonal(Personal personal) {
        this.personal = personal;
    }

    public Sport getSport() {
        return sport;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }
}
