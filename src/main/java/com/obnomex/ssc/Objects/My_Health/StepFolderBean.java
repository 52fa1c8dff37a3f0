/*
 * Holds four independent String values reached through single-letter getters and setters. Each
 * starts null and changes only through its own setter, with no link between them.
 */
package com.obnomex.ssc.Objects.My_Health;

public class StepFolderBean {
    private String s;
    private String m;
    private String o;
    private String b;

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
