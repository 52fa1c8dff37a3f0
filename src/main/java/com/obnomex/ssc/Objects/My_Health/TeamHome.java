/*
 * Wraps an int status code, a message, a TeamHomeBean of results and three CampaignFolderBean
 * values. The three folder fields share one type but are independent references, and each getter
 * returns only its own field. All five object fields stay null until set.
 */
package com.obnomex.ssc.Objects.My_Health;

public class TeamHome {
    /**
     * Defaults to 0 when setStatus_code is never called.
     */
    private int status_code;
    private String message;
    private CampaignFolderBean campaign_activity_category_folder;
    private CampaignFolderBean campaign_level_folder;
    private CampaignFolderBean campaign_folder;
    private TeamHomeBean results;

    public CampaignFolderBean getCampaign_activity_category_folder() {
        return campaign_activity_category_folder;
    }

    public CampaignFolderBean getCampaign_folder() {
        return campaign_folder;
    }

    public CampaignFolderBean getCampaign_level_folder() {
        return campaign_level_folder;
    }

    public String getMessage() {
        return message;
    }

    public TeamHomeBean getResults() {
        return results;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setCampaign_activity_category_folder(CampaignFolderBean campaign_activity_category_folder) {
        this.campaign_activity_category_folder = campaign_activity_category_folder;
    }

    public void setCampaign_folder(CampaignFolderBean campaign_folder) {
        this.campaign_folder = campaign_folder;
    }

    public void setCampaign_level_folder(CampaignFolderBean campaign_level_folder) {
        this.campaign_level_folder = campaign_level_folder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(TeamHomeBean results) {
        this.results = results;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
