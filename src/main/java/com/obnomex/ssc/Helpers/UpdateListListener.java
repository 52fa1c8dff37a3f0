/*
 * Callback pair for inserting a TeamMember at a given index or removing one.
 */
package com.obnomex.ssc.Helpers;

import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.TeamMember;

/** Told when a team member is added (at a position) or removed. */
public interface UpdateListListener {
    void addList(TeamMember member, int position);

    void deleteFromList(TeamMember member);
}
