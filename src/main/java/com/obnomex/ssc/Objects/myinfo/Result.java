/*
 * Holds the personal record nested under results in a MyInfo response: name, identity and
 * citizenship details, contact data, address parts and a token, each bound to its snake_case JSON
 * key by SerializedName. Values are kept exactly as received, with no parsing or checks, and
 * dates, codes and numbers stay strings, so callers convert them themselves. Fields whose keys are
 * missing from the JSON stay null, including the Integer type.
 */
package com.obnomex.ssc.Objects.myinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("citizenship")
    @Expose
    private String citizenship;
    /**
     * Stored next to the citizenship label under its own key; nothing in this class checks that
     * the two agree.
     */
    @SerializedName("citizenship_id")
    @Expose
    private String citizenshipId;
    @SerializedName("contact_mobile")
    @Expose
    private String contactMobile;
    /**
     * Stored as raw text with no date parsing, so its format is whatever the response sends.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("floor_no")
    @Expose
    private String floorNo;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * idType and idTypeName come from two separate keys, and this class stores both without
     * relating one to the other.
     */
    @SerializedName("id_type")
    @Expose
    private String idType;
    @SerializedName("id_type_name")
    @Expose
    private String idTypeName;
    @SerializedName("identity_number")
    @Expose
    private String identityNumber;
    @SerializedName("myinfo_token")
    @Expose
    private String myinfoToken;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Declared as Object rather than String, so Gson fills it with whatever JSON shape arrives: a
     * string, a number as Double, a boolean, a List for an array, a Map for an object, or null.
     * Callers must check the runtime type before casting.
     */
    @SerializedName("nationality")
    @Expose
    private Object nationality;
    /**
     * Postal code, floor number and unit number arrive as separate strings and are never combined
     * with address here.
     */
    @SerializedName("postal_code")
    @Expose
    private String postalCode;
    @SerializedName("race")
    @Expose
    private String race;
    @SerializedName("race_id")
    @Expose
    private String raceId;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * The only numeric field here, an Integer, so a missing key leaves null and unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("unit_no")
    @Expose
    private String unitNo;

    public String getAddress() {
        return address;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public String getCitizenshipId() {
        return citizenshipId;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public String getGender() {
        return gender;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdTypeName() {
        return idTypeName;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getMyinfoToken() {
        return myinfoToken;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw Gson value described on the field, whose runtime type varies with the JSON.
     */
    public Object getNationality() {
        return nationality;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRace() {
        return race;
    }

    public String getRaceId() {
        return raceId;
    }

    public String getSource() {
        return source;
    }

    public Integer getType() {
        return type;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public void setCitizenshipId(String citizenshipId) {
        this.citizenshipId = citizenshipId;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdTypeName(String idTypeName) {
        this.idTypeName = idTypeName;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setMyinfoToken(String myinfoToken) {
        this.myinfoToken = myinfoToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(Object nationality) {
        this.nationality = nationality;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }
}
