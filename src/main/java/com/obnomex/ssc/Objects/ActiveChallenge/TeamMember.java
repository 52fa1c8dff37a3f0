/*
 * Mutable team member record whose setName also fills key, which has no setter of its own; isNew
 * starts false.
 */
package com.obnomex.ssc.Objects.ActiveChallenge;

public class TeamMember {

    private String name;
    private String key;
    private boolean isNew = false;
    private String phoneNumber;

    public TeamMember(){}

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setName(String name) {
        this.name = name;
        // Key is the uppercased first character, so "bob" gives "B"; an empty name throws
        // StringIndexOutOfBoundsException and a null name a NullPointerException, after name is
        // stored but before key changes.
        key = name.substring(0, 1).toUpperCase();
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
