/*
 * Holds card data for a user: role name and id, identity number and type, image and card URLs, a
 * creation time and a list of BeanAddon entries. Only id and name come through the constructor,
 * and every other field is set by its own setter.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class BeanVcard extends SimpleObject {
    /**
     * Has no initializer, so getAddonList returns null until setAddonList is called, and the
     * setter keeps the caller's list object.
     */
    ArrayList<BeanAddon> addonList;
    DateTime created_at;
    String idType;
    String identityNumber;
    String imgUrl;
    /**
     * role and roleId are stored independently, and setting one does not update the other.
     */
    String role;
    int roleId;
    String vcardUrl;
    /**
     * verifyType and roleId are ints that read 0 until set.
     */
    int verifyType;

    public BeanVcard(int id, String name) {
        super(id, name);
    }

    public ArrayList<BeanAddon> getAddonList() {
        return this.addonList;
    }

    public DateTime getCreated_at() {
        return this.created_at;
    }

    public String getIdType() {
        return this.idType;
    }

    public String getIdentityNumber() {
        return this.identityNumber;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getRole() {
        return this.role;
    }

    public int getRoleId() {
        return this.roleId;
    }

    public String getVcardUrl() {
        return this.vcardUrl;
    }

    public int getVerifyType() {
        return this.verifyType;
    }

    public void setAddonList(ArrayList<BeanAddon> addonList) {
        this.addonList = addonList;
    }

    public void setCreated_at(DateTime created_at) {
        this.created_at = created_at;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
