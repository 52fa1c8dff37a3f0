/*
 * Describes one entry in the "team_members" array of Options: identity, contact, demographic,
 * next-of-kin and shirt-size details for a single member. Gson builds one instance per array
 * element through the default constructor and the @SerializedName keys, and the accessors get or
 * set one field each without checks. The next-of-kin, disability and shirt-size fields use the
 * same JSON keys as ParticipantDetail but live in separate objects.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamMember
{
    /**
     * Every field is a String. Gson leaves a field null when the element lacks that key, and
     * stores a JSON number or boolean as its text, so true becomes "true".
     */
    @SerializedName("contact_mobile")
    @Expose
    private String contactMobile;
    @SerializedName("disability_classification")
    @Expose
    private String disabilityClassification;
    /**
     * "dob" is kept unparsed, so any age or date check needs the caller to parse the server's
     * format first.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("employment")
    @Expose
    private String employment;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * No equals or hashCode is declared, so two instances with the same id still compare unequal
     * unless a caller compares the ids directly.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Identity number, email, mobile and postal code are stored as received, with no format checks
     * in this class.
     */
    @SerializedName("identity_number")
    @Expose
    private String identityNumber;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nationality")
    @Expose
    private String nationality;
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

    @SerializedName("shirt_size")
    @Expose
    private String shirtSize;

    /**
     * Getters return the stored reference or null, and setters overwrite the field with whatever
     * is passed, including null.
     */
    public String getContactMobile() {
        return contactMobile;
    }

    public String getDisabilityClassification() {
        return disabilityClassification;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployment() {
        return employment;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNextOfKinContactMobile() {
        return nextOfKinContactMobile;
    }

    public String getNextOfKinName() {
        return nextOfKinName;
    }

    public String getNextOfKinRelationship() {
        return nextOfKinRelationship;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getShirtSize() {
        return shirtSize;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setDisabilityClassification(String disabilityClassification) {
        this.disabilityClassification = disabilityClassification;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployment(String employment) {
        this.employment = employment;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNextOfKinContactMobile(String nextOfKinContactMobile) {
        this.nextOfKinContactMobile = nextOfKinContactMobile;
    }

    public void setNextOfKinName(String nextOfKinName) {
        this.nextOfKinName = nextOfKinName;
    }

    public void setNextOfKinRelationship(String nextOfKinRelationship) {
        this.nextOfKinRelationship = nextOfKinRelationship;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setShirtSize(String shirtSize) {
        this.shirtSize = shirtSize;
    }
}
