/*
 * Data holder for one activity entry, with plain accessors for each field and no checks between
 * them. Point values appear both as the text field points and as the ints total_points and
 * user_points, which are stored separately. An extra isChoose flag starts false and changes only
 * through setChoose.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

public class TodayActivity {
    private String code;
    /**
     * A list of strings that is null until setColor runs; the getter returns that same list, so
     * edits made through it change this object.
     */
    private List<String> color;
    private String description;
    private String link_text;
    private String options;
    private String picture_url;
    /**
     * Held as text, so comparing it with the int point fields needs parsing first.
     */
    private String points;
    private String star_url;
    private String status;
    private String system_type;
    private int total_points;
    private String type;
    /**
     * Nothing relates this to total_points, so a user_points above total_points is stored as
     * given. Both default to 0.
     */
    private int user_points;
    /**
     * The explicit false matches the Java default for the flag.
     */
    private boolean isChoose = false;

    public String getCode() {
        return code;
    }

    public List<String> getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public String getLink_text() {
        return link_text;
    }

    public String getOptions() {
        return options;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getPoints() {
        return points;
    }

    public String getStar_url() {
        return star_url;
    }

    public String getStatus() {
        return status;
    }

    public String getSystem_type() {
        return system_type;
    }

    public int getTotal_points() {
        return total_points;
    }

    public String getType() {
        return type;
    }

    public int getUser_points() {
        return user_points;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * The parameter is named choose, so the field is assigned without this.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink_text(String link_text) {
        this.link_text = link_text;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setStar_url(String star_url) {
        this.star_url = star_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    public void setTotal_points(int total_points) {
        this.total_points = total_points;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_points(int user_points) {
        this.user_points = user_points;
    }
}
