/*
 * Holds three strings m, s and b behind plain getters and setters. toString prints them in the
 * order s, m, b, each in single quotes, so an unset b shows as b='null'.
 */
package com.obnomex.ssc.Objects.HealthStatsObjects;

public class StepFolder {

    private String m;
    private String s;
    private String b;

    public String getB() {
        return b;
    }

    public String getM() {
        return m;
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

    public void setS(String s) {
        this.s = s;
    }

    @Override
    public String toString() {
        return "StepFolder{" +
                "s='" + s + '\'' +
                ", m='" + m + '\'' +
                ", b='" + b  + '\''+
                '}';
    }
}
