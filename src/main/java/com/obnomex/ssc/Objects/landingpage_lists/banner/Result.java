/*
 * Describes one banner entry from BannerList's results array: Gson fills the annotated fields from
 * the JSON object and nests its contents object as a Contents. Getters and setters copy values
 * only.
 */
package com.obnomex.ssc.Objects.landingpage_lists.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("newsfeed_id")
    @Expose
    private String newsfeedId;

    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("tag_name")
    @Expose
    private String tagName;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * When the key is absent this "F" survives decoding, because Gson runs the no-argument
     * constructor first; an explicit JSON null replaces it with null, since the field is not
     * primitive.
     */
    @SerializedName("showtitle")
    @Expose
    private String showtitle = "F";

    @SerializedName("date_from")
    @Expose
    private String date_from;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Same default rule as showtitle: "F" unless the JSON supplies a value.
     */
    @SerializedName("inlisting")
    @Expose
    private String inlisting = "F";

    @SerializedName("contents")
    @Expose
    private Contents contents;

    /**
     * Kept as text, so numeric ordering needs parsing first; compared as strings, "10" sorts
     * before "9".
     */
    @SerializedName("top_order")
    @Expose
    private String topOrder;

    private boolean isVideo = false;

    public Contents getContents() {
        return contents;
    }

    public String getDate_from() {
        return date_from;
    }

    public String getInlisting() {
        return inlisting;
    }

    public String getLocation() {
        return location;
    }

    public String getNewsfeedId() {
        return newsfeedId;
    }

    public String getShowtitle() {
        return showtitle;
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

    public String getType() {
        return type;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setContents(Contents contents) {
        this.contents = contents;
    }

    public void setDate_from(String date_from) {
        this.date_from = date_from;
    }

    public void setInlisting(String inlisting) {
        this.inlisting = inlisting;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNewsfeedId(String newsfeedId) {
        this.newsfeedId = newsfeedId;
    }

    public void setShowtitle(String showtitle) {
        this.showtitle = showtitle;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
