/*
 * Maps one JSON object with "id", "newsfeed_id" and "tag_name" keys into three string fields that
 * Gson fills by their @SerializedName values. The getters and setters only read or replace these
 * fields, and absent keys stay null.
 */
package com.obnomex.ssc.Objects.landingpage_lists.whatson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultTags {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("newsfeed_id")
    @Expose
    private String newsfeedId;


    @SerializedName("tag_name")
    @Expose
    private String tagName;

    public String getId() {
        return id;
    }

    public String getNewsfeedId() {
        return newsfeedId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewsfeedId(String newsfeedId) {
        this.newsfeedId = newsfeedId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
