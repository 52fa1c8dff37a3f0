/*
 * Read-only holder: its private fields have no setters, so they are filled only by reflection.
 * status_code is an int and reads 0 when never set.
 */
package com.obnomex.ssc.Objects.My_Health;

/**
 * One campaign with its image folder.
 */
public class CampaginDetail {
    private int status_code;
    private CampaignFolderBean campaign_folder;
    private CampaginBean results;

    public int getStatus_code() {
        return status_code;
    }

    public CampaignFolderBean getCampaign_folder() {
        return campaign_folder;
    }

    public CampaginBean getResults() {
        return results;
    }
}
