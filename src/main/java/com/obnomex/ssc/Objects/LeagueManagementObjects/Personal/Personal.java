/*
 * Holds the personal section of a JSON response, with each field a String that Gson fills from the
 * snake_case key in its @SerializedName. A Results object owns one instance under the key
 * personal. Gson creates it through the public no-argument constructor and writes the private
 * fields directly, so the setters are only for code that builds or edits the object by hand.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.Personal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Personal {
    /**
     * A key absent from the JSON leaves its field null, so callers of any getter here must handle
     * null rather than assume an empty string.
     */
    @SerializedName("contact_mobile")
    @Expose
    private String contactMobile;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("next_of_kin_contact_mobile")
    @Expose
    private String nextOfKinContactMobile;
    @SerializedName("next_of_kin_name")
    @Expose
    private String nextOfKinName;
    @SerializedName("next_of_kin_relationship")
    @Expose
    private String nextOfKinRelationship;
    @SerializedName("postal_code")
    @Expose
    private String postalCode;
    @SerializedName("zone_id")
    @Expose
    private String zoneId;

    /**
     * Kept public and empty so Gson, or a caller, can create a blank instance and fill it one
     * field at a time.
     */
    public Personal() {
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNextOfKinContactMobile() {
        return nextOfKinContactMobile;
    }

    public void setNextOfKinContactMobile(String nextOfKinContactMobile) {
        this.nextOfKinContactMobile = nextOfKinContactMobile;
    }

    public String getNextOfKinName() {
        return nextOfKinName;
    }

    public void setNextOfKinName(String nextOfKinName) {
        this.nextOfKinName = nextOfKinName;
    }

    public String getNextOfKinRelationship() {
        return nextOfKinRelationship;
    }

    public void setNextOfKinRelationship(String nextOfKinRelationship) {
        this.nextOfKinRelationship = nextOfKinRelationship;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
