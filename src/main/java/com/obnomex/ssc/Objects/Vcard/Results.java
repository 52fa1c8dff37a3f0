/*
 * Describes the "results" object inside a Vcard response: the user's profile fields plus four
 * nested parts, which are an add-on list, a birthday special, a corporate membership and a
 * membership tier. Gson fills each nested part with its own class from this package, so the field
 * types here decide which classes parse which sub-objects. Any key the server omits leaves its
 * field null, including the nested objects, so callers must null-check before chaining getters
 * such as getMembershipTier().getName().
 */
package com.obnomex.ssc.Objects.Vcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Results {

    /**
     * Initialized to null rather than an empty list, so a response without
     * "account_add_on_listing" yields null from the getter, while an empty JSON array yields an
     * empty list.
     */
    @SerializedName("account_add_on_listing")
    @Expose
    private ArrayList<AccountAddOnListing> accountAddOnListing = null;
    /**
     * Nested object that is null when absent, so getBirthdaySpecial().getMonth() needs a null
     * check at each step.
     */
    @SerializedName("birthday_special")
    @Expose
    private BirthdaySpecial birthdaySpecial;
    @SerializedName("corp_member")
    @Expose
    private CorpMember corpMember;
    /**
     * Timestamp text as sent; this class does no date parsing.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Date of birth as raw text, with no format enforced.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Type label that accompanies identityNumber. Both are plain strings with no validation.
     */
    @SerializedName("id_type")
    @Expose
    private String idType;
    @SerializedName("identity_number")
    @Expose
    private String identityNumber;
    @SerializedName("membership_tier")
    @Expose
    private MembershipTier membershipTier;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    /**
     * Role id and role name arrive as two independent keys, and nothing here checks that they
     * agree.
     */
    @SerializedName("role_id")
    @Expose
    private String roleId;
    @SerializedName("role_name")
    @Expose
    private String roleName;
    /**
     * File reference for the vcard as a string; nothing here reads or downloads it.
     */
    @SerializedName("vcard_file")
    @Expose
    private String vcardFile;
    @SerializedName("verified_from")
    @Expose
    private String verifiedFrom;
    /**
     * Verification flag as text, separate from verifiedFrom. Neither is converted to a boolean.
     */
    @SerializedName("verified_singpass")
    @Expose
    private String verifiedSingpass;

    public ArrayList<AccountAddOnListing> getAccountAddOnListing() {
        return accountAddOnListing;
    }

    public BirthdaySpecial getBirthdaySpecial() {
        return birthdaySpecial;
    }

    public CorpMember getCorpMember() {
        return corpMember;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDob() {
        return dob;
    }

    public String getId() {
        return id;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public MembershipTier getMembershipTier() {
        return membershipTier;
    }

    public String getName() {
        return name;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getVcardFile() {
        return vcardFile;
    }

    public String getVerifiedFrom() {
        return verifiedFrom;
    }

    public String getVerifiedSingpass() {
        return verifiedSingpass;
    }

    public void setAccountAddOnListing(ArrayList<AccountAddOnListing> accountAddOnListing) {
        this.accountAddOnListing = accountAddOnListing;
    }

    public void setBirthdaySpecial(BirthdaySpecial birthdaySpecial) {
        this.birthdaySpecial = birthdaySpecial;
    }

    public void setCorpMember(CorpMember corpMember) {
        this.corpMember = corpMember;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setMembershipTier(MembershipTier membershipTier) {
        this.membershipTier = membershipTier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setVcardFile(String vcardFile) {
        this.vcardFile = vcardFile;
    }

    public void setVerifiedFrom(String verifiedFrom) {
        this.verifiedFrom = verifiedFrom;
    }

    public void setVerifiedSingpass(String verifiedSingpass) {
        this.verifiedSingpass = verifiedSingpass;
    }

}
