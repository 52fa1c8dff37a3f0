package com.obnomex.ssc.Objects.My_Health;

/**
 * Image folder URLs of a campaign response, one per image size (s, m, o, b).
 * getFolderUrl and getSubtitleText give the full-size folder, like getO.
 */
public class CampaignFolderBean {
    private String s;
    private String m;
    private String o;
    private String b;

    public String getFolderUrl() {
        return o;
    }

    public String getSubtitleText() {
        return o;
    }

    public String getM() {
        return m;
    }

    public String getO() {
        return o;
    }
}
