/*
 * Maps a "folder" JSON object with one-letter keys "b", "m", "o" and "s" onto four String fields
 * of the same names, read and written only through plain getters and setters. Vcard holds one
 * instance, and any absent key leaves its field null.
 */
package com.obnomex.ssc.Objects.Vcard;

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
