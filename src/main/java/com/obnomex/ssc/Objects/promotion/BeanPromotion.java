/*
 * Holds a promo code with its venue's lat, lon and postal code, all set by app code. The
 * coordinates stay strings, so any map use must parse them first.
 */
package com.obnomex.ssc.Objects.promotion;

/**
 * A promotion code given with a booking, and where its venue is.
 */
public class BeanPromotion {
    /**
     * message and postalCode have setters but no getters, so only the code and coordinates can be
     * read back.
     */
    private String message;
    private String code;
    private String lat;
    private String lon;
    private String postalCode;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
