/*
 * Holder for a venue's address, contact, coordinates, postal code and website, mapped by field
 * name except for longX.
 */
package com.obnomex.ssc.Objects;

import com.google.gson.annotations.SerializedName;

public class Venue {

    private String address;

    private String address_full;

    private String contact;

    /**
     * lat and longX are strings, so callers convert them, e.g. Double.parseDouble("1.30"), and a
     * null or malformed value throws there rather than here.
     */
    private String lat;

    @SerializedName("long")
    private String longX;

    private String name;

    private String postal_code;

    private String website_url;

    public String getAddress() {
        return address;
    }

    public String getAddress_full() {
        return address_full;
    }

    public String getContact() {
        return contact;
    }

    public String getLat() {
        return lat;
    }

    public String getLongX() {
        return longX;
    }

    public String getName() {
        return name;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_full(String address_full) {
        this.address_full = address_full;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLongX(String longX) {
        this.longX = longX;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }
}
