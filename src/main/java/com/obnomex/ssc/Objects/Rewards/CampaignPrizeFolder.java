/*
 * Mirrors CampaignFolder field for field and is referenced from MyBallots and PrizeDetail as
 * campaign_prize_folder. The two types share no supertype, so code handling both must treat them
 * separately or copy values across.
 */
package com.obnomex.ssc.Objects.Rewards;

public class CampaignPrizeFolder {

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
