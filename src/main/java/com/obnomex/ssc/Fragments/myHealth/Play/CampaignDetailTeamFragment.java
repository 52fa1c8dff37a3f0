/*
 * Overrides only addDetails: the three team lines come first, then the parent's lines. Everything
 * goes through the same refresh path and follows the same rule that empty texts are skipped.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import com.obnomex.ssc.Objects.My_Health.CampaginBean;

/**
 * The team tab of a campaign's details: team size and teams, then the same details as the
 * individual tab.
 */
public class CampaignDetailTeamFragment extends CampaignDetailIndividualFragment {

    @Override
    protected void addDetails(CampaginBean c) {
        addLine("Team size", c.getMin_size() + " to " + c.getMax_size() + " members");
        addLine("Teams", String.valueOf(c.getNo_of_teams()));
        addLine("Your team", c.getTeam_status());
        super.addDetails(c);
    }
}
