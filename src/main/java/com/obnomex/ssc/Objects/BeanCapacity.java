/*
 * Adds capacity data to BeanFacility: a capacity number, a percentage kept as text, a hex colour
 * string, and bookmark and chosen flags.
 */
package com.obnomex.ssc.Objects;

public class BeanCapacity extends BeanFacility {
    private String hex_code;
    private int capacity;
    private boolean bookmark;
    /**
     * Both flags start false; the chosen flag is written through setChoose and read through
     * isChoose.
     */
    private boolean isChoose;
    /**
     * Stored as a String, so no numeric range is enforced here.
     */
    private String percentage;

    public BeanCapacity(int id, String name) {
        super(id, name);
    }

    public int getCapacity() {
        return capacity;
    }

    public String getHex_code() {
        return hex_code;
    }

    public String getPercentage() {
        return percentage;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setHex_code(String hex_code) {
        this.hex_code = hex_code;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
