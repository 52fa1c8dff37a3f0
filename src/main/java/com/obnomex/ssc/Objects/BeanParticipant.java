/*
 * Holds one participant's personal and next-of-kin details, a t-shirt size, a single
 * BeanCompetition and a list of competitions, all through plain accessors. addCompetition creates
 * the list lazily. The name is kept in this class's own field rather than going through
 * SimpleObject's accessors.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class BeanParticipant extends SimpleObject {
    private String name;
    private DateTime dob;
    private String nric;
    private String gender;
    /**
     * postalCode, phoneNumber and nokPhone are ints, so leading zeros are lost: 012345 reads back
     * as 12345. Values above 2,147,483,647 cannot be stored.
     */
    private int postalCode;
    private int phoneNumber;
    private String email;
    private String nokName;
    private String nokRelationship;
    private int nokPhone;
    private  String tshirtSize;
    /**
     * Kept apart from the competitions list; setCompetition does not add it to the list.
     */
    private BeanCompetition competition;
    ArrayList<BeanCompetition> competitions;

    public BeanParticipant(int id, String name) {
        super(id, name);
    }

    /**
     * Creates the list on first use, so getCompetitions returns null until this has been called
     * once. A duplicate competition is appended again, not merged.
     */
    public void addCompetition(BeanCompetition competitionAdded)
    {
        if (competitions == null) {
            competitions = new ArrayList<>();
        }
        competitions.add(competitionAdded);
    }

    public BeanCompetition getCompetition() {
        return competition;
    }

    public ArrayList<BeanCompetition> getCompetitions() {
        return competitions;
    }

    public DateTime getDob()
    {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns only the field declared here, which holds what setName last stored; it does not call
     * the SimpleObject implementation.
     */
    @Override
    public String getName() {
        return this.name;
    }

    public String getNokName() {
        return nokName;
    }

    public int getNokPhone() {
        return nokPhone;
    }

    public String getNokRelationship() {
        return nokRelationship;
    }

    public String getNric() {
        return nric;
    }

    public int getPhoneNumber() {
        return phoneNumber;
    }

    public int getPostalCode() {
        return postalCode;
    }

    public String getTshirtSize() {
        return tshirtSize;
    }

    public void setCompetition(BeanCompetition competition) {
        this.competition = competition;
    }

    public void setDob(DateTime dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public void setName(String name)
    {
        this.name = name;
    }

    public void setNokName(String nokName) {
        this.nokName = nokName;
    }

    public void setNokPhone(int nokPhone) {
        this.nokPhone = nokPhone;
    }

    public void setNokRelationship(String nokRelationship) {
        this.nokRelationship = nokRelationship;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public void setPhoneNumber(int phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(int postalCode) {
        this.postalCode = postalCode;
    }

    public void setTshirtSize(String tshirtSize) {
        this.tshirtSize = tshirtSize;
    }
}
