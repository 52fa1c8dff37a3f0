/*
 * Maps the picture key of a login profile; setPicture lets app code replace the picture value kept
 * with the login.
 */
package com.obnomex.ssc.Objects.UserLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Profile part of a login. Serializable because the login is kept serialized.
 */
public class Profile implements Serializable {
    @SerializedName("picture")
    @Expose
    private String picture;

    /**
     * Changing this makes logins already stored serialized fail to read back.
     */
    private static final long serialVersionUID = 1L;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
