/*
 * Holds four strings read from the JSON keys o, b, m and s of a promotions response's folder
 * object. Each method only reads or replaces one of them, and no code here combines them.
 */
package com.obnomex.ssc.Objects.Promotions.Facility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Folder {

    @SerializedName("o")
    @Expose
    private String o;
    @SerializedName("b")
    @Expose
    private String b;
    @SerializedName("m")
    @Expose
    private String m;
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
