/*
 * Maps one merchant branch with its name and two address lines. type and section are the only
 * fields with setters, which lets app code turn a blank instance into a header row.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * A participating merchant branch. type 10 marks a section header row made by the app.
 */
public class MerchantRecordsBean {
    /**
     * A record whose JSON has no type reads 0, which never matches the header value 10.
     */
    private int type;
    private String section;
    private String branch_name;
    private String address_line1;
    private String address_line2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getAddress_line1() {
        return address_line1;
    }

    public String getAddress_line2() {
        return address_line2;
    }
}
