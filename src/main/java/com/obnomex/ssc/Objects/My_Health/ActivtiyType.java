/*
 * Describes one activity type with its code, description, point settings and picture links, all
 * stored as strings. There are no annotations, so under a name-based mapper such as Gson the
 * snake_case field names themselves are the keys, and renaming a field changes the mapping.
 */
package com.obnomex.ssc.Objects.My_Health;

public class ActivtiyType {

    private String campaign_activity_category_id;
    private String code;
    private String description;
    /**
     * The activity flag is kept as text, so its value is checked by string comparison, not as a
     * boolean.
     */
    private String is_active;

    /**
     * These accessors appear before their field, which is declared further down. Java allows this,
     * and member order has no effect on behaviour.
     */
    public String getLink_text() {
        return link_text;
    }

    public void setLink_text(String link_text) {
        this.link_text = link_text;
    }

    /**
     * Declared next to its accessors rather than with the other fields, but it is an ordinary
     * instance field like them.
     */
    private String link_text;
    private String picture_url;
    private String point_type;
    /**
     * Points and required points are both strings, so comparing them as text gives wrong order,
     * for example "9" after "10"; parse both first.
     */
    private String points;
    private String require_points;
    /**
     * Written in camelCase, unlike its neighbours, so under name-based binding its incoming key
     * must also be spelled sectionType.
     */
    private String sectionType;
    private String sectionpicture_url;
    private String system_type;
    private String type;
    private String unit_type;

    public String getCampaign_activity_category_id() {
        return campaign_activity_category_id;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getPoint_type() {
        return point_type;
    }

    public String getPoints() {
        return points;
    }

    public String getRequire_points() {
        return require_points;
    }

    public String getSectionType() {
        return sectionType;
    }

    public String getSectionpicture_url() {
        return sectionpicture_url;
    }

    public String getSystem_type() {
        return system_type;
    }

    public String getType() {
        return type;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setCampaign_activity_category_id(String campaign_activity_category_id) {
        this.campaign_activity_category_id = campaign_activity_category_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setPoint_type(String point_type) {
        this.point_type = point_type;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRequire_points(String require_points) {
        this.require_points = require_points;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setSectionpicture_url(String sectionpicture_url) {
        this.sectionpicture_url = sectionpicture_url;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }
}
