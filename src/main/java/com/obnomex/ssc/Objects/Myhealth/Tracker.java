/*
 * Holds only the display name of one tracker row, set by app code.
 */
package com.obnomex.ssc.Objects.Myhealth;

/**
 * A row of the tracker manager list.
 */
public class Tracker {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
