/*
 * Groups five JSON arrays of one response (id_type, race, citizenship, employment and
 * contact_mode), each bound by Gson to a typed list, so callers of PersonalData.getResults can
 * read each list directly.
 */
package com.obnomex.ssc.Objects.PersonalData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Results implements Serializable
{

    /**
     * Every list starts as null and stays null when the response has no such key, so callers must
     * check each one before iterating.
     */
    @SerializedName("id_type")
    @Expose
    private List<IdType> idType = null;
    @SerializedName("race")
    @Expose
    private List<Race> race = null;
    @SerializedName("citizenship")
    @Expose
    private List<Citizenship> citizenship = null;
    @SerializedName("employment")
    @Expose
    private List<Employment> employment = null;
    @SerializedName("contact_mode")
    @Expose
    private List<ContactMode> contactMode = null;
    /**
     * Keeps serialized Results objects readable while the field layout stays compatible; changing
     * it makes stored copies unreadable.
     */
    private final static long serialVersionUID = 1734973698904898212L;

    public List<Citizenship> getCitizenship() {
        return citizenship;
    }

    public List<ContactMode> getContactMode() {
        return contactMode;
    }

    public List<Employment> getEmployment() {
        return employment;
    }

    public List<IdType> getIdType() {
        return idType;
    }

    public List<Race> getRace() {
        return race;
    }

    public void setCitizenship(List<Citizenship> citizenship) {
        this.citizenship = citizenship;
    }

    public void setContactMode(List<ContactMode> contactMode) {
        this.contactMode = contactMode;
    }

    public void setEmployment(List<Employment> employment) {
        this.employment = employment;
    }

    public void setIdType(List<IdType> idType) {
        this.idType = idType;
    }

    public void setRace(List<Race> race) {
        this.race = race;
    }

}
