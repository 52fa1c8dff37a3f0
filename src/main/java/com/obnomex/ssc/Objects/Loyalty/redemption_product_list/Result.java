/*
 * Carries one product entry as read by Gson. Every field except days is a String, so
 * numeric-looking values such as points arrive as text for callers to convert.
 */
package com.obnomex.ssc.Objects.Loyalty.redemption_product_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    /**
     * Declared as Object, so Gson picks the Java type from the JSON itself: an array becomes a
     * List, an object a map, a number a Double and text a String. Callers must check the type
     * before casting.
     */
    @SerializedName("days")
    @Expose
    private Object days;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("type")
    @Expose
    private String type;

    public Object getDays() {
        return days;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getType() {
        return type;
    }

    public void setDays(Object days) {
        this.days = days;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setType(String type) {
        this.type = type;
    }
}
