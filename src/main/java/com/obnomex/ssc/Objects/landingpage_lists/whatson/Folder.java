/*
 * Holds one JSON object with four string entries keyed "b", "m", "o" and "s", which Gson fills
 * through the matching @SerializedName annotations. Each getter and setter reads or replaces one
 * field, and a key missing from the JSON leaves its field null.
 */
package com.obnomex.ssc.Objects.landingpage_lists.whatson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Folder {

    @SerializedName("b")
    @Expose
    private String b;
    @SerializedName("m")
    @Expose
    private String m;
    @SerializedName("o")
    @Expose
    private String o;
    @SerializedName("s")
    @Expose
    private String s;

    public String getB() {
        return b;
    }

    public String getM() {
        return m;
    }

    public String getO() {
        return o;
    }

    public String getS() {
        return s;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setO(String o) {
        this.o = o;
    }

    public void setS(String s) {
        this.s = s;
    }
}
