/*
 * Gson fills url from JSON. The fixed serialVersionUID keeps serialized copies loadable while the
 * fields stay compatible.
 */
package com.obnomex.ssc.Objects.Mood;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Image shown with a mood answer. Serializable because Mood is.
 */
public class MoodTrackerImage implements Serializable {
    @SerializedName("url")
    @Expose
    private String url;

    private static final long serialVersionUID = 1L;

    public String getUrl() {
        return url;
    }
}
