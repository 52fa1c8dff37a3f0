/*
 * Holds four String fields filled only by reflection; of these, getters exist for m and o.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * Image folder URLs of a campaign response, one per image size (s, m, o, b).
 */
public class CampaignFolderBean {
    private String s;
    private String m;
    private String o;
    private String b;

    public String getM() {
        return m;
    }

    public String getO() {
        return o;
    }
}
