/*
 * Holds two counters from the "options" object in the login results. Because they are Integer
 * rather than int, each stays null when its key is absent, and unboxing it directly would throw
 * NullPointerException.
 */
package com.obnomex.ssc.Objects.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Options {
    @SerializedName("cn_count")
    @Expose
    private Integer cnCount;
    @SerializedName("ntf_count")
    @Expose
    private Integer ntfCount;

    public Integer getCnCount() {
        return cnCount;
    }

    public Integer getNtfCount() {
        return ntfCount;
    }

    public void setCnCount(Integer cnCount) {
        this.cnCount = cnCount;
    }

    public void setNtfCount(Integer ntfCount) {
        this.ntfCount = ntfCount;
    }
}
