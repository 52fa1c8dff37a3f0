/*
 * Holds a status code, one image folder shared by all items and a list of CampaginBean, the same
 * item type CampaginDetail holds singly.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

/**
 * Campaign listing.
 */
public class CampaginList {
    private int status_code;
    private CampaignFolderBean campaign_folder;
    private List<CampaginBean> results;

    public int getStatus_code() {
        return status_code;
    }

    public CampaignFolderBean getCampaign_folder() {
        return campaign_folder;
    }

    public List<CampaginBean> getResults() {
        return results;
    }
}
