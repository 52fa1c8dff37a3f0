/*
 * Holds one section's data: a type string, a colour list, a picture URL, lists of ActivtiyType and
 * TodayActivity entries, a vertical position and a selection flag. Each getter returns the stored
 * reference and each setter replaces it with no checks or copies, so a list read back is the same
 * object the setter received.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

public class Section {
    private String type;
    private List<String> color;
    private String picture_url;
    private List<ActivtiyType> sub_activity;
    private List<TodayActivity> today_activity;
    /**
     * today_activity and today_steps share the TodayActivity element type but are separate lists,
     * and setting one leaves the other unchanged.
     */
    private List<TodayActivity> today_steps;
    /**
     * posY defaults to 0 and isChoose to false until their setters run.
     */
    private int posY;
    private boolean isChoose;


    public List<String> getColor() {
        return color;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public int getPosY() {
        return posY;
    }

    public List<ActivtiyType> getSub_activity() {
        return sub_activity;
    }

    public List<TodayActivity> getToday_activity() {
        return today_activity;
    }

    public List<TodayActivity> getToday_steps() {
        return today_steps;
    }

    public String getType() {
        return type;
    }

    /**
     * Uses JavaBean boolean naming, so together with setChoose the property reads as "choose".
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setSub_activity(List<ActivtiyType> sub_activity) {
        this.sub_activity = sub_activity;
    }

    public void setToday_activity(List<TodayActivity> today_activity) {
        this.today_activity = today_activity;
    }

    public void setToday_steps(List<TodayActivity> today_steps) {
        this.today_steps = today_steps;
    }

    public void setType(String type) {
        this.type = type;
    }
}
