/*
 * Carries the contents object of a banner Result, mapping five JSON keys to fields through Gson;
 * getters and setters copy values without checks.
 */
package com.obnomex.ssc.Objects.landingpage_lists.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contents {
    @SerializedName("screen_id")
    @Expose
    private String screen_id;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("screen_name")
    @Expose
    private String screenName;


    /**
     * Typed Object, so Gson picks the runtime type from the JSON value: a string arrives as
     * String, a number as Double, an object as a map and an array as a list, and callers must
     * check with instanceof before casting.
     */
    @SerializedName("link_url")
    @Expose
    private Object linkUrl;

    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public Object getLinkUrl() {
        return linkUrl;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getScreen_id() {
        return screen_id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(Object linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setScreen_id(String screen_id) {
        this.screen_id = screen_id;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
