/*
 * Holds a user profile as a plain data holder. It covers identity, contact, address, parent, role
 * and verification fields, do-not-contact flags and a list of BeanSelection interests, mostly as
 * strings and Joda DateTime values. Setters store their argument as given and getters return it,
 * and a few pairs of accessors share one field. copy builds a new profile carrying only a subset
 * of these fields, and toString renders most of them as one string.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BeanProfile extends SimpleObject {
    private String address;
    /**
     * age is set on its own through setAge and is never computed from dob here.
     */
    private int age;
    private String building;
    private String citizenship;
    /**
     * citizenship, race and empStatus each exist both as a String and as a BeanType object
     * (citizenshipObj, raceObj, empStatusObj). The two forms are set separately and nothing keeps
     * them in step.
     */
    private BeanType citizenshipObj;
    private String contactHome;
    private String contactMobile;
    private DateTime createdAt;
    private boolean dncEmail;
    /**
     * dncMobile backs both the Mobile and the Sms accessors, so setDncSms(true) followed by
     * isDncMobile() returns true. dncPhone likewise backs both the Call and the Phone accessors,
     * and whichever setter runs last wins.
     */
    private boolean dncMobile;
    private boolean dncPhone;
    private boolean dncPostage;
    private DateTime dob;
    private String email;
    private String emailResetRequest;
    private String empStatus;
    private BeanType empStatusObj;
    private String facebookId;

    private String gender;
    private boolean hasEwalletPasscode;

    /**
     * Read by both hasPassword() and isHasPassword(), which always return the same value.
     */
    private boolean hasPassword;
    private String houseBlock;
    /**
     * Starts as an empty list, so getInterests is non-null until setInterests is given null.
     * setInterests replaces the list reference rather than adding to it.
     */
    private List<BeanSelection> interests = new ArrayList();
    private String objectives;
    private String parentContactMobile;
    private String parentEmail;
    private String parentIdentityNumber;
    private String parentName;
    private String postalCode;
    private String prefContact;
    private String profilePicture;
    private String race;
    private BeanType raceObj;
    /**
     * roleId and role_name are separate, and setting one does not look up or change the other.
     */
    private int roleId;
    private String role_name;
    private String sportsInterestOther;
    private String street;
    private String unitFloor;
    private String unitNo;
    private DateTime verifiedAt;
    private int verifyType;
    /**
     * identityNumber and idType are separate strings, and neither is checked against the other
     * here.
     */
    private String identityNumber;
    private String idType;

    /**
     * Read through hasMyInfo() and false until setMyInfo(true).
     */
    private boolean myInfo = false;

    /**
     * Passes only id and name to SimpleObject, so every other field starts at its default, with
     * interests as an empty ArrayList.
     */
    public BeanProfile(int id, String name) {
        super(id, name);
    }

    /**
     * Builds a new profile from this one's id and name, then copies twelve further fields one at a
     * time: identity number, email, mobile and home contacts, citizenship, race, employment
     * status, other sports interest, interests, postal code, unit number and unit floor.
     * Everything else stays at its default in the copy, including address, dob, the do-not-contact
     * flags, the BeanType objects and the parent fields.
     */
    public BeanProfile copy(){
        BeanProfile profile = new BeanProfile(this.getId(),this.getName());
        // The name is already passed to the constructor and is set again here through
        // SimpleObject's setName. Each step sits in its own try block with an empty catch, so an
        // exception in one step skips only that field and the rest are still copied.
        try{
            profile.setName(this.getName());
        }catch (Exception e){

        }
        try{
            profile.setIdentityNumber(this.getIdentityNumber());
        }catch (Exception e){

        }
        try{
            profile.setEmail(this.getEmail());
        }catch (Exception e){

        }

        try{
            profile.setContactMobile(this.getContactMobile());
        }catch (Exception e){

        }

        try{
            profile.setContactHome(this.getContactHome());
        }catch (Exception e){

        }

        try{
            profile.setCitizenship(this.getCitizenship());
        }catch (Exception e){

        }

        try{
            profile.setRace(this.getRace());
        }catch (Exception e){

        }

        try{
            profile.setEmpStatus(this.getEmpStatus());
        }catch (Exception e){

        }

        try{
            profile.setSportsInterestOther(this.getSportsInterestOther());
        }catch (Exception e){

        }

        try{
            // The copy receives the same List object, not a new one, so adding to or removing from
            // the copy's interests also changes this profile's list.
            profile.setInterests(this.getInterests());
        }catch (Exception e){

        }

        try{
            // The postal code is copied, but address, houseBlock, building and street are not.
            profile.setPostalCode(this.getPostalCode());
        }catch (Exception e){

        }

        try{
            profile.setUnitNo(this.getUnitNo());
        }catch (Exception e){

        }

        try{
            profile.setUnitFloor(this.getUnitFloor());
        }catch (Exception e){

        }
        return profile;
    }

    public String getAddress() {
        return this.address;
    }

    public int getAge() {
        return this.age;
    }

    public String getBuilding() {
        return this.building;
    }

    public String getCitizenship() {
        return this.citizenship;
    }

    public BeanType getCitizenshipObj() {
        return this.citizenshipObj;
    }

    public String getContactHome() {
        return this.contactHome;
    }

    public String getContactMobile() {
        return this.contactMobile;
    }

    public DateTime getCreatedAt() {
        return this.createdAt;
    }

    public DateTime getDob() {
        return this.dob;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmailResetRequest() {
        return this.emailResetRequest;
    }

    public String getEmpStatus() {
        return this.empStatus;
    }

    public BeanType getEmpStatusObj() {
        return this.empStatusObj;
    }

    public String getFacebookId() {
        return this.facebookId;
    }

    public String getGender() {
        return this.gender;
    }

    public String getHouseBlock() {
        return this.houseBlock;
    }

    public String getIdType() {
        return this.idType;
    }

    public String getIdentityNumber() {
        return this.identityNumber;
    }

    public List<BeanSelection> getInterests() {
        return this.interests;
    }

    public String getObjectives() {
        return this.objectives;
    }

    public String getParentContactMobile() {
        return this.parentContactMobile;
    }

    public String getParentEmail() {
        return this.parentEmail;
    }

    public String getParentIdentityNumber() {
        return this.parentIdentityNumber;
    }

    public String getParentName() {
        return this.parentName;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public String getPrefContact() {
        return this.prefContact;
    }

    public String getProfilePicture() {
        return this.profilePicture;
    }

    public String getRace() {
        return this.race;
    }

    public BeanType getRaceObj() {
        return this.raceObj;
    }

    public int getRoleId() {
        return this.roleId;
    }

    public String getRole_name() {
        return this.role_name;
    }

    public String getSportsInterestOther() {
        return this.sportsInterestOther;
    }

    public String getStreet() {
        return this.street;
    }

    public String getUnitFloor() {
        return this.unitFloor;
    }

    public String getUnitNo() {
        return this.unitNo;
    }

    public DateTime getVerifiedAt() {
        return this.verifiedAt;
    }

    public int getVerifyType() {
        return this.verifyType;
    }

    public boolean hasMyInfo() {
        return this.myInfo;
    }

    public boolean hasPassword() {
        return this.hasPassword;
    }

    /**
     * Reads dncPhone, the same field as isDncPhone.
     */
    public boolean isDncCall() {
        return this.dncPhone;
    }

    public boolean isDncEmail() {
        return this.dncEmail;
    }

    public boolean isDncMobile() {
        return this.dncMobile;
    }

    public boolean isDncPhone() {
        return this.dncPhone;
    }

    public boolean isDncPostage() {
        return this.dncPostage;
    }

    /**
     * Reads dncMobile, so it always equals isDncMobile.
     */
    public boolean isDncSms() {
        return this.dncMobile;
    }

    public boolean isHasEwalletPasscode() {
        return this.hasEwalletPasscode;
    }

    public boolean isHasPassword() {
        return this.hasPassword;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public void setCitizenshipObj(BeanType citizenshipObj) {
        this.citizenshipObj = citizenshipObj;
    }

    public void setContactHome(String contactHome) {
        this.contactHome = contactHome;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Writes dncPhone, so when setDncCall and setDncPhone are called with different values the
     * last call decides.
     */
    public void setDncCall(boolean dncCall) {
        this.dncPhone = dncCall;
    }

    public void setDncEmail(boolean dncEmail) {
        this.dncEmail = dncEmail;
    }

    public void setDncMobile(boolean dncMobile) {
        this.dncMobile = dncMobile;
    }

    public void setDncPhone(boolean dncPhone) {
        this.dncPhone = dncPhone;
    }

    public void setDncPostage(boolean dncPostage) {
        this.dncPostage = dncPostage;
    }

    /**
     * Writes dncMobile, so it overwrites any value from setDncMobile, and setDncMobile overwrites
     * it.
     */
    public void setDncSms(boolean dncSms) {
        this.dncMobile = dncSms;
    }

    public void setDob(DateTime dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailResetRequest(String emailResetRequest) {
        this.emailResetRequest = emailResetRequest;
    }

    public void setEmpStatus(String empStatus) {
        this.empStatus = empStatus;
    }

    public void setEmpStatusObj(BeanType empStatusObj) {
        this.empStatusObj = empStatusObj;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasEwalletPasscode(boolean hasEwalletPasscode) {
        this.hasEwalletPasscode = hasEwalletPasscode;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public void setHouseBlock(String houseBlock) {
        this.houseBlock = houseBlock;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show here.
     * null is accepted and returned by getInterests.
     */
    public void setInterests(List<BeanSelection> interests) {
        this.interests = interests;
    }

    public void setMyInfo(boolean myInfo) {
        this.myInfo = myInfo;
    }

    public void setObjectives(String objectives) {
        this.objectives = objectives;
    }

    public void setParentContactMobile(String parentContactMobile) {
        this.parentContactMobile = parentContactMobile;
    }

    public void setParentEmail(String parentEmail) {
        this.parentEmail = parentEmail;
    }

    public void setParentIdentityNumber(String parentIdentityNumber) {
        this.parentIdentityNumber = parentIdentityNumber;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPrefContact(String prefContact) {
        this.prefContact = prefContact;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public void setRaceObj(BeanType raceObj) {
        this.raceObj = raceObj;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setSportsInterestOther(String sportsInterestOther) {
        this.sportsInterestOther = sportsInterestOther;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUnitFloor(String unitFloor) {
        this.unitFloor = unitFloor;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public void setVerifiedAt(DateTime verifiedAt) {
        this.verifiedAt = verifiedAt;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    /**
     * Concatenates fields in a fixed order: do-not-contact flags, password, role and verification
     * values, then identity, contact, address parts, parent, interests, age, e-wallet passcode and
     * email reset request. Address, the three BeanType objects, verifiedAt, myInfo and the
     * SimpleObject id and name are not included. Null strings appear as the text null, and
     * interests uses the List's own toString.
     */
    public String toString() {
        return "BeanProfile{dncPhone=" + this.dncPhone + ", dncMobile=" + this.dncMobile + ", dncPostage=" + this.dncPostage + ", dncEmail=" + this.dncEmail + ", hasPassword=" + this.hasPassword + ", roleId=" + this.roleId + ", verifyType=" + this.verifyType + ", profilePicture='" + this.profilePicture + '\'' + ", identityNumber='" + this.identityNumber + '\'' + ", objectives='" + this.objectives + '\'' + ", contactMobile='" + this.contactMobile + '\'' + ", citizenship='" + this.citizenship + '\'' + ", empStatus='" + this.empStatus + '\'' + ", prefContact='" + this.prefContact + '\'' + ", race='" + this.race + '\'' + ", gender='" + this.gender + '\'' + ", email='" + this.email + '\'' + ", role_name='" + this.role_name + '\'' + ", sportsInterestOther='" + this.sportsInterestOther + '\'' + ", idType='" + this.idType + '\'' + ", postalCode='" + this.postalCode + '\'' + ", houseBlock='" + this.houseBlock + '\'' + ", building='" + this.building + '\'' + ", street='" + this.street + '\'' + ", unitNo='" + this.unitNo + '\'' + ", unitFloor='" + this.unitFloor + '\'' + ", facebookId='" + this.facebookId + '\'' + ", contactHome='" + this.contactHome + '\'' + ", dob=" + this.dob + ", createdAt=" + this.createdAt + ", parentName='" + this.parentName + '\'' + ", parentContactMobile='" + this.parentContactMobile + '\'' + ", parentIdentityNumber='" + this.parentIdentityNumber + '\'' + ", parentEmail='" + this.parentEmail + '\'' + ", interests=" + this.interests + '\'' + ", age=" + this.age + ", hasEwalletPasscode=" + this.hasEwalletPasscode + ", emailResetRequest=" + this.emailResetRequest + '}';
    }
}
