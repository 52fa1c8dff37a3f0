/*
 * Maps one employment entry: the id and display_name keys fill id and displayName, neither of
 * which has a setter.
 */
package com.obnomex.ssc.Objects.PersonalData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An employment choice of the personal-data lookup lists.
 */
public class Employment implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("display_name")
    @Expose
    private String displayName;

    /**
     * Keep this value fixed; a different one makes previously serialized entries fail to read
     * back.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
