/*
 * Describes one location entry from the login response's "lbs_centres" array: coordinates, radii,
 * an interval, a time window and messages, all decoded by Gson into strings. Because every value
 * is a String, numeric ones included, callers must parse coordinates, radii and the interval
 * before use and must handle text that does not parse. Separate fields hold the plain "id",
 * "name", "lat" and "long" keys and their "centre_" counterparts, and each is filled only from its
 * own key.
 */
package com.obnomex.ssc.Objects.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LbsCentre {
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("centre_id")
    @Expose
    private String centreId;
    /**
     * Gson's string adapter also accepts a JSON number, so "centre_lat": 1.5 is stored as "1.5"
     * and a later Double.parseDouble returns 1.5. A missing key leaves null, which parseDouble
     * rejects with a NullPointerException.
     */
    @SerializedName("centre_lat")
    @Expose
    private String centreLat;
    @SerializedName("centre_long")
    @Expose
    private String centreLong;
    @SerializedName("centre_name")
    @Expose
    private String centreName;
    /**
     * The start and end times are raw strings with no format enforced here, so any comparison of
     * the time window depends on how callers parse them.
     */
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("exit_message")
    @Expose
    private String exitMessage;
    /**
     * Kept as text like the other numeric entries, so callers parse it: Integer.parseInt("30")
     * gives 30. Guard against null or empty strings, because parseInt throws NumberFormatException
     * for both.
     */
    @SerializedName("geofencing_interval")
    @Expose
    private String geofencingInterval;
    /**
     * The inner and outer radii are independent strings, and nothing here checks that the inner
     * value is smaller. Code that compares them must parse both and cope with either order.
     */
    @SerializedName("gps_inner_radius")
    @Expose
    private String gpsInnerRadius;
    @SerializedName("gps_radius")
    @Expose
    private String gpsRadius;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("inner_radius_entry_message")
    @Expose
    private String innerRadiusEntryMessage;
    @SerializedName("lat")
    @Expose
    private String lat;
    /**
     * Named _long because long is a Java keyword. The annotation still binds it to the JSON key
     * "long", and getLong and setLong expose it.
     */
    @SerializedName("long")
    @Expose
    private String _long;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("significant_change_radius")
    @Expose
    private String significantChangeRadius;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("welcome_message")
    @Expose
    private String welcomeMessage;

    public String getAddress() {
        return address;
    }

    public String getCentreId() {
        return centreId;
    }

    public String getCentreLat() {
        return centreLat;
    }

    public String getCentreLong() {
        return centreLong;
    }

    public String getCentreName() {
        return centreName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExitMessage() {
        return exitMessage;
    }

    public String getGeofencingInterval() {
        return geofencingInterval;
    }

    public String getGpsInnerRadius() {
        return gpsInnerRadius;
    }

    public String getGpsRadius() {
        return gpsRadius;
    }

    public String getId() {
        return id;
    }

    public String getInnerRadiusEntryMessage() {
        return innerRadiusEntryMessage;
    }

    public String getLat() {
        return lat;
    }

    public String getLong() {
        return _long;
    }

    public String getName() {
        return name;
    }

    public String getSignificantChangeRadius() {
        return significantChangeRadius;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCentreId(String centreId) {
        this.centreId = centreId;
    }

    public void setCentreLat(String centreLat) {
        this.centreLat = centreLat;
    }

    public void setCentreLong(String centreLong) {
        this.centreLong = centreLong;
    }

    public void setCentreName(String centreName) {
        this.centreName = centreName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExitMessage(String exitMessage) {
        this.exitMessage = exitMessage;
    }

    public void setGeofencingInterval(String geofencingInterval) {
        this.geofencingInterval = geofencingInterval;
    }

    public void setGpsInnerRadius(String gpsInnerRadius) {
        this.gpsInnerRadius = gpsInnerRadius;
    }

    public void setGpsRadius(String gpsRadius) {
        this.gpsRadius = gpsRadius;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnerRadiusEntryMessage(String innerRadiusEntryMessage) {
        this.innerRadiusEntryMessage = innerRadiusEntryMessage;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignificantChangeRadius(String significantChangeRadius) {
        this.significantChangeRadius = significantChangeRadius;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }
}
