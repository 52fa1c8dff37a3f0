/*
 * Carries one entry of the lists that Gson builds from a response's "results" or "resultTags"
 * array, filling each field from the JSON key in its @SerializedName. Most values arrive as
 * strings, flag-like entries included, so callers compare or parse the text themselves. Three
 * entries are typed Object because their JSON type is left open.
 */
package com.obnomex.ssc.Objects.landingpage_lists.whatson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * Declared Object, so Gson stores whatever the JSON holds: a string stays a String, a number
     * becomes a Double (1024 turns into 1024.0), an object becomes a map and an array a list. JSON
     * null or a missing key leaves null.
     */
    @SerializedName("image_name")
    @Expose
    private Object imageName;
    @SerializedName("image_size")
    @Expose
    private Object imageSize;
    /**
     * Kept as text rather than boolean, so a JSON true arrives as "true" and a JSON number 1 as
     * "1". Compare against the exact text the server sends.
     */
    @SerializedName("is_fav")
    @Expose
    private String isFav;
    @SerializedName("is_video")
    @Expose
    private String isVideo;
    @SerializedName("newsfeed_id")
    @Expose
    private String newsfeedId;
    @SerializedName("singpass")
    @Expose
    private String singpass;
    @SerializedName("subtitle")
    @Expose
    private Object subtitle;


    @SerializedName("tag_name")
    @Expose
    private String tagName;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The ordering value is a string, so sorting on it directly compares text: "10" sorts before
     * "9" unless it is parsed to a number first.
     */
    @SerializedName("top_order")
    @Expose
    private String topOrder;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("website_link")
    @Expose
    private String websiteLink;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDesc() {
        return desc;
    }

    public Object getImageName() {
        return imageName;
    }

    public Object getImageSize() {
        return imageSize;
    }

    public String getIsFav() {
        return isFav;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public String getNewsfeedId() {
        return newsfeedId;
    }

    public String getSingpass() {
        return singpass;
    }

    public Object getSubtitle() {
        return subtitle;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitle() {
        return title;
    }

    public String getTopOrder() {
        return topOrder;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageName(Object imageName) {
        this.imageName = imageName;
    }

    public void setImageSize(Object imageSize) {
        this.imageSize = imageSize;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public void setNewsfeedId(String newsfeedId) {
        this.newsfeedId = newsfeedId;
    }

    public void setSingpass(String singpass) {
        this.singpass = singpass;
    }

    public void setSubtitle(Object subtitle) {
        this.subtitle = subtitle;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopOrder(String topOrder) {
        this.topOrder = topOrder;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }
}
