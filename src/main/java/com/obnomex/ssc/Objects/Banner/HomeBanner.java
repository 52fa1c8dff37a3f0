/*
 * A plain holder filled by setters, with no JSON annotations. Each getter returns what its setter
 * last stored, and unset fields stay null, 0 or false.
 */
package com.obnomex.ssc.Objects.Banner;

/**
 * A home page banner: an image (or video thumbnail) URL with its title and date.
 */
public class HomeBanner {
    private int index;
    private String url;
    private String title;
    private String date;
    private boolean video;
    /**
     * A String rather than a flag: it holds whatever text the caller sets, separately from title
     * and date.
     */
    private String showTitleDate;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getShowTitleDate() {
        return showTitleDate;
    }

    public void setShowTitleDate(String showTitleDate) {
        this.showTitleDate = showTitleDate;
    }
}
