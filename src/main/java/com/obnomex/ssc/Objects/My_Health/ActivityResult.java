/*
 * Groups a folder, a join end date and a list of sections for a campaign activity. Unlike the
 * loyalty classes it has no annotations, so any binder that maps by name needs incoming keys
 * spelled exactly like these fields.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

public class ActivityResult {

    private CampaignFolderBean folder;
    private String join_end_date;
    private List<Section> section;

    public CampaignFolderBean getFolder() {
        return folder;
    }

    public String getJoin_end_date() {
        return join_end_date;
    }

    public List<Section> getSection() {
        return section;
    }

    public void setFolder(CampaignFolderBean folder) {
        this.folder = folder;
    }

    public void setJoin_end_date(String join_end_date) {
        this.join_end_date = join_end_date;
    }

    public void setSection(List<Section> section) {
        this.section = section;
    }

}
