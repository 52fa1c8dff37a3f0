/*
 * Holds the per-booking options nested under Results: edit and payment flags, team size limits,
 * team contact data, one ParticipantDetail and the list of TeamMember entries. Gson fills the
 * fields through their @SerializedName keys, and the accessors pass values through unchanged.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Options
{
    @SerializedName("can_edit")
    @Expose
    private boolean canEdit;
    @SerializedName("is_payment_open")
    @Expose
    private boolean isPaymentOpen;
    /**
     * Team size limits are kept as text, and Gson turns a JSON number such as 11 into "11". Parse
     * them before comparing, since as strings "11" sorts before "5".
     */
    @SerializedName("max_member_per_team")
    @Expose
    private String maxMemberPerTeam;
    @SerializedName("min_member_per_team")
    @Expose
    private String minMemberPerTeam;
    @SerializedName("participant_detail")
    @Expose
    private ParticipantDetail participantDetail;
    /**
     * Independent of the ParticipantDetail field with the same key; each is read from its own
     * nesting level of the JSON.
     */
    @SerializedName("start_location")
    @Expose
    private String start_location;
    @SerializedName("team_contact_mobile")
    @Expose
    private String teamContactMobile;
    @SerializedName("team_email")
    @Expose
    private String teamEmail;
    /**
     * Starts empty, so a missing "team_members" key yields zero members. The getter hands out this
     * same list, so any change a caller makes to it shows up in the bean.
     */
    @SerializedName("team_members")
    @Expose
    private ArrayList<TeamMember> teamMembers = new ArrayList<TeamMember>();
    @SerializedName("team_name")
    @Expose
    private String teamName;

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isIsPaymentOpen() {
        return isPaymentOpen;
    }

    public String getMaxMemberPerTeam() {
        return maxMemberPerTeam;
    }

    public String getMinMemberPerTeam() {
        return minMemberPerTeam;
    }

    public ParticipantDetail getParticipantDetail() {
        return participantDetail;
    }

    public String getStart_location() {
        return start_location;
    }

    public String getTeamContactMobile() {
        return teamContactMobile;
    }

    public String getTeamEmail() {
        return teamEmail;
    }

    public ArrayList<TeamMember> getTeamMembers() {
        return teamMembers;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setIsPaymentOpen(boolean isPaymentOpen) {
        this.isPaymentOpen = isPaymentOpen;
    }

    public void setMaxMemberPerTeam(String maxMemberPerTeam) {
        this.maxMemberPerTeam = maxMemberPerTeam;
    }

    public void setMinMemberPerTeam(String minMemberPerTeam) {
        this.minMemberPerTeam = minMemberPerTeam;
    }

    public void setParticipantDetail(ParticipantDetail participantDetail) {
        this.participantDetail = participantDetail;
    }

    public void setStart_location(String start_location) {
        this.start_location = start_location;
    }

    public void setTeamContactMobile(String teamContactMobile) {
        this.teamContactMobile = teamContactMobile;
    }

    public void setTeamEmail(String teamEmail) {
        this.teamEmail = teamEmail;
    }

    public void setTeamMembers(ArrayList<TeamMember> teamMembers) {
        this.teamMembers = teamMembers;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
