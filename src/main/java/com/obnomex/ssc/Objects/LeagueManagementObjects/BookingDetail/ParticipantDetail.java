/*
 * Carries one participant's entry details, read from the "participant_detail" object inside
 * Options: next-of-kin contact, shirt size, disability classification and start location. Each
 * getter and setter pair touches only its own field, with no validation or defaults.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParticipantDetail
{
    /**
     * Every field is a String that Gson leaves null when its key is absent, so callers need a null
     * check before displaying or comparing.
     */
    @SerializedName("disability_classification")
    @Expose
    private String disabilityClassification;
    @SerializedName("next_of_kin_contact_mobile")
    @Expose
    private String nextOfKinContactMobile;
    @SerializedName("next_of_kin_name")
    @Expose
    private String nextOfKinName;
    @SerializedName("next_of_kin_relationship")
    @Expose
    private String nextOfKinRelationship;
    @SerializedName("shirt_size")
    @Expose
    private String shirtSize;
    /**
     * The same "start_location" key also appears one level up in Options; the two are parsed
     * separately and nothing here keeps them in sync.
     */
    @SerializedName("start_location")
    @Expose
    private String start_location;

    public String getDisabilityClassification()
    {
        return disabilityClassification;
    }

    public void setDisabilityClassification(String disabilityClassification)
    {
        this.disabilityClassification = disabilityClassification;
    }

    public String getNextOfKinContactMobile()
    {
        return nextOfKinContactMobile;
    }

    public void setNextOfKinContactMobile(String nextOfKinContactMobile)
    {
        this.nextOfKinContactMobile = nextOfKinContactMobile;
    }

    public String getNextOfKinName()
    {
        return nextOfKinName;
    }

    public void setNextOfKinName(String nextOfKinName)
    {
        this.nextOfKinName = nextOfKinName;
    }

    public String getNextOfKinRelationship()
    {
        return nextOfKinRelationship;
    }

    public void setNextOfKinRelationship(String nextOfKinRelationship)
    {
        this.nextOfKinRelationship = nextOfKinRelationship;
    }

    public String getShirtSize()
    {
        return shirtSize;
    }

    public void setShirtSize(String shirtSize)
    {
        this.shirtSize = shirtSize;
    }

    public String getStart_location()
    {
        return start_location;
    }

    public void setStart_location(String start_location)
    {
        this.start_location = start_location;
    }
}
