/*
 * Maps a notice's header and body from keys of the same names; it is Serializable because Info,
 * which is stored serialized, holds a list of these.
 */
package com.obnomex.ssc.Objects.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A notice shown on the pass purchase page.
 */
public class PassNotification implements Serializable {
    @SerializedName("header")
    @Expose
    private String header;
    @SerializedName("body")
    @Expose
    private String body;

    /**
     * Keep fixed so stored Info reads back.
     */
    private static final long serialVersionUID = 1L;

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }
}
