/*
 * Carries the payload of a login response: an access token, identity fields, a URL, a beacon scan
 * interval, an Options object and the list of LbsCentre entries. Gson fills each of them from the
 * JSON key in its annotation. Login exposes this object through getResults, and callers read each
 * value through its getter.
 */
package com.obnomex.ssc.Objects.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Results {
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    /**
     * Stored as text like the other numeric entries, so a JSON number such as 5 arrives as "5" and
     * callers parse it.
     */
    @SerializedName("beacon_scan_interval")
    @Expose
    private String beaconScanInterval;
    /**
     * Initialized to an empty list so that a response without "lbs_centres" still yields an
     * iterable list. An explicit JSON null replaces it with null, and setLbsCentres stores
     * whatever list it receives, null included.
     */
    @SerializedName("lbs_centres")
    @Expose
    private List<LbsCentre> lbsCentres = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("options")
    @Expose
    private Options options;
    @SerializedName("profile_id")
    @Expose
    private String profileId;
    @SerializedName("role_id")
    @Expose
    private String roleId;
    @SerializedName("url")
    @Expose
    private String url;

    public String getAccessToken() {
        return accessToken;
    }

    public String getBeaconScanInterval() {
        return beaconScanInterval;
    }

    public List<LbsCentre> getLbsCentres() {
        return lbsCentres;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public Options getOptions() {
        return options;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUrl() {
        return url;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBeaconScanInterval(String beaconScanInterval) {
        this.beaconScanInterval = beaconScanInterval;
    }

    public void setLbsCentres(List<LbsCentre> lbsCentres) {
        this.lbsCentres = lbsCentres;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
