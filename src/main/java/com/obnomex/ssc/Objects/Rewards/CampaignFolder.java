/*
 * Carries four string values that MyBallots and PrizeDetail expose as campaign_folder. It has the
 * same shape as CampaignPrizeFolder but no shared supertype, so values must be copied to pass
 * between them.
 */
package com.obnomex.ssc.Objects.Rewards;

public class CampaignFolder {

    // Field names match the JSON keys read by reflection.
    private String b;
    private String m;
    private String o;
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
