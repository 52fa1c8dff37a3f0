/*
 * Mutable holder for a challenge's details, name, tag and an int poseter value, with plain getters
 * and setters and no validation, so each String starts null and poseter starts 0 until set.
 */
package com.obnomex.ssc.Objects.ActiveChallenge;

public class Challenge {

    private String details;
    private String name;
    private int poseter;
    private String tag;

    public String getDetails() {
        return details;
    }

    public String getName() {
        return name;
    }

    public int getPoseter() {
        return poseter;
    }

    public String getTag() {
        return tag;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoseter(int poseter) {
        this.poseter = poseter;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
