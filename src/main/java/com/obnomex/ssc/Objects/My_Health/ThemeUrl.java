/*
 * Groups bg, left and right text values with a CampaignFolderBean and a night-mode flag, and
 * stores and returns each as given.
 */
package com.obnomex.ssc.Objects.My_Health;

public class ThemeUrl {
    private String bg;
    private CampaignFolderBean folder;
    /**
     * A boxed Boolean, so it can be null; unboxing getIs_night_mode() into a boolean when unset
     * throws NullPointerException.
     */
    private Boolean is_night_mode;
    private String left;
    private String right;

    public String getBg() {
        return bg;
    }

    public CampaignFolderBean getFolder() {
        return folder;
    }

    public Boolean getIs_night_mode() {
        return is_night_mode;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setFolder(CampaignFolderBean folder) {
        this.folder = folder;
    }

    public void setIs_night_mode(Boolean is_night_mode) {
        this.is_night_mode = is_night_mode;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }
}
