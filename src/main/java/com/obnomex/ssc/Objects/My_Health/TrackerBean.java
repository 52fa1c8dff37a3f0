/*
 * Serializable record of one tracker and the element type of TrackerList's results; each accessor
 * reads or writes one field directly. Every field is a String except the int resID.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.io.Serializable;

/**
 * Tracker object
 */
public class TrackerBean implements Serializable {

    /**
     * Every field is a String or an int, so instances serialize as they stand. A field added later
     * must also be Serializable or be marked transient, or writing the object throws
     * NotSerializableException. No serialVersionUID is declared, so the runtime derives one from
     * the class shape, and changing the fields makes previously written forms fail to read with
     * InvalidClassException.
     */
    private String  code;
    private String  description;
    private String  device_user_id;
    private String  display_name;
    private String  id;
    /**
     * Held as text rather than a boolean, so a default check compares strings and may meet null.
     */
    private String  is_default;
    /**
     * Held as text; nothing here parses it into a time.
     */
    private String  last_sync;
    private String  logo;
    private String  oauth_redirect;
    private String  platform;
    /**
     * The only numeric field; it reads 0 when never set.
     */
    private int     resID;
    private String  status;
    private String  third_party;


    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDevice_user_id() {
        return device_user_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getId() {
        return id;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getLast_sync() {
        return last_sync;
    }

    public String getLogo() {
        return logo;
    }

    public String getOauth_redirect() {
        return oauth_redirect;
    }

    public String getPlatform() {
        return platform;
    }

    public int getResID() {
        return resID;
    }

    public String getStatus() {
        return status;
    }

    public String getThird_party() {
        return third_party;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDevice_user_id(String device_user_id) {
        this.device_user_id = device_user_id;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setLast_sync(String last_sync) {
        this.last_sync = last_sync;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOauth_redirect(String oauth_redirect) {
        this.oauth_redirect = oauth_redirect;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThird_party(String third_party) {
        this.third_party = third_party;
    }
}
