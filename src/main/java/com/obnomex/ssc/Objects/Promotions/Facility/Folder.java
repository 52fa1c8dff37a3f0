package com.obnomex.ssc.Objects.Promotions.Facility;

import com.google.gson.s.a;
import com.google.gson.s.c_2;

/**
 * Single-letter JSON keys map to same-named fields through explicit annotations, so renaming a
 * field keeps it filled only if the annotation stays.
 */
public class Folder {

    @c_2("o")
    @a
    private String o;
    @c_2("b")
    @a
    private String b;
    @c_2("m")
    @a
    private String m;
    @c_2("s")
    @a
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
