/*
 * Extends SimpleObject, whose constructor takes the id and name; the other fields are set
 * afterwards with no checks. The fields are package-private, so classes in this package can also
 * read and write them without the accessors.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.libs.objects.SimpleObject;

/**
 * A parent or child account of the signed-in user.
 */
public class BeanAccount extends SimpleObject {
    String accImg;
    boolean active;
    String identityNumber;
    String roleName;
    /**
     * roleId and roleName are held separately, and nothing here keeps them consistent with each
     * other.
     */
    int roleId;
    String gender;
    /**
     * An int, unlike the accImg String; the two are stored independently and neither is derived
     * from the other.
     */
    int imageRes;
    boolean selected;

    public BeanAccount(int id, String name) {
        super(id, name);
    }

    public String getAccImg() {
        return accImg;
    }

    public String getGender() {
        return gender;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAccImg(String accImg) {
        this.accImg = accImg;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
